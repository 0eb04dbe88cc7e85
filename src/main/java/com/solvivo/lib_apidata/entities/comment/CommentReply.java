/*
 * Holds a replied-to comment's cid, content and author User, plus position, a liked flag and a
 * reply count.
 */
package com.solvivo.lib_apidata.entities.comment;

import com.solvivo.lib_apidata.entities.User;

public class CommentReply {

    public String cid;
    public String content;

    /**
     * user starts as an empty User, so it is non-null until replaced.
     */
    public User user = new User();

    public int position;

    public boolean isLiked;

    public int replyCount;

    @Override
    public String toString() {
        return "CommentReply{" +
                "content='" + content + '\'' +
                '}';
    }
}
