package com.solvivo.lib_common.lang;

import android.content.Context;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;

import java.util.ArrayList;

/**
 * The languages of the app (the locale codes LangUtils knows), in the order they are offered.
 */
public class LangManager {

    private static volatile LangManager instance;
    private final ArrayList<CommLangBean> langList = new ArrayList<>();

    private LangManager() {
        langList.add(new CommLangBean("en", "English", "English"));
        langList.add(new CommLangBean("hi", "हिन्दी", "Hindi"));
        langList.add(new CommLangBean("mr", "मराठी", "Marathi"));
        langList.add(new CommLangBean("ta", "தமிழ்", "Tamil"));
        langList.add(new CommLangBean("te", "తెలుగు", "Telugu"));
        langList.add(new CommLangBean("kn", "ಕನ್ನಡ", "Kannada"));
        langList.add(new CommLangBean("gu", "ગુજરાતી", "Gujarati"));
        langList.add(new CommLangBean("pa", "ਪੰਜਾਬੀ", "Punjabi"));
        langList.add(new CommLangBean("ml", "മലയാളം", "Malayalam"));
    }

    public static LangManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LangManager.class) {
                if (instance == null) {
                    instance = new LangManager();
                }
            }
        }
        return instance;
    }

    public ArrayList<CommLangBean> getLangList() {
        return new ArrayList<>(langList);
    }

    /**
     * The name of a language (by its locale code) in that language; the code itself if unknown.
     */
    public String getLangText(String key) {
        for (CommLangBean bean : langList) {
            if (bean.getLang().equals(key)) {
                return bean.getTitle();
            }
        }
        return key;
    }
}
