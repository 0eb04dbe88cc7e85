/*
 * Draws a light grey full ring, then a red arc over it that starts at twelve o'clock with a sweep
 * of the progress times 3.6 degrees. setProgress clamps the value and invalidates the view, so
 * onDraw repaints with it.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a download's progress (0 to 100).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Clamping keeps the sweep within 0 to 360 degrees: 150 becomes 100 (a full ring) and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the ring
        // inside the view; a width of 200 gives a stroke of 20 and an inset of 10.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFE53935"));
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
