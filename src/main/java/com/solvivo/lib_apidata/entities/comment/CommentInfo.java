/*
 * Points at a comment by uid, cid and root_cid; toString prints the three values back to back
 * without separators.
 */
package com.solvivo.lib_apidata.entities.comment;

public class CommentInfo {

    public String uid;
    public String cid;
    public String root_cid;

    @Override
    public String toString() {
        return "CommentInfo{" +
                "uid='" + uid + '\'' +
                "cid='" + cid + '\'' +
                "root_cid='" + root_cid + '\'' +
                '}';
    }
}
