/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): makes the footer of a layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
