/*
 * Holds one process-wide map from string keys to soft references of activities, created lazily on
 * the first getInstance call. An entry lasts until it is removed or until the garbage collector
 * clears the referenced activity under memory pressure.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ActivityCache {
    private final HashMap<String, SoftReference<Activity>> activities = new HashMap<>();
    private static ActivityCache instance;

    public static ActivityCache getInstance() {
        if (instance == null) {
            synchronized(ActivityCache.class) {
                if (instance == null) {
                    instance = new ActivityCache();
                }
            }
        }

        return instance;
    }

    private ActivityCache() {
    }

    public final void putActivity(String key, Activity activity) {
        this.activities.put(key, new SoftReference<>(activity));
    }

    public final Activity getActivity(String key) {
        // Returns null both when no entry exists for the key and when the soft reference has
        // already been cleared.
        return this.activities.get(key) == null ? null : (Activity)((SoftReference)this.activities.get(key)).get();
    }

    public final void removeActivity(Activity activity) {
        // Removal uses activity.toString() as the key, so it only drops entries that were stored
        // under that same string.
        this.activities.remove(activity.toString());
    }
}
