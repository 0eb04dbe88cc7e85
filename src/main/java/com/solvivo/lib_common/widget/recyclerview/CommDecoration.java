/*
 * Reads the theme's list divider once. getItemOffsets reserves room after each row and onDraw
 * paints the divider in that room; with no theme divider, both do nothing. size() picks the
 * thickness: the value from setDividerHeight if it is positive, otherwise the drawable's own
 * height or width, and at least 1.
 */
package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider (the theme's list divider) between the rows of a list laid out in the given
 * orientation ({@link LinearLayoutManager#VERTICAL} or HORIZONTAL).
 */
public class CommDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private int dividerHeight;

    public CommDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stops one short of the last visible child, so nothing is painted after it, although
        // getItemOffsets still leaves a gap after every item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom edge, inside the gap getItemOffsets
                // added below it, and spans the list's width between its paddings.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    /** The divider's thickness in pixels, instead of the theme divider's own. */
    public void setDividerHeight(int height) {
        dividerHeight = height;
    }

    private int size() {
        if (dividerHeight > 0) {
            return dividerHeight;
        }
        // A drawable without an intrinsic size reports -1, so the max gives 1 px.
        return orientation == LinearLayoutManager.VERTICAL ? Math.max(1, divider.getIntrinsicHeight()) : Math.max(1, divider.getIntrinsicWidth());
    }
}
