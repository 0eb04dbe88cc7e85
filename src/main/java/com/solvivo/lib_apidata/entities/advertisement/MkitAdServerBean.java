/*
 * Groups two lists: locAd, per-location wrappers that each hold their ad items, and locChannel,
 * which holds MkitAdChannelConfig entries. Both stay null until set, and the setters store the
 * given list reference.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

public class MkitAdServerBean {

    private List<MkitAdServerItemWrapperBean> locAd;
    private List<MkitAdChannelConfig> locChannel;

    public List<MkitAdServerItemWrapperBean> getLocAd() {
        return locAd;
    }

    public void setLocAd(List<MkitAdServerItemWrapperBean> locAd) {
        this.locAd = locAd;
    }

    public List<MkitAdChannelConfig> getLocChannel() {
        return locChannel;
    }

    public void setLocChannel(List<MkitAdChannelConfig> locChannel) {
        this.locChannel = locChannel;
    }
}
