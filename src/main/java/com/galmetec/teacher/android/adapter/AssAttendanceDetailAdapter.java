/*
 * Binds one student row of an attendance detail list. The student number and name go into two text
 * views, and the student's check-in code picks the status label and the colours of all three text
 * views. The isCheckin flag, set from outside through setCheckin, decides whether the back_iv
 * image is shown and whether an unmatched code still gets a label. The base CommonAdapter inflates
 * the layout given to the constructor and calls convert for each visible position, so both the
 * flag and the data list shape every row.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AssAttendanceDetailAdapter extends CommonAdapter<AttendanceBean.StudentsBean> {

    /**
     * Reassigned on every convert call, so after a layout pass it holds the back_iv view of
     * whichever row was bound last, not the view of any particular student.
     */
    public View ivBack;

    private int count;

    /**
     * Read by convert each time a row is bound, so a change only shows on rows bound afterwards;
     * visible rows need a redraw such as notifyDataSetChanged to pick it up.
     */
    private boolean isCheckin = false;

    /**
     * Held next to the base class's mContext; the code-2 branch of the non-check-in path reads its
     * resources for colours.
     */
    private Context context;

    public AssAttendanceDetailAdapter(Context context, int layoutId, List<AttendanceBean.StudentsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setCheckin(boolean checkin) {
        isCheckin = checkin;
    }

    public boolean isCheckin() {
        return isCheckin;
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceBean.StudentsBean studentsBean, int position) {

        holder.setText(R.id.stu_id_tv, studentsBean.getSn());
        holder.setText(R.id.stu_name_tv, studentsBean.getName());

        ivBack = holder.getView(R.id.back_iv);
        // Both branches map codes 0 to 5 to the same labels and colours. They differ only in
        // back_iv visibility and in that this branch alone has a fallback for other codes.
        if (isCheckin) {
            holder.setVisible(R.id.back_iv, true);

            // Code 1 shows the attendance string resource in main_color, with number and name in
            // the secondary text colour.
            if (studentsBean.getCheckin() == 1) {
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.attendance));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 0) {
                // Code 0 is the only case that colours the student number red, so the row itself
                // is marked and not just its label.
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.ansence));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 2) {
                // Codes 2 to 5 share one colour scheme: a red label with number and name in the
                // secondary colour. Only the hard-coded label differs: leave (2), late (3), left
                // early (4), absent (5).
                holder.setText(R.id.attendance_c_tv, "请假");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 3) {
                holder.setText(R.id.attendance_c_tv, "迟到");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 4) {
                holder.setText(R.id.attendance_c_tv, "早退");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 5) {
                holder.setText(R.id.attendance_c_tv, "缺勤");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else {
                // Any other code gets the present label 出勤 with all three text views in the
                // secondary colour, so every row has a label while isCheckin is true.
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setText(R.id.attendance_c_tv, "出勤");
            }

        } else {

            // With isCheckin false the back image is hidden, and only codes 0 to 5 set the label
            // and colours here.
            holder.setVisible(R.id.back_iv, false);
            if (studentsBean.getCheckin() == 1) {
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.attendance));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 0) {
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.ansence));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 2) {
                holder.setText(R.id.attendance_c_tv, "请假");
                holder.setTextColor(R.id.attendance_c_tv, context.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, context.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, context.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 3) {
                holder.setText(R.id.attendance_c_tv, "迟到");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 4) {
                holder.setText(R.id.attendance_c_tv, "早退");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (studentsBean.getCheckin() == 5) {
                holder.setText(R.id.attendance_c_tv, "缺勤");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }
        }
    }
}
