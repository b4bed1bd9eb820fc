/*
 * Stand-in for ViewHolder of hongyangAndroid's base-adapter (abslistview part), which no registry
 * serves. Written from the app's calls: it wraps one inflated row of a CommonAdapter and looks its
 * views up by id, keeping each found view.
 */
package com.zhy.adapter.abslistview;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    /** The row view this holder was made for. */
    public View getConvertView() {
        return mConvertView;
    }

    /** The view with the given id inside the row. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** color is a colour value, not a resource id. */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /** colorRes is a colour resource id. */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        tv.setTextColor(ContextCompat.getColor(mConvertView.getContext(), colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** false hides the view with GONE. */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
