/*
 * Describes a tag channel with an id, an avatar URL, per-language titles, a category name, a name,
 * a description and a display title. Besides plain accessors, a static helper picks the title
 * field for a language code and compares it with a given string, and toString prints every field.
 * It implements Serializable and holds only int and String fields, so standard Java object streams
 * can write it.
 */
package com.solvivo.lib_apidata.entities.category;

import java.io.Serializable;

public class TagChannelItem implements Serializable {
    private int id;
    private String avatarUrl;
    private String titleEnglish;
    private String titleHindi;
    private String titleMarathi;
    private String titleGujarati;
    private String titlePunjabi;
    private String categoryName;
    private String titleTelugu;
    private String titleTamil;
    private String title;
    private String name;
    private String descrion;
    /**
     * title and showTitle are separate from the language-specific titles, and nothing in this
     * class derives one from the others.
     */
    private String showTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getTitleGujarati() {
        return titleGujarati;
    }

    public void setTitleGujarati(String titleGujarati) {
        this.titleGujarati = titleGujarati;
    }

    public String getTitlePunjabi() {
        return titlePunjabi;
    }

    public void setTitlePunjabi(String titlePunjabi) {
        this.titlePunjabi = titlePunjabi;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleTelugu() {
        return titleTelugu;
    }

    public void setTitleTelugu(String titleTelugu) {
        this.titleTelugu = titleTelugu;
    }

    public String getTitleTamil() {
        return titleTamil;
    }

    public void setTitleTamil(String titleTamil) {
        this.titleTamil = titleTamil;
    }

    public String getDescrion() {
        return descrion;
    }

    public void setDescrion(String descrion) {
        this.descrion = descrion;
    }

    /**
     * A static helper, not an override of Object.equals, so it plays no part in equality or
     * hashing of instances. title and lang must both be non-null, because equals is called on each
     * of them. If the chosen language title is null, the result is simply false.
     */
    public static boolean equals(String title,TagChannelItem tagChannelItem,String lang) {
        if (lang.equals("1")){
            // This is an exact, case-sensitive match, so "News" does not equal "news".
            return title.equals(tagChannelItem.getTitleHindi());
        }else if (lang.equals("2")){
            return title.equals(tagChannelItem.getTitleMarathi());
        }else if (lang.equals("3")){
            return title.equals(tagChannelItem.getTitleTamil());
        }else if (lang.equals("5")){
            return title.equals(tagChannelItem.getTitleTelugu());
        }else if (lang.equals("7")){
            return title.equals(tagChannelItem.getTitleGujarati());
        }else if (lang.equals("8")){
            return title.equals(tagChannelItem.getTitlePunjabi());
        }else {
            return title.equals(tagChannelItem.getTitleEnglish());
        }
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, and null fields print as the text null.
        return "TagChannelItem{" +
                "id=" + id +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", titleEnglish='" + titleEnglish + '\'' +
                ", titleHindi='" + titleHindi + '\'' +
                ", titleMarathi='" + titleMarathi + '\'' +
                ", titleGujarati='" + titleGujarati + '\'' +
                ", titlePunjabi='" + titlePunjabi + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", titleTelugu='" + titleTelugu + '\'' +
                ", titleTamil='" + titleTamil + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", descrion='" + descrion + '\'' +
                ", showTitle='" + showTitle + '\'' +
                '}';
    }
}
