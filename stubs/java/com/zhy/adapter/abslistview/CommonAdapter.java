/*
 * Stand-in for CommonAdapter of hongyangAndroid's base-adapter (abslistview part), which no
 * registry serves. Written from the app's calls: a BaseAdapter over a list that inflates one row
 * layout and hands each row's ViewHolder, item and position to convert.
 */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /** The caller's list itself, not a copy. */
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /** Fills one row from its item. */
    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
