package com.solvivo.lib_common.loading;

import android.view.View;

import com.solvivo.lib_common.R;

/**
 * The empty and error views of a {@link LoadingHelper}: the layout of the empty view, and hooks
 * called when a status view is created ({@link #onViewCreated} for each of them).
 */
public abstract class StatusView {

    public int getLayoutId() {
        return R.layout.club_status_empty;
    }

    public void onViewCreated(View view) {
    }

    public void onErrorViewCreated(View view) {
    }

    public void onEmptyViewCreated(View view) {
    }
}
