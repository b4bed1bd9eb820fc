/*
 * Renders grade tags for a filter list in which each item is either "全部" (all) or a 1-based grade
 * number as a string. Tags that match the selected value held in select are highlighted.
 */
package com.galmetec.teacher.android.adapter.attendance;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AttendanceGradeAdapter extends CommonAdapter<String> {
    private Context context;
    private String select = "";

    public AttendanceGradeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        if ("全部".equals(item)) {
            holder.setText(R.id.item_attendance_grade_tv, item);
        } else {
            // Grade "3" shows Constants.GRADES_ARRAY[2]. An item that is not an integer makes
            // Integer.parseInt throw NumberFormatException.
            holder.setText(R.id.item_attendance_grade_tv, Constants.GRADES_ARRAY[Integer.parseInt(item) - 1]);
        }
        // Selecting "全部" highlights every tag. The initial "" matches no item, so all tags start
        // unhighlighted.
        if (select.equals(item) || "全部".equals(select)) {
            holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
            holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
        } else {
            holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_b0defd_4dp);
            holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.grade_un_select));
        }
    }


}
