package com.solvivo.lib_common.base;

import android.app.Application;
import android.content.Context;

import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.report.EventTracker;
import com.solvivo.lib_common.utils.LocaleUtils;

import java.lang.reflect.Method;

/**
 * The app's Application: keeps itself as the static instance that every layer reaches for its
 * context, applies the language the user chose, opens the database, starts ARouter with the
 * route index that arouter-compiler generated, starts the event tracker that the screens log
 * through, and sets up FileDownloader (its database) for this process.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    // The route index of this build (-AAROUTER_MODULE_NAME=app) and of arouter-api itself.
    private static final String[] ROUTE_INDEX = {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"};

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
        if (!TextUtils.isEmpty(LangUtils.getSkinLang(this))) {
            LocaleUtils.applyLocale(this, LangUtils.getSkinLang(this));
        }
        DBHelper.getDaoSession(this);
        registerRoutes();
        ARouter.init(this);
        EventTracker.init(this);
        FileDownloader.setupOnApplicationOnCreate(this);
        // the push topics of the current language (lib_push, reached by its route)
        ARouter.getInstance().build("/lib_push/service/topics").navigation(this);
    }

    /**
     * Registers the generated route index, as the arouter-register Gradle plugin does on a device
     * build (ARouter's own scan of the dex files finds nothing where there are none).
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : ROUTE_INDEX) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route index not registered", e);
        }
    }
}
