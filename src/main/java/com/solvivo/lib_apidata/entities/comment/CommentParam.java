/*
 * Holds fields for posting a comment: the text in content, string ids such as tid, uid and pid, a
 * CommentUser in user, a CommentInfo in target, and integer sourceId and atype.
 */
package com.solvivo.lib_apidata.entities.comment;

public class CommentParam {

    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public CommentUser user;
    public CommentInfo target;
    public String tempid;
    public String tid;
    public String content;
    public String lang;
    public String did;
    public String uid;
    public String pid;
    public String version;
    public int sourceId;
    public int atype;

    @Override
    public String toString() {
        // Covers only the string fields from mos to did, joined without commas, and leaves out
        // user, target, uid, pid, version, sourceId and atype.
        return "CommentParam{" +
                "mos='" + mos + '\'' +
                "mver='" + mver + '\'' +
                "net='" + net + '\'' +
                "appname='" + appname + '\'' +
                "dcid='" + dcid + '\'' +
                "tempid='" + tempid + '\'' +
                "tid='" + tid + '\'' +
                "content='" + content + '\'' +
                "lang='" + lang + '\'' +
                "did='" + did + '\'' +
                '}';
    }
}
