package com.solvivo.module_pgc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The article detail screens open one on another (a related article opens a new one): they are
 * kept in order here so that a deep stack can be trimmed to the last two.
 */
public class DetailActivityManager {
    private static final int KEEP = 2;
    private static final DetailActivityManager INSTANCE = new DetailActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static DetailActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the oldest detail screens until the last two are left. */
    public void trimStack() {
        while (activities.size() > KEEP) {
            activities.remove(0).finish();
        }
    }
}
