/*
 * Binds one student row of a performance detail list. It writes the number and name and turns the
 * student's stu_perform code into a rating label with matching colours. The isCurrentTime flag,
 * set through setCurrentTime, toggles the back_iv image on every row bound after the change.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AssPerformanceDetailAdapter extends CommonAdapter<AttendanceBean.StudentsBean> {

    private int count;

    /**
     * Reassigned on every bind, so it refers to the back_iv view of the most recently bound row.
     */
    public View ivBack;

    private boolean isCurrentTime = false;

    public AssPerformanceDetailAdapter(Context context, int layoutId, List<AttendanceBean.StudentsBean> datas) {
        super(context, layoutId, datas);
    }

    public boolean isCurrentTime() {
        return isCurrentTime;
    }

    public void setCurrentTime(boolean currentTime) {
        isCurrentTime = currentTime;
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceBean.StudentsBean studentsBean, int position) {

        holder.setText(R.id.stu_id_tv, studentsBean.getSn());
        holder.setText(R.id.stu_name_tv, studentsBean.getName());

        ivBack = holder.getView(R.id.back_iv);
        // Visibility is written on every bind, as true or false, so a recycled row never keeps the
        // previous row's state.
        holder.setVisible(R.id.back_iv, isCurrentTime);

        // Code 1 shows the poor label in red, code 2 the excellent label in class_time_select, and
        // code 3 the good label in main_color. Number and name use the secondary colour in every
        // case.
        if (studentsBean.getStu_perform() == 1) {
            holder.setText(R.id.attendance_c_tv, "差");
            holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
            holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
        } else if (studentsBean.getStu_perform() == 2) {
            holder.setText(R.id.attendance_c_tv, "优秀");
            holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
            holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
        } else if (studentsBean.getStu_perform() == 3) {
            holder.setText(R.id.attendance_c_tv, "良好");
            holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));
            holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
        } else {
            holder.setText(R.id.attendance_c_tv, "良好");
            holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));
            holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
        }
    }
}
