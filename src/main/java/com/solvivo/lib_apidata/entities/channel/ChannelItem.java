/*
 * Describes one channel entry with a storage id, channel id, name, language, sort position, type,
 * channel type, display type, read-only flag, server route and icon, plus int constants for scope,
 * display and type codes. The eleven-argument constructor fills every field in parameter order.
 * The no-arg one leaves id and the strings null, the ints at 0 and readOnly false. No setter
 * checks its value against the constants.
 */
package com.solvivo.lib_apidata.entities.channel;

public class ChannelItem {

    /**
     * The scope codes are not contiguous, because 4 and 8 have no constant, so a range check from
     * 1 to 10 would accept values that have no name here.
     */
    public final static int SCOPE_TYPE_PGC = 1;
    public final static int SCOPE_TYPE_VIDEO = 2;
    public final static int SCOPE_TYPE_UGC = 3;
    public final static int SCOPE_TYPE_SHOW = 5;
    public final static int SCOPE_TYPE_SNAP = 6;
    public final static int SCOPE_TYPE_WE_VIDEO = 7;
    public final static int SCOPE_TYPE_KHELOG = 9;
    public final static int SCOPE_TYPE_BLOOM = 10;

    /**
     * setShowType stores any int, and nothing here limits showType to these two codes.
     */
    public final static int SHOW_TYPE_ARTICLE_MIX = 1;
    public final static int SHOW_TYPE_VIDEO = 2;

    /**
     * Only 1 and 6 are named, and setType stores any other int without complaint.
     */
    public final static int TYPE_FORU = 1;
    public final static int TYPE_FOLLOW = 6;

    /**
     * A boxed Long, so it may be null, as the no-arg constructor leaves it; unboxing a null id
     * into a long throws NullPointerException.
     */
    private Long id;

    private String channelId;
    private String name;
    /**
     *  对应的语言
     */
    private String lang;
    /**
     * 排序
     */
    private int position;

    private int type;
    /**
     * 频道类型
     */
    private int channelType;
    /**
     * 频道显示类型
     */
    private int showType;
    private boolean readOnly;
    /**
     * A plain int that defaults to 0, so a value of 0 cannot tell an unset route apart from one
     * explicitly set to 0.
     */
    private int serverRoute;
    /**
     * 图标
     */
    private String icon;

    public ChannelItem(Long id, String channelId, String name, String lang,
                       int position, int type, int channelType, int showType,
                       boolean readOnly, int serverRoute, String icon) {
        this.id = id;
        this.channelId = channelId;
        this.name = name;
        this.lang = lang;
        this.position = position;
        this.type = type;
        this.channelType = channelType;
        this.showType = showType;
        this.readOnly = readOnly;
        this.serverRoute = serverRoute;
        this.icon = icon;
    }

    public ChannelItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean getReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getServerRoute() {
        return this.serverRoute;
    }

    public void setServerRoute(int serverRoute) {
        this.serverRoute = serverRoute;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
