/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper, which no registry serves.
 * Written from the app's calls: a RecyclerView adapter over a list with optional header views
 * shown above the items, one item layout or per-type layouts from a MultiTypeDelegate, and an item
 * click listener whose position counts items only. Each bind hands the holder and item to convert.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View type of the header row; item types from a MultiTypeDelegate must differ from it. */
    public static final int HEADER_VIEW = 0x00000111;

    /** The context of the RecyclerView, set when the first holder is created. */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one item from its data. */
    protected abstract void convert(K helper, T item);

    /** Replaces the list (null means empty) and redraws. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The adapter's list itself, not a copy. */
    public List<T> getData() {
        return mData;
    }

    /** Adds a view to the header shown above the items. */
    public void addHeaderView(View header) {
        boolean first = mHeaderLayout == null;
        if (first) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int getHeaderCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        T item = mData.get(position - getHeaderCount());
        return mMultiTypeDelegate == null ? 0 : mMultiTypeDelegate.getDefItemViewType(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return (K) new BaseViewHolder(mHeaderLayout);
        }
        int layoutId = mMultiTypeDelegate == null ? mLayoutResId : mMultiTypeDelegate.getLayoutId(viewType);
        // Every adapter in the app uses BaseViewHolder itself as K.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            convert(holder, mData.get(position - getHeaderCount()));
        }
    }

    public interface OnItemClickListener {
        /** position is the item's index in getData(), headers not counted. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
