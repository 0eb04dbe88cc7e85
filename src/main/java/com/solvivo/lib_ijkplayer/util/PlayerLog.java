/*
 * Writes error messages to Logcat under one fixed tag while the enabled flag is set.
 */
package com.solvivo.lib_ijkplayer.util;

import android.util.Log;

public class PlayerLog {
    private static boolean enabled = true;

    public static void logError(String msg) {
        if (enabled) {
            Log.e("mKPlayer", msg);
        }
    }
}
