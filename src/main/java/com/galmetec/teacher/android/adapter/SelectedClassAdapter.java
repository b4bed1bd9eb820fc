/*
 * Shows each element of a plain list as one text cell of a grid item layout. Each element is
 * converted by string concatenation, so any object shows its string form and null shows "null".
 * Count, item and id follow the list directly, with the position used as the id.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

import java.util.List;

public class SelectedClassAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Raw List stored as given rather than copied, so the caller's later changes appear once the
     * adapter is refreshed.
     */
    private List classSelectList;

    public SelectedClassAdapter(Context mContext, List classSelectList) {
        this.mContext = mContext;
        this.classSelectList = classSelectList;
    }

    @Override
    public int getCount() {
        return classSelectList.size();
    }

    @Override
    public Object getItem(int position) {
        return classSelectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.gv_selected_class_item, null);
        TextView tv_select_class = view.findViewById(R.id.tv_select_class);
        tv_select_class.setText(classSelectList.get(position) + "");
        return view;
    }

}
