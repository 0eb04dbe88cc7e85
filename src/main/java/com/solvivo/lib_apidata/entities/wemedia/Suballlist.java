/*
 * Subscription list entry made of string fields; only id and isSubscribe can be changed after
 * parsing.
 */
package com.solvivo.lib_apidata.entities.wemedia;

public class Suballlist {
    private String id;
    private String name;
    private String headimage;
    private String describe;
    /**
     * This is a String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String isSubscribe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
