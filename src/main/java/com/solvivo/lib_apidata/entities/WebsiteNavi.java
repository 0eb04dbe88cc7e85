/*
 * Stores one navigation entry. It can be filled field by field through setters or all at once
 * through the eight-argument constructor. Each accessor stores or returns its value unchanged.
 */
package com.solvivo.lib_apidata.entities;

/**
 * One entry of the website navigation (table WEBSITE_NAVI). Entries that come from a Roz ad
 * carry the ad's actType and adId.
 */
public class WebsiteNavi {
    private String title;
    private String icon;
    private String url;
    private int position;
    private int flag;
    private int lang;
    private String actType;
    /**
     * Boxed so it can be null, unlike the int fields, which default to 0.
     */
    private Long adId;

    /**
     * position, flag and lang are three adjacent int parameters, and actType and adId follow the
     * field order. Passing the ints out of order compiles silently and stores wrong values.
     */
    public WebsiteNavi(String title, String icon, String url, int position, int flag,
            int lang, String actType, Long adId) {
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.position = position;
        this.flag = flag;
        this.lang = lang;
        this.actType = actType;
        this.adId = adId;
    }

    /**
     * Leaves title, icon, url, actType and adId null and the three ints at 0.
     */
    public WebsiteNavi() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLang() {
        return this.lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public String getActType() {
        return this.actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public Long getAdId() {
        return this.adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }
}
