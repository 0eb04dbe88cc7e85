/*
 * Represents one house ad both in memory and as a cached row. Each field has exactly one getter
 * and one setter, and they store and return the value unchanged. The list getters therefore hand
 * back the stored list references. The fifteen-argument constructor fills every field in
 * declaration order; the empty one leaves fields at their defaults for the setters.
 * AD_TYPE_WEBSITE_NAVIGATION is the only adType value named in this class.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * A Roz (house) ad and a row of table ROZ_AD_BEAN, keyed by adId. imagePath is the image to show
 * (the first image url, or the downloaded splash file); showTime is the splash duration in seconds,
 * endTime the end of the campaign in ms, showPosition the 1-based place of a website-navigation ad.
 */
public class RozAdBean implements Serializable {
    /** adType of the ads shown among the website navigation entries (their ad keys are "roz_5_..."). */
    public static final int AD_TYPE_WEBSITE_NAVIGATION = 5;

    /**
     * A boxed Long key, so it can be null. Every other numeric field is a primitive that defaults
     * to 0.
     */
    private Long adId;
    /**
     * An int type code. The value 5 equals AD_TYPE_WEBSITE_NAVIGATION; no other codes are named
     * here.
     */
    private int adType;
    private String locationId;
    private String title;
    private String landingUrl;
    private String actType;
    private String imagePath;
    private List<ImageItem> imageList;
    private List<ImageItem> iconList;
    private String advertiserName;
    private int adSign;
    private String actionButton;
    /**
     * Counts seconds, so a value of 5 means a five-second splash, which is 5000 ms for a
     * millisecond timer.
     */
    private int showTime;
    /**
     * One-based, so a value of 1 is the first slot, which is index 0 of a zero-based list. An
     * unset value reads as 0.
     */
    private int showPosition;
    /**
     * A millisecond time, as the class doc says; it reads as 0L when never set.
     */
    private long endTime;

    /**
     * showTime and showPosition are adjacent int parameters, and imageList and iconList are
     * adjacent Lists. Swapping either pair compiles without error and stores wrong values.
     */
    public RozAdBean(Long adId, int adType, String locationId, String title, String landingUrl,
            String actType, String imagePath, List<ImageItem> imageList, List<ImageItem> iconList,
            String advertiserName, int adSign, String actionButton, int showTime, int showPosition,
            long endTime) {
        this.adId = adId;
        this.adType = adType;
        this.locationId = locationId;
        this.title = title;
        this.landingUrl = landingUrl;
        this.actType = actType;
        this.imagePath = imagePath;
        this.imageList = imageList;
        this.iconList = iconList;
        this.advertiserName = advertiserName;
        this.adSign = adSign;
        this.actionButton = actionButton;
        this.showTime = showTime;
        this.showPosition = showPosition;
        this.endTime = endTime;
    }

    public RozAdBean() {
    }

    public Long getAdId() {
        return this.adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getLocationId() {
        return this.locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getActType() {
        return this.actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<ImageItem> getImageList() {
        return this.imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public List<ImageItem> getIconList() {
        return this.iconList;
    }

    public void setIconList(List<ImageItem> iconList) {
        this.iconList = iconList;
    }

    public String getAdvertiserName() {
        return this.advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public int getAdSign() {
        return this.adSign;
    }

    public void setAdSign(int adSign) {
        this.adSign = adSign;
    }

    public String getActionButton() {
        return this.actionButton;
    }

    public void setActionButton(String actionButton) {
        this.actionButton = actionButton;
    }

    public int getShowTime() {
        return this.showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getShowPosition() {
        return this.showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
