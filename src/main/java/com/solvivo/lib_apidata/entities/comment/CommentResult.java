/*
 * Holds a comment's cid, position, content and CommentUser; toString prints only cid.
 */
package com.solvivo.lib_apidata.entities.comment;

public class CommentResult {

    public String cid;
    public int position;
    public String content;
    public CommentUser commentUser;


    @Override
    public String toString() {
        return "CommentResult{" +
                "cid='" + cid + '\'' +
                '}';
    }
}
