/*
 * Holds one category JSON string for an app language. It is filled either through the two-argument
 * constructor or through the no-arg constructor plus setters, and no field is validated.
 */
package com.solvivo.lib_apidata.entities.category;

public class CategoryDb {
    private String appLang;
    private String categoryJson;

    public CategoryDb(String appLang, String categoryJson) {
        this.appLang = appLang;
        this.categoryJson = categoryJson;
    }

    public CategoryDb() {
    }

    public String getAppLang() {
        return appLang;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public String getCategoryJson() {
        return categoryJson;
    }

    public void setCategoryJson(String categoryJson) {
        this.categoryJson = categoryJson;
    }
}
