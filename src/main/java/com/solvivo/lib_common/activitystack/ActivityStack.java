/*
 * Tracks open activities in a static list in push order so finishAll can close them all. push,
 * remove and finishAll synchronize on the singleton instance.
 */
package com.solvivo.lib_common.activitystack;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 活动栈
 *
 */
public class ActivityStack {
    private final static String tag = ActivityStack.class.getSimpleName();

    public static ActivityStack instance = null;
    public static LinkedList<Activity> activities = new LinkedList<>();

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {

        activities.add(activity);

    }

    public synchronized void remove(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);

        }
    }

    public synchronized void finishAll() {
        int size = activities.size();

        // Loops as many times as the list had entries, taking the newest each time and removing it
        // before finish(), so activities close newest first and the list ends empty.
        for (int i = size; i > 0; i--) {
            Activity activity = activities.getLast();
            remove(activity);
            activity.finish();
        }

    }

}
