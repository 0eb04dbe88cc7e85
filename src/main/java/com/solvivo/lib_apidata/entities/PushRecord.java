/*
 * Pairs a push tid with a long addTime in a small holder with a full constructor and an empty one.
 */
package com.solvivo.lib_apidata.entities;

public class PushRecord {
    private String tid;
    private long addTime;

    public PushRecord(String tid, long addTime) {
        this.tid = tid;
        this.addTime = addTime;
    }

    public PushRecord() {
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

}
