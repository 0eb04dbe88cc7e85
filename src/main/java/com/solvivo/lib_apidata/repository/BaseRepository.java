/*
 * Gives every repository mContext, the application context rather than the caller's Activity.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

public class BaseRepository {
    protected final Context mContext;

    public BaseRepository(Context context) {
        mContext = context.getApplicationContext();
    }


}
