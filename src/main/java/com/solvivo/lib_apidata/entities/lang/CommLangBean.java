package com.solvivo.lib_apidata.entities.lang;

import java.io.Serializable;

/**
 * A language the app offers: its locale code, its name in itself and its name in English.
 */
public class CommLangBean implements Serializable {
    private String lang;
    private String title;
    private String englishTitle;

    public CommLangBean(String lang, String title, String englishTitle) {
        this.lang = lang;
        this.title = title;
        this.englishTitle = englishTitle;
    }

    public String getLang() {
        return lang;
    }

    public String getTitle() {
        return title;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }
}
