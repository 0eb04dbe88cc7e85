package com.solvivo.lib_common.loading;

import android.view.View;

/**
 * Sets up the failed view of a {@link LoadingHelper} once it is created (e.g. a tap that retries).
 */
public interface FailedViewCallback {

    void setupFailedView(View failedView);
}
