package com.solvivo.lib_club_social.comment;

/**
 * Lets a listener react once all replies have been deleted, through its only method,
 * deleteAllReplies.
 */
public interface ReplyDeleteListener {
    void deleteAllReplies();
}
