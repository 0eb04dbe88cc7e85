/*
 * Pairs a nullable Long id with a subbid string, set through the constructor or through setters.
 */
package com.solvivo.lib_apidata.entities;

public class SubChanelBean {

    private Long id;
    private String subbid;

    public SubChanelBean(Long id, String subbid) {
        this.id = id;
        this.subbid = subbid;
    }

    public SubChanelBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubbid() {
        return this.subbid;
    }

    public void setSubbid(String subbid) {
        this.subbid = subbid;
    }
}
