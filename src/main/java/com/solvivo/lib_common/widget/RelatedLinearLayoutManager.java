package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the lists shown inside a detail page (related items, comments,
 * replies).
 */
public class RelatedLinearLayoutManager extends LinearLayoutManager {

    public RelatedLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
