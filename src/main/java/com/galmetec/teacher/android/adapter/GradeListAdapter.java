/*
 * Shows each grade-number string as its grade name, so "1" maps to Constants.GRADES_ARRAY[0]. A
 * non-numeric string throws NumberFormatException, and a number outside the array throws an index
 * exception.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class GradeListAdapter extends CommonAdapter<String> {

    private Context context;
    private int index = 0;

    public GradeListAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.grade_name_tv,Constants.GRADES_ARRAY[Integer.valueOf(s) - 1]);
    }
}
