/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve:
 * the layout's interface as its listeners receive it, with the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setNoMoreData(boolean noMoreData);
}
