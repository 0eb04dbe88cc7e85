/*
 * Callback for reply changes on the comment at a given list position: a reply count change and a
 * reply's like state.
 */
package com.solvivo.lib_social.comment.listener;

public interface ReplyChangeListener {
    void updateReplyCount(int commentPosition, int delta);

    void updateReplyLike(int commentPosition, int replyPosition, boolean like);

}
