package com.solvivo.lib_apidata.entities.comment;

/**
 * A comment the current user has liked (table COMMENT_LIKED), keyed by the comment id,
 * so liking the same comment again replaces its row.
 */
public class CommentLiked {
    public String cid;
    public String uid;
    public String tid;

    public CommentLiked() {
    }
}
