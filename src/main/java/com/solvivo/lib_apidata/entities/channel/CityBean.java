/*
 * City record whose id and name can only be read, while title and language can also be replaced
 * after it is built or parsed.
 */
package com.solvivo.lib_apidata.entities.channel;

public class CityBean {
    private int id;
    private String name;
    private String title;
    private String language;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
