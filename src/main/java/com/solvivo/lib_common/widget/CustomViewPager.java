/*
 * ViewPager that can be locked: while locked it neither intercepts nor handles touch events, so
 * swiping between pages stops and touches pass on to the children.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Toggled through setLocked and read on every touch event, so a change takes effect on the
     * next event.
     */
    private boolean locked = false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the parent's intercept is printed and treated as no
        // intercept, so the gesture goes on to the children.
        boolean isIntercept = false;
        if (!locked) {
            try {
                isIntercept = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        return isIntercept;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }


    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
