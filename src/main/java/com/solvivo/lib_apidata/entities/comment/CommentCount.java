/*
 * Carries a comment count string with scode and sinfo status fields; toString shows only
 * comm_count.
 */
package com.solvivo.lib_apidata.entities.comment;

public class CommentCount {

    public String comm_count;
    public String scode;
    public String sinfo;

    @Override
    public String toString() {
        return "CommentCount{" +
                ", comm_count='" + comm_count + '\'' +
                '}';
    }
}
