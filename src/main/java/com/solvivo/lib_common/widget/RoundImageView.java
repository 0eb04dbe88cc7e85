/*
 * Clips the canvas to a rounded rectangle the size of the view before the image draws, so the
 * picture's corners are cut with a fixed radius.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 4dp radius, converted to pixels on each draw: 12 pixels at density 3.
        float r = 4 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // Clipping has to happen before super.onDraw; otherwise the image would already be painted
        // unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
