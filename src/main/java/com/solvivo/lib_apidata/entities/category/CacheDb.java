/*
 * Row-shaped holder for one cached JSON payload, keyed by cid, app language, category id and uid.
 * It has plain accessors and no checks on any value.
 */
package com.solvivo.lib_apidata.entities.category;

public class CacheDb {
    /**
     * The "0" defaults for cid and categoryId hold only after the no-arg constructor; the
     * five-argument constructor overwrites both with whatever it receives, null included.
     */
    private String cid = "0";

    private String appLang;

    private String categoryId = "0";

    private String cacheJson;

    private String uid;

    public CacheDb(String cid, String appLang, String categoryId, String cacheJson,
                   String uid) {
        // Arguments are stored in the order cid, appLang, categoryId, cacheJson, uid, so swapping
        // two String arguments at a call site compiles but files the values under the wrong keys.
        this.cid = cid;
        this.appLang = appLang;
        this.categoryId = categoryId;
        this.cacheJson = cacheJson;
        this.uid = uid;
    }

    public CacheDb() {
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAppLang() {
        return this.appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCacheJson() {
        return this.cacheJson;
    }

    public void setCacheJson(String cacheJson) {
        this.cacheJson = cacheJson;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
