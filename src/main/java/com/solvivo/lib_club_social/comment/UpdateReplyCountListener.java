/*
 * Callback that receives the list of reply entries whenever a reply count has to be refreshed.
 */
package com.solvivo.lib_club_social.comment;

import com.solvivo.lib_apidata.entities.comment.CommentAllReply;

import java.util.List;

/**
 * 更新回复条数
 */
public interface UpdateReplyCountListener
{
    void updateReplyCount(List<CommentAllReply> replyInfos);
}
