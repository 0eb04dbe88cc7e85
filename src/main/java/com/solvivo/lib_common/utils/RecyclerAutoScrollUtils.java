package com.solvivo.lib_common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the user that a list scrolls: the list moves by dy and back, the given number of times,
 * with the guide view shown meanwhile. It moves by scrollBy, without a fling or settling, so a
 * pager's snap helper and page listener don't take the guide for a swipe to another page.
 */
public class RecyclerAutoScrollUtils {

    private static final long STEP_MS = 600;

    private final int times;

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    public RecyclerAutoScrollUtils(int times) {
        this.times = times;
    }

    public void autoScroll(final RecyclerView recyclerView, final int dy, final int position,
                           final View guide, final OnScrollEndListener listener) {
        if (guide != null) {
            guide.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < times; i++) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, dy);
                }
            }, STEP_MS * 2 * i);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, -dy);
                }
            }, STEP_MS * (2 * i + 1));
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
                if (guide != null) {
                    guide.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onScrollEnd();
                }
            }
        }, STEP_MS * 2 * times);
    }
}
