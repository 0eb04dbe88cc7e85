/*
 * Outer wrapper whose data field holds one MkitAdServerBean; it is null until setData is called.
 */
package com.solvivo.lib_apidata.entities.advertisement;

public class MkitAdServerData {

    private MkitAdServerBean data;

    public MkitAdServerBean getData() {
        return data;
    }

    public void setData(MkitAdServerBean data) {
        this.data = data;
    }
}
