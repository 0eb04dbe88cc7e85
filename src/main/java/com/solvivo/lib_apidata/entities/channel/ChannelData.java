/*
 * One channel layout: an int scope code together with a top list and a bottom list of ChannelBean.
 * Both lists are null until set, and nothing here checks their contents.
 */
package com.solvivo.lib_apidata.entities.channel;

import java.util.List;

public class ChannelData {

    private int scope;
    private List<ChannelBean> topChannels;
    private List<ChannelBean> bottomChannels;

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public List<ChannelBean> getTopChannels() {
        return topChannels;
    }

    public void setTopChannels(List<ChannelBean> topChannels) {
        this.topChannels = topChannels;
    }

    public List<ChannelBean> getBottomChannels() {
        return bottomChannels;
    }

    public void setBottomChannels(List<ChannelBean> bottomChannels) {
        this.bottomChannels = bottomChannels;
    }
}
