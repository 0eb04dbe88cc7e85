package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list placed inside another scrolling view (related items, tags).
 */
public class RecyclerViewRelated extends RecyclerView {

    public RecyclerViewRelated(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
