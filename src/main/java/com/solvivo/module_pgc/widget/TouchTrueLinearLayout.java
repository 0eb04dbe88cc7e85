/*
 * LinearLayout that intercepts every touch event, so its children never receive touches and each
 * gesture goes to this layout's own onTouchEvent.
 */
package com.solvivo.module_pgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchTrueLinearLayout extends LinearLayout {
    public TouchTrueLinearLayout(Context context) {
        super(context);
    }

    public TouchTrueLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchTrueLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from ACTION_DOWN onward keeps the whole event stream here.
        return true;
    }
}
