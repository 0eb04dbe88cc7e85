/*
 * Describes one image with its display width, height, style and URL. It can also carry video
 * display style and size, an initialUrl that records the URL given at construction, and a key
 * string. It is Serializable so it can be passed as a serialized object.
 */
package com.solvivo.lib_apidata.entities;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * w   : 海报显示宽。
     * h   : 海报显示高。
     * s   : 显示样式。
     * url : 图片地址。
     */
    private int w;
    private int h;
    private int s;
    private String url;
    /**
     * vs : 视频显示样式。
     * vh : 视频显示时的大小， 高。
     * vw : 视频显示时的大小， 宽。
     */
    private int vs;
    private int vh;
    private int vw;

    /**
     * The constructors set this to the same value as url. setUrl does not touch it, so it keeps
     * the first URL after url is replaced.
     */
    private String initialUrl;

    /**
     * 图片Key
     */
    private String md5Key;

    /**
     * Leaves every int at 0 and url, initialUrl and md5Key null.
     */
    public ImageItem() {
    }

    public ImageItem(int w, int h, int s, String url) {
        this.w = w;
        this.h = h;
        this.s = s;
        this.url = url;
        this.initialUrl = url;
    }

    /**
     * The video arguments come in the order vw, vh, vs, the reverse of the field declaration
     * order, so swapping them silently swaps width and height.
     */
    public ImageItem(int w, int h, int s, int vw, int vh, int vs, String url) {
        this.w = w;
        this.h = h;
        this.s = s;
        this.vw = vw;
        this.vh = vh;
        this.vs = vs;
        this.url = url;
        this.initialUrl = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVs() {
        return vs;
    }

    public void setVs(int vs) {
        this.vs = vs;
    }

    public int getVh() {
        return vh;
    }

    public void setVh(int vh) {
        this.vh = vh;
    }

    public int getVw() {
        return vw;
    }

    public void setVw(int vw) {
        this.vw = vw;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getInitialUrl() {
        return initialUrl;
    }

    public void setInitialUrl(String initialUrl) {
        this.initialUrl = initialUrl;
    }

    /**
     * initialUrl is left out of this string, so two items that differ only in initialUrl print the
     * same.
     */
    @Override
    public String toString() {
        return "ImageItem{" +
                "w=" + w +
                ", h=" + h +
                ", s=" + s +
                ", vs=" + vs +
                ", vh=" + vh +
                ", vw=" + vw +
                ", url='" + url + '\'' +
                ", md5Key='" + md5Key + '\'' +
                '}';
    }
}
