/*
 * Stand-in for OnRefreshListener of SmartRefreshLayout 1.x, which no registry serves. Written from
 * the app's calls: told when the layout starts refreshing.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The layout has started refreshing; the listener calls finishRefresh when done. */
    void onRefresh(RefreshLayout refreshlayout);
}
