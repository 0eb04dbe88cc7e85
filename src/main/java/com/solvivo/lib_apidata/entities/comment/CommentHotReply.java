/*
 * Holds one reply with its text, a numeric add_time, like count, author User, the comment it
 * answers and a hasMore flag.
 */
package com.solvivo.lib_apidata.entities.comment;

import com.solvivo.lib_apidata.entities.User;

public class CommentHotReply {

    public String content;
    public long add_time;
    public String cid;
    public String digg_count;
    public CommentReply reply_to_comment;
    public User user;
    public boolean hasMore;

    @Override
    public String toString() {
        // Prints only cid, content, add_time and digg_count, run together without commas.
        return "CommentHotReply{" +
                "cid='" + cid + '\'' +
                "content='" + content + '\'' +
                "add_time='" + add_time + '\'' +
                "digg_count='" + digg_count + '\'' +
                '}';
    }
}
