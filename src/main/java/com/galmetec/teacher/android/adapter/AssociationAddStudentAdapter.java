/*
 * Shows students as name chips whose background and text colour follow each Student's isSelect
 * flag. setDates swaps the whole list and redraws it.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Student;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AssociationAddStudentAdapter extends CommonAdapter<Student> {

    private Context context;

    public AssociationAddStudentAdapter(Context context, int layoutId, List<Student> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setDates(List<Student> datas) {
        // Points the base class at the caller's list and redraws. getDates returns that same list,
        // so changes made to it appear on the next redraw.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<Student> getDates(){
        return mDatas;
    }

    @Override
    protected void convert(ViewHolder holder, Student studentsBean, int position) {
        TextView studentTv = holder.getView(R.id.students_name_tv);
        // Selected students get the blue filled shape with white text, others the grey outline
        // with Grey_500 text. Both cases set the styling on every bind, so recycled chips carry no
        // old styling.
        if (studentsBean.isSelect()) {
            studentTv.setBackgroundResource(R.drawable.shape_blue_4dp);
            studentTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            studentTv.setBackgroundResource(R.drawable.shape_gray_line_4dp);
            studentTv.setTextColor(context.getResources().getColor(R.color.Grey_500));
        }
        studentTv.setText(studentsBean.getName());

    }
}
