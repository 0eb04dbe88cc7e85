/*
 * Holds an id and a url with getters only; nothing here sets them.
 */
package com.solvivo.lib_apidata.entities;

public class ShareBean {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
