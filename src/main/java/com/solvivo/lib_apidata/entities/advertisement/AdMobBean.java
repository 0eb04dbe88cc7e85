/*
 * Wraps a list of AdMobItemBean records under data, which is null until setData assigns it.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

public class AdMobBean {

    private List<AdMobItemBean> data;

    public void setData(List<AdMobItemBean> data) {
        this.data = data;
    }

    public List<AdMobItemBean> getData() {
        return data;
    }

}
