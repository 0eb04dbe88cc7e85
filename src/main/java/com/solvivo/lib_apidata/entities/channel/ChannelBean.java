/*
 * Read-only channel record: it has no setters or constructor, so its fields keep Java defaults (0,
 * false, null) unless they are filled reflectively, as JSON parsing does.
 */
package com.solvivo.lib_apidata.entities.channel;

public class ChannelBean {
    private int id;
    private int type;
    private int showType;
    private String title;
    private boolean readOnly;
    private String icon;
    private int serverRoute;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getIcon() {
        return icon;
    }

    public int getServerRoute() {
        return serverRoute;
    }
}
