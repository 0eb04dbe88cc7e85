/*
 * Describes one location's ad settings: its loc_id, status, useScore and showRate ints, plus the
 * list of MkitAdServerItemBean it holds. All are plain fields with unchecked setters, and ints
 * read as 0 when unset.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

public class MkitAdServerItemWrapperBean {
    private int loc_id;
    /**
     * status, useScore and showRate share names and int types with fields on MkitAdItemBean.
     */
    private int status;
    private int useScore;
    private int showRate;
    /**
     * Null until setAds is called, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<MkitAdServerItemBean> ads;

    public int getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(int loc_id) {
        this.loc_id = loc_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public List<MkitAdServerItemBean> getAds() {
        return ads;
    }

    public void setAds(List<MkitAdServerItemBean> ads) {
        this.ads = ads;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }
}
