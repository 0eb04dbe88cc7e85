/*
 * Stores a received push item with read and shown flags. Its two static converters turn a history
 * entry into the feed item types: they parse the string atype and sourceId fields into ints and
 * copy the tid as the item's uuid.
 */
package com.solvivo.lib_apidata.entities;

import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public class PushHistory {
    private String tid;
    private Long datetime;
    private String atype;
    private String title;
    private String img;
    private String sroute;
    private String sourceId;
    private String pushon = "1";
    private String apushon = "1";
    private String lang;
    /**
     * Both flags start false, both for the no-argument constructor and for any field the caller
     * leaves unset.
     */
    private boolean readStatus = false;
    private boolean showStatus = false;

    public PushHistory() {
    }

    /**
     * The arguments are ordered tid, datetime, atype, pushon, title, img, apushon and so on, which
     * is not the field declaration order, so match callers by name.
     */
    public PushHistory(String tid, Long datetime, String atype, String pushon,
            String title, String img, String apushon, String sroute,
            String sourceId, String lang, boolean readStatus,
            boolean showStatus) {
        this.tid = tid;
        this.datetime = datetime;
        this.atype = atype;
        this.pushon = pushon;
        this.title = title;
        this.img = img;
        this.apushon = apushon;
        this.sroute = sroute;
        this.sourceId = sourceId;
        this.lang = lang;
        this.readStatus = readStatus;
        this.showStatus = showStatus;
    }

    /**
     * Copies only tid, atype, title and sourceId; img is not carried over. TextUtils.isEmpty is
     * true for null or "", which maps to 0, so "3" becomes 3 and "" becomes 0. A non-numeric
     * string such as "x" throws NumberFormatException from Integer.parseInt.
     */
    public static NewsFeedItem convertToNewsItem(PushHistory history){
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid(history.getTid());
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        item.setSourceId(!TextUtils.isEmpty(history.getSourceId()) ? Integer.parseInt(history.getSourceId()) : 0 );
        return item;
    }

    /**
     * Same parsing rules as convertToNewsItem, and it also copies img into the item's image.
     */
    public static PgcNewsItem convertToPgcNewsItem(PushHistory history){
        PgcNewsItem item = new PgcNewsItem();
        item.setUuid(history.getTid());
        item.setAtype(TextUtils.isEmpty(history.getAtype()) ? 0 : Integer.parseInt(history.getAtype()));
        item.setTitle(history.getTitle());
        item.setImage(history.getImg());
        item.setSourceId(!TextUtils.isEmpty(history.getSourceId()) ? Integer.parseInt(history.getSourceId()) : 0 );
        return item;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getDatetime() {
        return this.datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public String getAtype() {
        return this.atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getPushon() {
        return this.pushon;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getApushon() {
        return this.apushon;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
    }

    public String getSroute() {
        return this.sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean getReadStatus() {
        return this.readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public boolean getShowStatus() {
        return this.showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

}
