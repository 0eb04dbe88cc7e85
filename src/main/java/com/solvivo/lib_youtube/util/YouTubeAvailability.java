package com.solvivo.lib_youtube.util;

import android.content.Context;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * To check whether YouTube is available on the device
 */

public final class YouTubeAvailability {
    public static boolean webViewAllowed = false;
    public static boolean fullscreen = false;

    //Detect whether the current mobile phone supports YouTube or the YouTube player service is available
    public static boolean isYouTubeAvailable(Context context) {
        return com.google.android.youtube.player.c.a(context)
                || YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS;
    }
}
