/*
 * Vertical scroll container that hands horizontal drags to its children and reports finger-down
 * and finger-up to an optional listener. onInterceptTouchEvent records where each gesture starts,
 * and later moves are compared against that point. Vertical moves fall through to
 * NestedScrollView's own interception. onTouchEvent reports finger-up before NestedScrollView
 * handles it.
 */
package com.solvivo.module_pgc.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScrollView4Web extends NestedScrollView {



    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private IScrollViewTouchEvent touchListener;

    private int touchSlop;

    /**
     * Raw screen position of the latest ACTION_DOWN, cut to whole pixels; the move check measures
     * against it.
     */
    private int downX;

    private int downY;

    /**
     * 设置滚动动作接口
     * @param iScrollViewTouchEvent
     */
    public void setiScrollViewTouchEvent(IScrollViewTouchEvent iScrollViewTouchEvent) {
        this.touchListener = iScrollViewTouchEvent;
    }

    /** ScrollView的接口滚动动作:手指离开屏幕触发,手指按下屏幕触发 * @ClassName: IScrollViewTouchEvent */
    public interface IScrollViewTouchEvent {
        void onActionUp();

        void onActionDown();
    }


    public ScrollView4Web(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public ScrollView4Web(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollView4Web(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                if (null != touchListener) {
                    touchListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int moveX = (int) ev.getRawX();
                // Example: down at (100,200) and move to (160,220) gives 60 > 20, so false is
                // returned and the child keeps the drag. A move to (110,260) gives 10 < 60 and
                // goes to super. Ties also go to super.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    // 说明是水平方向的移动，不拦截，直接返回false
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_UP arrives here only when this view is handling the gesture itself, so
            // onActionUp does not fire for touches a child consumed.
            case MotionEvent.ACTION_UP:
                if (null != touchListener) {
                    touchListener.onActionUp();
                }

                break;
        }
        return super.onTouchEvent(ev);

    }


}
