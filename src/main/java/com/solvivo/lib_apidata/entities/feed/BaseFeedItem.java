/*
 * Mutable feed entry with a getter and a setter for each field: identity (uuid, id), post kind and
 * content, media lists, author, counters and per-user flags. The setters store values as given,
 * including list references, so a list changed after setCovers or setImages also changes what the
 * item returns.
 */
package com.solvivo.lib_apidata.entities.feed;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;

import java.util.List;

public class BaseFeedItem {
    private String uuid;
    /**
     * This is a boxed Long, unlike the other numbers, so it stays null until set, and unboxing a
     * null getId result to long throws NullPointerException.
     */
    private Long id;
    private int atype;
    private String cid;
    private String title;
    private String content;
    private int contentLen;
    private String playUrl;
    private long addTime;
    private User author;
    /**
     * covers and images both start as null, so callers check for null before iterating.
     */
    private List<ImageItem> covers;
    private List<ImageItem> images;
    private int sourceId;
    private int strategyId;
    /**
     * The counters are plain ints that start at 0, and nothing here stops a setter from storing a
     * negative value.
     */
    private int commentCount;
    private int likeCount;
    private int readCount;
    /**
     * liked, read and lastReadItem start false and change only through their setters.
     */
    private boolean liked;
    private boolean read;
    private boolean lastReadItem;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the id back to its initial state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isLastReadItem() {
        return lastReadItem;
    }

    public void setLastReadItem(boolean lastReadItem) {
        this.lastReadItem = lastReadItem;
    }
}
