/*
 * Turns the vertical offsets an AppBarLayout reports into three coarse states. It calls the
 * subclass's onStateChanged only when the state differs from the last one seen.
 */
package com.solvivo.module_user.view;

import android.support.design.widget.AppBarLayout;

/**
 * Abstract AppBarLayout.OnOffsetChangedListener to capture app bar
 * state "IDLE", "COLLAPSED" and "EXPANDED".
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum ScrollState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset that is neither zero nor at the full range reports
     * nothing.
     */
    private ScrollState state = ScrollState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset==0) {
            if (state != ScrollState.EXPANDED) {
                onStateChanged(appBarLayout, ScrollState.EXPANDED);
            }
            state = ScrollState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != ScrollState.COLLAPSED) {
                onStateChanged(appBarLayout, ScrollState.COLLAPSED);
            }
            state = ScrollState.COLLAPSED;
        } else {
            if (state != ScrollState.IDLE) {
                onStateChanged(appBarLayout, ScrollState.IDLE);
            }
            state = ScrollState.IDLE;
        }
    }


    public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state);

}
