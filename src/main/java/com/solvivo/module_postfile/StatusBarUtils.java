package com.solvivo.module_postfile;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of a picker screen.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
