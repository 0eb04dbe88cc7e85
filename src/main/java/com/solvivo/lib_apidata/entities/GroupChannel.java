/*
 * Describes a channel by an integer id and four language-specific title strings.
 */
package com.solvivo.lib_apidata.entities;

public class GroupChannel {
    private int id;
    private String titleEnglish;
    private String titleHindi;
    private String titleMarathi;
    private String titleTamil;

    /**
     * Leaves id at 0 and all titles null until the setters are called.
     */
    public GroupChannel() {
    }

    /**
     * Sets all five fields in one call, in the same order as they are declared.
     */
    public GroupChannel(int id, String titleEnglish, String titleHindi, String titleMarathi, String titleTamil) {
        this.id = id;
        this.titleEnglish = titleEnglish;
        this.titleHindi = titleHindi;
        this.titleMarathi = titleMarathi;
        this.titleTamil = titleTamil;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }

    public String getTitleMarathi() {
        return titleMarathi;
    }

    public void setTitleMarathi(String titleMarathi) {
        this.titleMarathi = titleMarathi;
    }

    public String getTitleTamil() {
        return titleTamil;
    }

    public void setTitleTamil(String titleTamil) {
        this.titleTamil = titleTamil;
    }
}
