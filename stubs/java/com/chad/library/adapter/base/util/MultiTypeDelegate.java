/*
 * Stand-in for MultiTypeDelegate of BaseRecyclerViewAdapterHelper, which no registry serves.
 * Written from the app's calls: it maps each item to a view type and each registered type to its
 * item layout, for BaseQuickAdapter.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of one item. */
    protected abstract int getItemType(T t);

    /** Uses layoutResId for items of the given type; returns this for chaining. */
    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of the item, for the adapter. */
    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    /** The layout registered for the type, for the adapter. */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
