package com.solvivo.lib_common;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Starts ARouter with the route index that the annotation processor generated. Under Robolectric
 * ARouter finds no route by scanning the dex files, so its route-map cache is filled with the
 * generated index classes first (until the app's start does the same). ARouter starts once per
 * JVM; as Robolectric makes a new Application for each test, ARouter is pointed at the current one.
 */
public final class TestRoutes {

    public static void init(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String routes = "com.alibaba.android.arouter.routes.ARouter$$";
        SharedPreferences.Editor cache = app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit();
        cache.putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "Root$$app",
                routes + "Root$$arouterapi", routes + "Providers$$app", routes + "Providers$$arouterapi")));
        cache.putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        ARouter.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }
}
