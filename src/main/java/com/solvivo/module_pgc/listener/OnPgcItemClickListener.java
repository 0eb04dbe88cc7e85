/*
 * Callbacks for dislike taps on feed items and the last-read entry.
 */
package com.solvivo.module_pgc.listener;

import android.view.View;

public interface OnPgcItemClickListener {
    void onDislikeClick(View view, Object item, int position);

    void onLastReadClick();
}
