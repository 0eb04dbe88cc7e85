/*
 * Default constants that implementers inherit: text settings, DISTANCE 60, DURATION 800, alpha 1
 * to 0, and Y deltas from 0 to DISTANCE.
 */
package com.solvivo.lib_common.widget;

import android.view.View;

public interface IGoodView
{
    public static int TEXT_SIZE = 16;
    public static int TEXT_COLOR = 0XFF000000;
    public static String TEXT = "";
    public static int DISTANCE = 60;
    public static int DURATION = 800;
    public static float FROM_ALPHA = 1.0f;
    public static float TO_ALPHA = 0.0f;
    public static int FROM_Y_DELTA = 0;
    public static int TO_Y_DELTA = DISTANCE;

    void showAt(View view);
}
