/*
 * Shows students as cells labelled with getName, with one of three looks chosen in order:
 * selected, state 1, then everything else. Selection and state live on each SkillStudentModel, so
 * the caller changes them and then calls notifyDataSetChanged.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SkillStudentModel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StudentSelectStudentAdapter extends CommonAdapter<SkillStudentModel> {

    private String grade;

    public StudentSelectStudentAdapter(Context context, int layoutId, List<SkillStudentModel> datas) {
        super(context, layoutId, datas);
        this.grade = grade;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SkillStudentModel item, int position) {
        // isSelect is checked first, so a selected student with state 1 gets the selected look;
        // only unselected students with state 1 get main_color text on Grey_200.
        viewHolder.setText(R.id.skill_student_tv, item.getName());
        //如果被选择的话
        if (item.isSelect()) {
            viewHolder.setTextColorRes(R.id.skill_student_tv, R.color.white);
            viewHolder.setBackgroundRes(R.id.skill_student_tv, R.color.main_color);
        } else if (item.getState() == 1) {
            viewHolder.setTextColorRes(R.id.skill_student_tv, R.color.main_color);
            viewHolder.setBackgroundRes(R.id.skill_student_tv, R.color.Grey_200);
        } else {
            // Any state other than 1, on an unselected student, gets the plain text_black_1 on
            // Grey_300 look.
            viewHolder.setTextColorRes(R.id.skill_student_tv, R.color.text_black_1);
            viewHolder.setBackgroundRes(R.id.skill_student_tv, R.color.Grey_300);
        }
    }
}
