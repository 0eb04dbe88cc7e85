/*
 * Holds one article both as parsed list data and as a cached table row. Each field has one getter
 * and one setter, and each stores or returns the value unchanged. The JSON-string fields therefore
 * come back as raw strings and are not parsed here. The all-argument constructor fills every
 * field; the empty one leaves every field at its Java default for the setters to fill.
 */
package com.solvivo.lib_apidata.entities;

/**
 * A PGC article of a list (Gson "items") and a row of table PGC_NEWS_ITEM, the offline copy of a channel.
 * image and importImage are JSON arrays of image urls; subscribeJson (the author account), taCount
 * (likeCount/readCount) and videoInfo are JSON objects kept as strings. way and batch order the
 * cached rows: way 1 = a refresh, batch the refresh number.
 */
public class PgcNewsItem {
    /**
     * This is a boxed Long, so unlike the primitive fields it can be null, and the empty
     * constructor leaves it null.
     */
    private Long id;
    private String uuid;
    private int atype;
    private String cid;
    private String title;
    private String author;
    private String image;
    private String importImage;
    private String url;
    private String rTime;
    private String atime;
    private String displayTime;
    private int sourceId;
    private int strategyId;
    private int commentCount;
    private String subscribeJson;
    private String taCount;
    private String videoInfo;
    private int way;
    private long batch;
    /**
     * Defaults to false. It is read through getIsRead, not isRead.
     */
    private boolean isRead;

    /**
     * Parameters follow the field declaration order. Neighbours of the same type, such as image
     * and importImage or sourceId and strategyId, can be swapped without a compile error.
     */
    public PgcNewsItem(Long id, String uuid, int atype, String cid, String title, String author,
            String image, String importImage, String url, String rTime, String atime,
            String displayTime, int sourceId, int strategyId, int commentCount,
            String subscribeJson, String taCount, String videoInfo, int way, long batch,
            boolean isRead) {
        this.id = id;
        this.uuid = uuid;
        this.atype = atype;
        this.cid = cid;
        this.title = title;
        this.author = author;
        this.image = image;
        this.importImage = importImage;
        this.url = url;
        this.rTime = rTime;
        this.atime = atime;
        this.displayTime = displayTime;
        this.sourceId = sourceId;
        this.strategyId = strategyId;
        this.commentCount = commentCount;
        this.subscribeJson = subscribeJson;
        this.taCount = taCount;
        this.videoInfo = videoInfo;
        this.way = way;
        this.batch = batch;
        this.isRead = isRead;
    }

    /**
     * Leaves id and every String null, the ints 0, batch 0L and isRead false.
     */
    public PgcNewsItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return this.atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImportImage() {
        return this.importImage;
    }

    public void setImportImage(String importImage) {
        this.importImage = importImage;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The field is rTime, but its accessors are getRTime and setRTime, with a capital R after the
     * prefix.
     */
    public String getRTime() {
        return this.rTime;
    }

    public void setRTime(String rTime) {
        this.rTime = rTime;
    }

    public String getAtime() {
        return this.atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getDisplayTime() {
        return this.displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getStrategyId() {
        return this.strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getSubscribeJson() {
        return this.subscribeJson;
    }

    public void setSubscribeJson(String subscribeJson) {
        this.subscribeJson = subscribeJson;
    }

    public String getTaCount() {
        return this.taCount;
    }

    public void setTaCount(String taCount) {
        this.taCount = taCount;
    }

    public String getVideoInfo() {
        return this.videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getWay() {
        return this.way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public long getBatch() {
        return this.batch;
    }

    public void setBatch(long batch) {
        this.batch = batch;
    }

    /**
     * This boolean getter is named getIsRead rather than isRead, to pair with setIsRead.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
