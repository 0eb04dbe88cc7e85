/*
 * Static shortcuts that get the LangManager for the given context and return either its list of
 * languages or the text it holds for a key.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.lib_common.lang.LangManager;

import java.util.ArrayList;

public class AppLangUtils {

    public static ArrayList<CommLangBean> getLangList(Context mCtx){
        LangManager langManager = LangManager.getInstance(mCtx);
        return langManager.getLangList();
    }

    public static String translate(Context mCtx,String key){
        LangManager langManager = LangManager.getInstance(mCtx);
        return langManager.getLangText(key);
    }

}
