package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the app's feed and related lists.
 */
public class MkitRecyclerView extends RecyclerView {

    public MkitRecyclerView(Context context) {
        super(context);
    }

    public MkitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
