package com.solvivo.lib_common.base;

import android.app.Application;
import android.content.Context;

import com.solvivo.lib_common.report.EventTracker;

/**
 * The app's Application: keeps itself as the static instance that every layer reaches for its
 * context, and starts the event tracker that the screens log through.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventTracker.init(this);
    }
}
