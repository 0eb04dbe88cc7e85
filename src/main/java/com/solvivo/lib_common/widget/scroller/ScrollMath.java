/*
 * Checks whether two floats differ by no more than an absolute tolerance.
 */
package com.solvivo.lib_common.widget.scroller;

import android.graphics.PathMeasure;

public class ScrollMath {

    private static final PathMeasure pathMeasure = new PathMeasure();

    /**
     * 是否在误差范围之内
     */
    public static boolean isWithinTolerance(float first, float second, float tolerance) {
        // The bound is inclusive, so 1.0 and 1.5 with tolerance 0.5 count as within.
        return Math.abs(first - second) <= tolerance;
    }
}
