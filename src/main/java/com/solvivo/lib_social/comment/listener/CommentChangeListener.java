/*
 * Callback that receives a new comment count as a single int.
 */
package com.solvivo.lib_social.comment.listener;

public interface CommentChangeListener {
    void updateCount(int count);
}
