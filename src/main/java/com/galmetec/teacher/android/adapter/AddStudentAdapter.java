/*
 * Binds Student items to a single name TextView through CommonAdapter and styles it by selection
 * state; setDates swaps the backing list and redraws.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Student;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AddStudentAdapter extends CommonAdapter<Student> {
    private Context context;

    public AddStudentAdapter(Context context, int layoutId, List<Student> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setDates(List<Student> datas) {
        // Replaces the list reference in place of copying it, then redraws all rows.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<Student> getDates() {
        return mDatas;
    }

    @Override
    protected void convert(ViewHolder holder, Student student, int position) {
        TextView studentsNameTv = (TextView) holder.getView(R.id.students_name_tv);

        // Unselected students get a blue background with white text, and selected ones a grey
        // outline with grey text.
        if (!student.isSelect()) {
            studentsNameTv.setBackgroundResource(R.drawable.shape_blue_4dp);
            studentsNameTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            studentsNameTv.setBackgroundResource(R.drawable.shape_gray_line_4dp);
            studentsNameTv.setTextColor(context.getResources().getColor(R.color.Grey_500));
        }
        studentsNameTv.setText(student.getName());
    }

}
