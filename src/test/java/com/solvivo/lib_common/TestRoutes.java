package com.solvivo.lib_common;

import android.app.Application;

import java.lang.reflect.Field;

/**
 * ARouter starts once per JVM (the app's Application registers the route index and starts it);
 * as Robolectric makes a new Application for each test, ARouter is pointed at the current one.
 */
public final class TestRoutes {

    public static void init(Application app) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }
}
