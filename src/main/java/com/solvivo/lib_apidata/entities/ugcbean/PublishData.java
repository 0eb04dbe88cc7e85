/*
 * Write-only request body: each field has a setter and none has a getter, so it is filled field by
 * field and then read as a whole when serialized.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

/**
 * Body of an article publish request (CommonAPI.publishArticle), sent as JSON: atype 3 images,
 * 4 a GIF, 6 a video with its cover.
 */
public class PublishData {
    /**
     * Fields that are never set keep Java defaults, so an unset int such as channelId or lang
     * stays 0 and an unset string or list stays null.
     */
    private int atype;
    private String content;
    private int contentLen;
    private String playUrl;
    private int lang;
    private int channelId;
    private String tags;
    private String appCategory;
    /**
     * covers and images are stored by reference, so editing a list after setCovers or setImages
     * also changes the body.
     */
    private List<ImageItem> covers;
    private List<ImageItem> images;

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
