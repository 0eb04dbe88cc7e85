package com.solvivo.lib_apidata.entities.comment;

import java.util.List;

/**
 * Pairs an integer np with a list of CommentList entries.
 */
public class CommentListResult {

    public int np;
    public List<CommentList> comments;

}
