/*
 * Extends NestedScrollView with two additions. onInterceptTouchEvent resets its counters on each
 * touch-down, adds up the absolute movement on both axes while moving, and uses those totals to
 * decide whether to intercept. onScrollChanged forwards every scroll position change to one
 * optional listener after the base class has handled it. The counters are per-gesture state,
 * shared only between the down and move branches.
 */
package com.solvivo.module_gallery.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向累计滑动距离大于纵向时不拦截触摸事件，交给子控件处理
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SusNestedScrollView extends NestedScrollView {

    private float lastY;
    private float lastX;

    /**
     * Running sums of absolute per-move deltas since the last ACTION_DOWN, so moving back and
     * forth adds up and does not cancel out: right 10 px and then left 10 px gives accumDx = 20.
     */
    private float accumDy;
    private float accumDx;

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener scrollListener;

    public SusNestedScrollView(Context context) {
        super(context);
    }

    public SusNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SusNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        float curX = ev.getX();
        float curY = ev.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                // A new gesture starts from zero, so earlier gestures never bias the comparison.
                accumDy = 0;
                accumDx = 0;

                lastX = curX;
                lastY = curY;


                computeScroll();

                break;

            case MotionEvent.ACTION_MOVE:

                // Deltas are taken from the previous event, not from the down point, which is why
                // lastX/lastY are updated on every move.
                float dx = Math.abs(curX - lastX);
                float dy = Math.abs(curY - lastY);

                accumDx += dx;
                accumDy += dy;

                lastX = curX;
                lastY = curY;

                // Trace: move events of (dx 6, dy 2) and (dx 4, dy 3) give accumDx 10 and accumDy
                // 5, so the method returns false and the child keeps the events. On a tie, the
                // base class decides.
                if (accumDx > accumDy) {
                    return false;
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Passes this view as the source so one listener can serve several scroll views.
            scrollListener.onScrollChanged(SusNestedScrollView.this, l, t, oldl, oldt);
        }
    }

}
