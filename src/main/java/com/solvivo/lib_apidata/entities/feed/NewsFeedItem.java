/*
 * Feed entry model that adds to BaseFeedItem a display time string, watermark url, down count, an
 * item type tag, attached comments, channel and tag lists, share info, a post status item, a
 * timestamp key, video display size, a url and a top-news flag. Each field is private behind a
 * plain getter and setter with no checks. The getters return the same list and object instances
 * that were set, so changes through them are seen by every holder of the item. NewsDataMapper
 * builds and reads these items when converting to and from PgcNewsItem.
 */
package com.solvivo.lib_apidata.entities.feed;

import com.solvivo.lib_apidata.entities.GroupChannel;
import com.solvivo.lib_apidata.entities.ShareInfo;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.comment.CommentItem;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;

import java.util.List;

public class NewsFeedItem extends BaseFeedItem {
    /**
     * Holds the tag value "empty", an alternative to the default itemType of "body"; nothing in
     * this class switches on it.
     */
    public static final String ITEM_TYPE_0 = "empty";

    private String displayTime;

    private String watermarkUrl;

    private int downCount;

    /**
     * Defaults to "body", so an item built without setItemType reports that value rather than
     * null.
     */
    private String itemType = "body";

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    /**
     * NewsDataMapper copies this value to and from PgcNewsItem unchanged.
     */
    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * This field and the other object fields below start as null, and the getters return null
     * until set, so callers must check before iterating or dereferencing.
     */
    private List<CommentItem> comments;

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    private List<GroupChannel> channels;

    public List<GroupChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<GroupChannel> channels) {
        this.channels = channels;
    }

    private List<TagChannelItem> tagInfoList;

    public List<TagChannelItem> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagChannelItem> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    private ShareInfo shareInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    private UgcPostStatusItem ugcPostStatusItem;

    public UgcPostStatusItem getUgcPostStatusItem() {
        return ugcPostStatusItem;
    }

    public void setUgcPostStatusItem(UgcPostStatusItem ugcPostStatusItem) {
        this.ugcPostStatusItem = ugcPostStatusItem;
    }

    /**
     * A long that stays 0 until set.
     */
    private long timeStampKey;

    public long getTimeStampKey() {
        return timeStampKey;
    }

    public void setTimeStampKey(long timeStampKey) {
        this.timeStampKey = timeStampKey;
    }

    /**
     * Both sizes default to 0, and the setters store any value, including zero or negatives,
     * unchecked.
     */
    private int videoDisplayWidth;
    private int videoDisplayHeight;

    public int getVideoDisplayWidth() {
        return videoDisplayWidth;
    }

    public void setVideoDisplayWidth(int videoDisplayWidth) {
        this.videoDisplayWidth = videoDisplayWidth;
    }

    public int getVideoDisplayHeight() {
        return videoDisplayHeight;
    }

    public void setVideoDisplayHeight(int videoDisplayHeight) {
        this.videoDisplayHeight = videoDisplayHeight;
    }

    /**
     * NewsDataMapper writes PgcNewsItem's url into the inherited play url, not into this field.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private boolean isTopNews;

    public boolean isTopNews() {
        return isTopNews;
    }

    /**
     * The setter drops the "is" prefix while the getter is isTopNews(), the JavaBean pattern for
     * booleans, so bean-based tools see a property named topNews.
     */
    public void setTopNews(boolean topNews) {
        isTopNews = topNews;
    }


}
