/*
 * Drives a custom View's loading animation with one ValueAnimator that runs linearly from 0 to 1
 * over one second, while subclasses supply the repeat settings and draw each frame. startLoading
 * first stops any running animator and then builds a new one. Each frame goes to onAnimatorUpdate,
 * each repeat goes to onRepeat, and onBeforeStart runs just before start. The animator field is
 * shared by the start and stop paths; it is replaced on every start but never cleared on stop.
 */
package com.solvivo.module_mkit_login.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public abstract class BaseLoadingView extends View {

    /**
     * Null until the first startLoading; after stopLoading it still points to the stopped
     * animator.
     */
    public ValueAnimator animator;

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs inside the superclass constructor, before the
     * subclass's own field initializers; a subclass field with an initializer would overwrite
     * whatever init stored in it.
     */
    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 启动加载视图
     */
    public void startLoading() {
        stopLoading();
        createAnimator(0.f, 1.f, 1000);
    }

    /**
     * 停止加载视图
     */
    public void stopLoading() {
        // Does nothing if startLoading was never called.
        if (null != animator) {
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            if (0 == getEndState()) {
                animator.setRepeatCount(0);
                animator.cancel();
                animator.end();
            }
        }
    }


    /**
     * 创建动画
     *
     * @param startValues 动画起始值
     * @param endValues   动画结束值
     * @param duration    执行动画时长
     */
    private ValueAnimator createAnimator(float startValues, float endValues, long duration) {
        animator = ValueAnimator.ofFloat(startValues, endValues);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Animation.INFINITE and ValueAnimator.INFINITE share the value -1, so a subclass may
        // return either.
        animator.setRepeatCount(getRepeatCount());
        // Any other repeat-mode value leaves the animator at its default mode, RESTART.
        if (Animation.RESTART == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.RESTART);
        } else if (Animation.REVERSE == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BaseLoadingView.this.onAnimatorUpdate(animation);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                BaseLoadingView.this.onRepeat(animation);
            }
        });

        // A freshly created animator is not running yet, so onBeforeStart runs once for each
        // startLoading.
        if (!animator.isRunning()) {
            onBeforeStart();
            animator.start();
        }
        return animator;
    }

    /**
     * 获取属性
     */
    protected abstract int getRepeatMode();

    /**
     * 获取属性
     */
    protected abstract int getRepeatCount();

    /**
     * 获取属性
     */
    protected abstract int getEndState();

    /**
     * 初始化操作
     */
    protected abstract void init();

    /**
     * 动画更新处理
     *
     * @param animation 动画
     */
    protected abstract void onAnimatorUpdate(ValueAnimator animation);

    /**
     * 重复执行动画处理
     *
     * @param animation 动画
     */
    protected abstract void onRepeat(Animator animation);

    /**
     * 动画执行的相关视图初始化操作
     */
    protected abstract void onBeforeStart();

}
