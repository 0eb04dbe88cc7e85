/*
 * Draws a spinning ring for a loading button: a full circle in a transparent paint and a
 * 270-degree white arc whose start angle follows the base animator, one full turn per second,
 * repeating without end. Sizes come from onMeasure, paints from init, and the angle from
 * onAnimatorUpdate, which invalidates so that onDraw repaints.
 */
package com.solvivo.module_mkit_login.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;

public class ButtonCircleLoadingView extends BaseLoadingView {

    private float width = 0f;
    private float padding = 0f;
    private float startAngle = 0f;

    /**
     * Set by init during the superclass constructor; these paint fields have no initializers, so
     * their values survive subclass construction.
     */
    private Paint arcPaint;
    private float height = 0f;
    private Paint backgroundPaint;
    private float radius = 0f;


    public ButtonCircleLoadingView(Context context) {
        super(context);
    }

    public ButtonCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // A fixed 15-pixel inset is taken off the radius, so the 8-pixel stroke stays inside the
        // view.
        padding = 15;

        // The radius uses the shorter side with integer halving: a 100 by 61 view gives 61 / 2 =
        // 30, minus 15, for a radius of 15.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            radius = getMeasuredHeight() / 2 - padding;
        } else {
            radius = getMeasuredWidth() / 2 - padding;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(width / 2, height / 2, radius, backgroundPaint);
        arcBounds = new RectF(
                width / 2 - radius, height / 2 - radius,
                width / 2  + radius, height / 2  + radius
        );
        // useCenter false draws an open arc rather than a wedge.
        canvas.drawArc(arcBounds, startAngle, 270, false, arcPaint);
    }


    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(8);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // Alpha 0 keeps the background circle invisible until setViewColor sets another color.
        backgroundPaint.setColor(Color.argb(0, 255, 255, 255));
        backgroundPaint.setStrokeWidth(8);
    }


    RectF arcBounds = new RectF();


    /**
     * postInvalidate lets these setters be called from a non-UI thread.
     */
    public void setViewColor(int color) {
        backgroundPaint.setColor(color);
        postInvalidate();
    }

    public void setBarColor(int color) {
        arcPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void init() {
        initPaints();
    }

    @Override
    protected void onAnimatorUpdate(ValueAnimator animation) {
        // Maps progress 0..1 to degrees, for example 0.25 to 90.
        startAngle = (Float) animation.getAnimatedValue() * 360;
        invalidate();
    }

    @Override
    protected void onRepeat(Animator animation) {

    }

    @Override
    protected int getRepeatMode() {
        return Animation.RESTART;
    }

    @Override
    protected int getRepeatCount() {
        return Animation.INFINITE;
    }

    @Override
    protected int getEndState() {
        return 0;
    }

    @Override
    protected void onBeforeStart() {

    }


}
