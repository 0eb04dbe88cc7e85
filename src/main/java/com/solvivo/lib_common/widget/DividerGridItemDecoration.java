/*
 * Item decoration for grid and staggered-grid RecyclerViews that reserves gaps in getItemOffsets
 * and paints one divider drawable into them in onDraw. Gap thickness is the drawable's intrinsic
 * size multiplied by dividerSize. getItemOffsets splits the horizontal gap across each row so that
 * columns keep equal width. It leaves no bottom gap on the last row, or on the last item of each
 * column in horizontal staggered grids. onDraw paints one strip under and one strip to the right
 * of every attached child.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider}; //系统自带的 divider
    private Drawable divider;
    /**
     * Multiplier applied to the drawable's intrinsic width and height to get the gap thickness.
     */
    private int dividerSize;

    /**
     * Gaps of the theme's list divider, {@code size} times its own thickness.
     */
    public DividerGridItemDecoration(Context context, int size) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        dividerSize = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Returns -1 for any layout manager other than the two grid types.
     */
    private int spanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount() ;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Runs past the child's right margin by one scaled divider width, so this strip also
            // covers the corner where it meets the strip drawn by drawVertical.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth() * dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top +  divider.getIntrinsicHeight() * dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Starts at the child's right margin edge and is one scaled divider width wide. It
            // spans only the child's height, because drawHorizontal fills the corner.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth() * dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isLastSpanItem(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Gives the position where the last row starts: 10 items in 3 spans gives 9,
            // so only position 9 counts as the last row.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            if (pos >= childCount)//如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount)//如果是最后一行，则不需要绘制底部
                    return true;
            } else {
                // In a horizontal staggered grid each span is a row, so the item closing every run
                // of spanCount positions gets no bottom gap. With 3 spans those are positions 2, 5
                // and 8.
                if ((pos + 1) % spanCount == 0)//如果是最后一行，则不需要绘制底部
                    return true ;
            }
        } return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = spanCountOf(parent);
        // Uses the adapter's item count, not the attached children, so the last-row test works on
        // absolute positions.
        int childCount = parent.getAdapter().getItemCount();
        // This is the share of the inter-column gaps that each cell gives up. With 3 spans, a 12
        // px drawable and dividerSize 1: (3-1)*12/3 = 8.
        int totalHorizontalSpacing = (spanCount - 1)*divider.getIntrinsicHeight() * dividerSize / spanCount;
        // Column c gets left = c*(gap - share). Columns 0, 1 and 2 get lefts of 0, 4 and 8 and
        // rights of 8, 4 and 0, so every cell loses 8 and each adjacent pair sums to 12. Width
        // sets the gap and height sets the share, so spacing is even only when they match.
        int left = (divider.getIntrinsicWidth() * dividerSize - totalHorizontalSpacing)*(itemPosition % spanCount);
        int right = totalHorizontalSpacing - left;
        int bottom = isLastSpanItem(parent, itemPosition, spanCount, childCount)? 0:divider.getIntrinsicHeight() * dividerSize;
        outRect.set(left, 0, right, bottom);
    }



}
