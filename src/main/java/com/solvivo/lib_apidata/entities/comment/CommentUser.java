/*
 * Serializable comment author record with uid, uname, avatar, utype, pid, did and name strings.
 */
package com.solvivo.lib_apidata.entities.comment;

import java.io.Serializable;

public class CommentUser implements Serializable {

    public String uid;
    public String uname;
    public String avatar;
    public String utype;
    public String pid;
    public String did;
    public String name;

    @Override
    public String toString() {
        // Labels itself User, leaves out did and runs the fields together without commas.
        return "User{" +
                "uid='" + uid + '\'' +
                "uname='" + uname + '\'' +
                "avatar='" + avatar + '\'' +
                "utype='" + utype + '\'' +
                "pid='" + pid + '\'' +
                "name='" + name + '\'' +
                '}';
    }
}
