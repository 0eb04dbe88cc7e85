/*
 * Closes the screen when a touch that began within 24dp of the left edge ends far enough to the
 * right. Only the down and up points count, and moves are not tracked. Both the runtime switch and
 * the overridable check must allow the gesture.
 */
package com.solvivo.lib_common.base;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A screen that closes when it is swiped to the right from its left edge (while swipe-back is
 * enabled, the default).
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    private static final float EDGE_DP = 24f;
    private static final float DISTANCE_FRACTION = 0.3f;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A screen that returns false here is not closed by the swipe. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable && isSwipeBackEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Arms the gesture only for a press inside the edge band; on a density-3
                    // screen that band is 72 px wide.
                    tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    // The release must pass the touch slop, be more sideways than vertical, and
                    // cover 30% of the window width; on a 1080 px wide window dx must reach 324
                    // px.
                    if (tracking && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                            && dx > dy && dx >= width * DISTANCE_FRACTION) {
                        tracking = false;
                        finishPage();
                        // Consumes the release, so views under the finger never get its up event.
                        return true;
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
