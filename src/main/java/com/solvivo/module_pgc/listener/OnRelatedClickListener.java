/*
 * Callbacks for a more action and taps on related items.
 */
package com.solvivo.module_pgc.listener;

import android.view.View;

public interface OnRelatedClickListener {
    void onMoreClick();

    void onRelatedClick(View view, Object item, int position);
}
