/*
 * Holds the fields of one push message: type, image, title, route, source, language, timing and
 * flags. They are read and written only through getters and setters. The intervals and timestamp
 * are boxed Integers, so they stay null when no value is set.
 */
package com.solvivo.lib_apidata.entities;

public class PushData {

    private String atype;
    private String img;
    private String order;
    private String title;
    /**
     * Being an Integer, the timestamp is null rather than 0 until it is set.
     */
    private Integer timestamp;
    private String uid;
    private String sroute;
    private Integer inPushInterval;
    private Integer inPushRetryInterval;
    /**
     * Starts as "1" and only changes when setApushon is called or some other code writes the
     * field.
     */
    private String apushon = "1";
    private String url;
    private String sourceId;
    private String lang;
    private String ptype;
    /**
     * Defaults to "1" in the same way as apushon.
     */
    private String pushon = "1";
    private String tid;

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getInPushInterval() {
        return inPushInterval;
    }

    public void setInPushInterval(Integer inPushInterval) {
        this.inPushInterval = inPushInterval;
    }

    public Integer getInPushRetryInterval() {
        return inPushRetryInterval;
    }

    public void setInPushRetryInterval(Integer inPushRetryInterval) {
        this.inPushRetryInterval = inPushRetryInterval;
    }

    public String getSroute() {
        return sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPushon() {
        return pushon;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getApushon() {
        return apushon;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
