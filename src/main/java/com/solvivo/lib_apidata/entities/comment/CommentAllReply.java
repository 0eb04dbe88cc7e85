/*
 * Holds one comment reply as a serializable record with its text, time, like count, author, the
 * comment it answers, a liked flag and a category label.
 */
package com.solvivo.lib_apidata.entities.comment;

import java.io.Serializable;

public class CommentAllReply implements Serializable {

    public String cid;
    public String content;
    public String add_time;
    /**
     * user and reply_to_comment start as empty objects rather than null, so reads are safe until a
     * caller replaces them.
     */
    public CommentUser user = new CommentUser();
    public CommentReply reply_to_comment=new CommentReply();
    public String digg_count;
    public boolean isLiked;
    public boolean showCategory;
    public String category;

    @Override
    public String toString() {
        // Leaves out user, reply_to_comment and isLiked.
        return "CommentAllReply{" +
                "cid='" + cid + '\'' +
                ", content='" + content + '\'' +
                ", add_time='" + add_time + '\'' +
                ", digg_count='" + digg_count + '\'' +
                ", showCategory="+showCategory+
                ", category='"+category+'\''+
                '}';
    }
}
