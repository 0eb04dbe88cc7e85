/*
 * Subclasses SwipeRefreshLayout without changing its behaviour; the two constructors serve
 * creation in code and inflation from XML.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the feeds.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this AttributeSet form.
     */
    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
