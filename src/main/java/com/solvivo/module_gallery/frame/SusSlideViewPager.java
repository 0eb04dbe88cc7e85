/*
 * Records where a touch went down while intercepting. When the finger lifts, it compares the
 * horizontal travel with the system paging slop to report a swipe past either end. The listener is
 * only told; the pager's own touch handling always runs afterwards.
 */
package com.solvivo.module_gallery.frame;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager that tells its listener when it is swiped past its first page (to the right) or past
 * its last page (to the left).
 */
public class SusSlideViewPager extends ViewPager {

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    private onSideListener sideListener;
    private float downX;

    public SusSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(onSideListener listener) {
        sideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because a down event can go on to a child, and the pager may take over
            // the gesture only later.
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && sideListener != null) {
            float dx = ev.getX() - downX;
            PagerAdapter adapter = getAdapter();
            int slop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
            // Example: with a slop of 16 px, a 40 px drag to the right on page 0 gives dx = 40 and
            // calls onRightSide, while a 10 px drag calls nothing.
            if (dx > slop && getCurrentItem() == 0) {
                sideListener.onRightSide();
            } else if (dx < -slop && adapter != null && getCurrentItem() == adapter.getCount() - 1) {
                sideListener.onLeftSide();
            }
        }
        return super.onTouchEvent(ev);
    }
}
