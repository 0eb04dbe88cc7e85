package com.solvivo.lib_common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces a grid of spanCount columns: the columns share the horizontal space between them, and
 * every cell has topSpace above it.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int topSpace;
    private final int spanCount;

    public SpacesItemDecoration(int space, int topSpace, int spanCount) {
        this.space = space;
        this.topSpace = topSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = topSpace;
    }
}
