package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The two languages of the app: the skin (interface) language and the content language, kept in
 * the preferences as locale codes ("en", "hi", ...). The backend gets them as numeric codes.
 */
public class LangUtils {

    private static final String SKIN_LANG_KEY = SharedPreKeys.SP_SKIN_LANGUAGE;
    private static final String CONTENT_LANG_KEY = "content_language";

    // Numeric language codes of the backend; also the codes the app's screens switch on.
    private static final String CODE_ENGLISH = "0";

    /**
     * Locale code of the skin language the user chose; empty while none is chosen.
     */
    public static String getSkinLang(Context context) {
        return SharedPrefUtil.getString(context, SKIN_LANG_KEY, "");
    }

    public static void saveSkinLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, SKIN_LANG_KEY, lang);
    }

    /**
     * Locale code of the content language; the skin language stands in while none is stored.
     */
    public static String getContentLang(Context context) {
        String lang = SharedPrefUtil.getString(context, CONTENT_LANG_KEY, "");
        return TextUtils.isEmpty(lang) ? getSkinLang(context) : lang;
    }

    public static void saveContentLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, CONTENT_LANG_KEY, lang);
    }

    public static boolean isEnglishSkinMode(Context context) {
        return "en".equals(getSkinLang(context));
    }

    /**
     * Backend code of the content language; the skin language stands in while no content
     * language is stored.
     */
    public static String getContentLangCode(Context context) {
        return toCode(getContentLang(context));
    }

    /**
     * Backend code of the skin language.
     */
    public static String getSkinLangCode(Context context) {
        return toCode(SharedPrefUtil.getString(context, SKIN_LANG_KEY, ""));
    }

    private static String toCode(String lang) {
        if (lang == null) {
            return CODE_ENGLISH;
        }
        switch (lang) {
            case "hi":
                return "1";
            case "mr":
                return "2";
            case "ta":
                return "3";
            case "te":
                return "5";
            case "kn":
                return "6";
            case "gu":
                return "7";
            case "pa":
                return "8";
            case "ml":
                return "10";
            default:
                return CODE_ENGLISH;
        }
    }
}
