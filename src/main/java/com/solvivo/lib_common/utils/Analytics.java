/*
 * Forwards named analytics events to Umeng's MobclickAgent, with or without a map of string
 * attributes; both overloads pass the caller's Context and arguments straight through and read no
 * fields.
 */
package com.solvivo.lib_common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Random;

public class Analytics {

    private static Random randomGenerator = null;

    @SuppressLint("MissingPermission")
    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void logEvent(Context context, String event, Map<String, String> eventMap) {
        MobclickAgent.onEvent(context, event, eventMap);
    }
}
