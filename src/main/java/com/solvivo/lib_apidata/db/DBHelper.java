/*
 * Opens the app's greenDAO database once per process and hands the same session to every caller.
 */
package com.solvivo.lib_apidata.db;

import android.content.Context;

import com.solvivo.lib_apidata.db.greendao.DaoMaster;
import com.solvivo.lib_apidata.db.greendao.DaoSession;

/**
 * Opens the app's greenDAO database once and hands out its session.
 */
public class DBHelper {
    public static final String DB_NAME = "solvivo.db";

    private static volatile DaoSession sDaoSession;

    public static DaoSession getDaoSession(Context context) {
        // The volatile field and the second check under the lock mean only the first caller opens
        // the database.
        if (sDaoSession == null) {
            synchronized (DBHelper.class) {
                if (sDaoSession == null) {
                    // The application context is kept so the long-lived session does not hold a
                    // short-lived one.
                    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
                    sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return sDaoSession;
    }
}
