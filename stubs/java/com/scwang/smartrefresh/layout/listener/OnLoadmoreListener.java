/*
 * Stand-in for OnLoadmoreListener of SmartRefreshLayout 1.x, which no registry serves. Written from
 * the app's calls: told when the layout starts loading more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    /** The layout has started loading more; the listener calls finishLoadmore when done. */
    void onLoadmore(RefreshLayout refreshlayout);
}
