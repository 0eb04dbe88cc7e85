/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager builds one tab per adapter
 * page and registers this layout as a page listener. A tap changes the pager's page, and
 * onPageSelected updates currentTab, which drives the text colours, the centring scroll and the
 * indicator drawn in onDraw.
 */
package com.solvivo.lib_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_common.tablayout.listener.OnTabSelectListener;

/**
 * A scrolling row of tab titles over a {@link ViewPager}, one per page (the adapter's page
 * titles), with an indicator under the current one. A tap on a tab shows its page; a tap on the
 * current tab is a reselect.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FF4A90E2"));
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps repeated calls from registering this layout twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // The pager must already have its adapter. The tabs are rebuilt from it on each call, so
        // call again after the pages change.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on another page moves the pager, and currentTab and the styles then
                    // change through onPageSelected. A tap on the current page reports only a
                    // reselect. Swiping between pages never calls onTabSelect.
                    if (SlidingTabLayout.this.viewPager.getCurrentItem() != position) {
                        SlidingTabLayout.this.viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Takes the pager's current page directly, since no onPageSelected fires for the page it
        // already shows.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int tab) {
        // Returns null for an index with no tab.
        return (TextView) tabsContainer.getChildAt(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? Color.BLACK : Color.GRAY);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centres the tab in the visible width, never scrolling before the start. With a width
            // of 1080, a tab at left 900 and 200 wide scrolls to 900 − 440 = 460. Before layout
            // all values are 0, so it scrolls to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab bounds are in the container's coordinates, which match the scrolled canvas, so the
        // bar moves with the tabs. An index with no tab draws no bar.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // A 3dp bar along the bottom edge, as wide as the tab.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
