/*
 * Collects fields for reporting a comment: its cid, tid and content, a uid and uname pair, a
 * target_uid and target_uname pair, a report_type string, request strings from mos to pid, an int
 * sourceId, and User and CommentInfo objects.
 */
package com.solvivo.lib_apidata.entities.comment;

import com.solvivo.lib_apidata.entities.User;

public class CommentReportParam {

    public String cid;
    public String tid;
    public String content;
    public String uid;
    public String uname;
    public String target_uid;
    public String target_uname;
    public String report_type;
    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String lang;
    public String did;
    public String atype;
    public String version;
    public String pid;
    public int sourceId;
    public User user;
    public CommentInfo target;


    @Override
    public String toString() {
        // Labels its output CommentParam and prints uname under the key nickname; it skips atype,
        // version, pid, sourceId, user and target, and runs fields together without commas.
        return "CommentParam{" +
                "cid='" + cid + '\'' +
                "tid='" + tid + '\'' +
                "content='" + content + '\'' +
                "uid='" + uid + '\'' +
                "nickname='" + uname + '\'' +
                "target_uid='" + target_uid + '\'' +
                "target_uname='" + target_uname + '\'' +
                "report_type='" + report_type + '\'' +
                "mos='" + mos + '\'' +
                "mver='" + mver + '\'' +
                "net='" + net + '\'' +
                "appname='" + appname + '\'' +
                "dcid='" + dcid + '\'' +
                "tempid='" + tempid + '\'' +
                "lang='" + lang + '\'' +
                "did='" + did + '\'' +
                '}';
    }
}
