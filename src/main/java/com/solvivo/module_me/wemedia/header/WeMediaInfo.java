/*
 * Holds the profile text for a media account. The activity fills all five strings from intent
 * extras and passes the object to its list adapter.
 */
package com.solvivo.module_me.wemedia.header;

public class WeMediaInfo {
    private String head;
    private String topic;
    private String describe;
    /**
     * Kept as the raw intent string, where the activity treats "1" as followed.
     */
    private String subscribe;
    private String fansNumber;

    public String getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
}
