/*
 * Stand-in for the RefreshLayout interface of SmartRefreshLayout 1.x, which no registry serves.
 * Written from the app's calls: what the app does with a refresh layout, implemented by
 * SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** false stops pulling up from loading more. */
    RefreshLayout setEnableLoadmore(boolean enable);

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load now. */
    RefreshLayout finishLoadmore();

    /** Ends the load after delayed milliseconds. */
    RefreshLayout finishLoadmore(int delayed);

    /** Ends the load and loads no more until the next refresh starts. */
    RefreshLayout finishLoadmoreWithNoMoreData();

    boolean isRefreshing();

    boolean isLoading();
}
