/*
 * Fills one list row per class number with a label from CommonUtils.filterKlassName, using the
 * grade index given at construction for every row.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ActClassListAdapter extends CommonAdapter<Integer> {


    private int index = 0;
    private Context context;
    public int gradeIndex;

    public ActClassListAdapter(Context context, int layoutId, List<Integer> datas, int gradeIndex) {
        super(context, layoutId, datas);
        this.context = context;
        this.gradeIndex = gradeIndex;
    }


    @Override
    protected void convert(ViewHolder holder, Integer integer, int position) {


        // The third argument is the plain fallback label, e.g. class 3 gives "3班".
        holder.setText(R.id.grade_name_tv, CommonUtils.filterKlassName(gradeIndex,integer,integer+"班"));

    }


}
