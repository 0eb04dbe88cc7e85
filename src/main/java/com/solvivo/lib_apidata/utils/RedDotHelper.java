/*
 * Keeps red-dot badges per UI position as a persisted list of type strings under SP_RED_DOT_STATE
 * plus the position, read and written through SharedPrefStrListUtil. A position shows a dot while
 * its list holds any type, so "update" and "login" can both keep "tab_me" lit until each is
 * cleared.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RedDotHelper {

    public static String TYPE_UPDATE = "update";
    public static String TYPE_LOGIN = "login";

    public static String POSITION_TAB_ME = "tab_me";
    public static String POSITION_SETTING = "setting";


    public static void setRedDotState(Context context, String type, boolean show, String position) {
        List<String> list = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing before adding means this method never stores the same type twice, and
        // show=false clears it; for example, showing "update" twice still leaves one entry.
        list.remove(type);
        if (show) {
            list.add(type);
        }
        SharedPrefStrListUtil.putStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position, list);
    }

    public static boolean getRedDotState(Context context, String position) {
        List<String> list = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position);
        // A missing or empty list both mean no dot.
        return list != null && list.size() > 0;
    }
}
