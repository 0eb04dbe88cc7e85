/*
 * Both constructors hand straight to RecyclerView and add no behaviour of their own.
 */
package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of the feeds.
 */
public class MkitRecyclerView extends RecyclerView {

    public MkitRecyclerView(Context context) {
        super(context);
    }

    public MkitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
