package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * Groups replies into two lists, hot_comm and normal_comm.
 */
public class CommentDetail {

    public List<CommentAllReply> hot_comm;
    public List<CommentAllReply> normal_comm;
}
