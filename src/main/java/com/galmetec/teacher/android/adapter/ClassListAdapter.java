/*
 * Shows a plain list of class-name strings, one TextView per row. Rows are reused through a holder
 * stored in the view tag, so each row is inflated at most once.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

import java.util.ArrayList;

/**
 * 班级列表的适配器
 */
public class ClassListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes made by the caller appear only after the list redraws.
     */
    private ArrayList<String> mClassList;
    private Context mContext;

    public ClassListAdapter(Context context, ArrayList<String> classList) {
        mContext = context;
        mClassList = classList;
    }

    @Override
    public int getCount() {
        return mClassList.size();
    }

    @Override
    public Object getItem(int i) {
        return mClassList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        // Inflates a row and caches its TextView in the tag only when no recycled view is passed
        // in.
        if (view == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.ll_class_list_item, null);
            holder.tvClass = (TextView) v.findViewById(R.id.tv_teach_class);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        holder.tvClass.setText(mClassList.get(position));
        return v;
    }

    public class ViewHolder {
        TextView tvClass;
    }

}
