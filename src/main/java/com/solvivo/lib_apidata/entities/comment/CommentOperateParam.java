/*
 * Holds flat fields for a comment operation, including the comment text in content and string ids
 * such as cid, tid, uid and pid, plus integer atype and sourceId.
 */
package com.solvivo.lib_apidata.entities.comment;

public class CommentOperateParam {

    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String cid;
    public String tempid;
    public String tid;
    public String content;
    public String version;
    public String lang;
    public String did;
    public String uid;
    public String pid;
    public int atype;
    public int sourceId;


    @Override
    public String toString() {
        // Prints every field in declaration order, separated by commas; atype is wrapped in quotes
        // like the strings even though it is an int, while sourceId is printed bare.
        return "CommentOperateParam{" +
                "mos='" + mos + '\'' +
                ", mver='" + mver + '\'' +
                ", net='" + net + '\'' +
                ", appname='" + appname + '\'' +
                ", dcid='" + dcid + '\'' +
                ", cid='" + cid + '\'' +
                ", tempid='" + tempid + '\'' +
                ", tid='" + tid + '\'' +
                ", content='" + content + '\'' +
                ", version='" + version + '\'' +
                ", lang='" + lang + '\'' +
                ", did='" + did + '\'' +
                ", uid='" + uid + '\'' +
                ", pid='" + pid + '\'' +
                ", atype='" + atype + '\'' +
                ", sourceId=" + sourceId +
                '}';
    }
}
