/*
 * Sends every touch to a ScaleGestureDetector and scales the view itself about the pinch focus,
 * holding the factor between 1 and 3.
 */
package com.solvivo.lib_common.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** An image view the user zooms with two fingers (1x to 3x, about the fingers' focus). */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Factors multiply onto the current scale: at 2.5, a step of 1.5 gives 3.75, which
                // is clamped to 3.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * d.getScaleFactor()));
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims the touch stream, so the detector keeps getting the moves of the
        // pinch.
        return true;
    }
}
