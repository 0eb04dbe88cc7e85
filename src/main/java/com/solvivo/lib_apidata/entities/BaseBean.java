/*
 * Carries the scode and sinfo string pair. The fields are public, so they can be read directly as
 * well as through the accessors.
 */
package com.solvivo.lib_apidata.entities;

public class BaseBean {
    public String scode;
    public String sinfo;

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }
 }
