/*
 * Supplies a tab's title and the drawable resources for its selected and unselected states.
 */
package com.solvivo.lib_common.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
