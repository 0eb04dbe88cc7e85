package com.solvivo.lib_apidata.entities;

/**
 * The main screen's floating entry: its icon and the page it opens.
 */
public class FloatingEntryBean {
    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
