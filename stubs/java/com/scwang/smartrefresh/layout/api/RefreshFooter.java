/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the footer shown while loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
