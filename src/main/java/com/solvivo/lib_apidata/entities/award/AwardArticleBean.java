/*
 * Holds an article's uuid, type, origin, title, message and cover images. Every field has a
 * getter, but only afrom has a setter, so afrom is the only value that can change after creation.
 */
package com.solvivo.lib_apidata.entities.award;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;

public class AwardArticleBean {
    private String uuid;
    /**
     * A String here, unlike the int type codes kept elsewhere in these entities.
     */
    private String atype;
    private int afrom;
    private String title;
    private String msg;
    /**
     * Null unless filled. The getter returns the stored list itself.
     */
    private List<ImageItem> covers;

    public String getUuid() {
        return uuid;
    }

    public String getAtype() {
        return atype;
    }

    public int getAfrom() {
        return afrom;
    }

    public void setAfrom(int afrom) {
        this.afrom = afrom;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }
}
