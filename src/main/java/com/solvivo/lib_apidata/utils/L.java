package com.solvivo.lib_apidata.utils;

import android.util.Log;

/**
 * Log helper: writes to Logcat; a null message is logged as "null".
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
