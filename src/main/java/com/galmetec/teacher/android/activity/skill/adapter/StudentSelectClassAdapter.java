/*
 * Shows classes as cells labelled with getGradeKlass. A class whose isSelect is true gets white
 * text on main_color, and every other class gets text_black_1 on Grey_300. The selection lives in
 * each ClassModel, so the caller flips isSelect and then calls notifyDataSetChanged to update the
 * cells.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.ClassModel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StudentSelectClassAdapter extends CommonAdapter<ClassModel> {

    private String grade;

    public StudentSelectClassAdapter(Context context, int layoutId, List<ClassModel> datas) {
        super(context, layoutId, datas);
        this.grade = grade;
    }

    /**
     * The background and text color are both set in each branch, so a recycled cell never keeps
     * the look of the class it showed before.
     */
    @Override
    protected void convert(ViewHolder viewHolder, ClassModel item, int position) {
        viewHolder.setText(R.id.skill_student_tv, item.getGradeKlass());
        if (item.isSelect()) {
            viewHolder.setBackgroundRes(R.id.skill_student_tv, R.color.main_color);
            viewHolder.setTextColorRes(R.id.skill_student_tv, R.color.mdtp_white);
        } else {
            viewHolder.setBackgroundRes(R.id.skill_student_tv, R.color.Grey_300);
            viewHolder.setTextColorRes(R.id.skill_student_tv, R.color.text_black_1);
        }
    }
}
