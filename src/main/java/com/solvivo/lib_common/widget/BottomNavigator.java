/*
 * Holds the tab listener interface and TabLayout, a horizontal row of text tabs built by addTab. A
 * tap calls select with the tab's index. select recolours every tab and tells the listener, or
 * reports a reselect when that index is already current.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom navigation.
 */
public class BottomNavigator {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    /**
     * A row of equal tabs (titles); the selected one is highlighted, a tab can carry a red
     * dot. A tap selects a tab, or reselects the selected one.
     */
    public static class TabLayout extends LinearLayout {
        private static final int SELECTED = Color.parseColor("#FFE53935");
        private static final int NORMAL = Color.parseColor("#FF757575");

        private final List<TextView> tabs = new ArrayList<>();
        private OnTabSelectedListener listener;
        /**
         * Starts at -1 so the first select of any tab, tab 0 included, counts as a change rather
         * than a reselect.
         */
        private int current = -1;

        public TabLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
        }

        public void addTab(String title) {
            // The index is the list size before adding, captured by the click handler, so tabs are
            // numbered in the order they were added.
            final int position = tabs.size();
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        public void setOnTabSelectedListener(OnTabSelectedListener listener) {
            this.listener = listener;
        }

        public View getTab(int position) {
            return tabs.get(position);
        }

        public void select(int position) {
            if (position == current) {
                if (listener != null) {
                    listener.onTabReselected(position);
                }
                return;
            }
            // An index with no tab still becomes current, and then every tab is drawn in the
            // normal colour.
            current = position;
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setTextColor(i == position ? SELECTED : NORMAL);
            }
            if (listener != null) {
                listener.onTabSelected(position);
            }
        }

        public void showDot(int position, boolean show) {
            // Sets the dot as the tab's right compound drawable; hiding it clears all four
            // compound drawables.
            tabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? com.solvivo.lib_common.R.drawable.shape_red_dot : 0, 0);
        }
    }
}
