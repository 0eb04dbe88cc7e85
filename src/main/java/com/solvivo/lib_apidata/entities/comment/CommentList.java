/*
 * Holds one serializable top-level comment with its text, time, reply and like counts, author, a
 * list of hot replies and display state for a list row.
 */
package com.solvivo.lib_apidata.entities.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentList implements Serializable {

    public String content;
    public String add_time;
    public String reply_count;
    public String cid;
    public String digg_count;
    public CommentUser user;
    /**
     * hot_reply starts as an empty list, so callers can iterate or add without a null check until
     * it is replaced.
     */
    public List<CommentHotReply> hot_reply = new ArrayList<>();
    public boolean isLiked;

    /**
     * loading and viewType are not part of toString and default to false and -1 until a caller
     * sets them.
     */
    public boolean loading;

    public int viewType=-1;


    @Override
    public String toString() {
        return "CommentList{" +
                "cid='" + cid + '\'' +
                "content='" + content + '\'' +
                "add_time='" + add_time + '\'' +
                "reply_count='" + reply_count + '\'' +
                "digg_count='" + digg_count + '\'' +
                '}';
    }
}
