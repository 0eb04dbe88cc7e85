/*
 * Exposes seven read-only values through getters: two String ids, four int codes and a list of
 * channel ids. There are no setters, so nothing in this class changes them.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

public class MkitAdServerItemBean {
    private String adId;
    private String adKey;
    private int showStyle;
    private int showType;
    private int source;
    private int score;
    /**
     * Null unless filled. The getter returns this stored reference itself, not a copy.
     */
    private List<String> channelIds;

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public int getSource() {
        return source;
    }

    public int getScore() {
        return score;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }
}
