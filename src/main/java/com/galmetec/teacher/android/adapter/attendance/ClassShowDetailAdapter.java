/*
 * Renders one row per student with the student number, name and a performance rating taken from
 * the stu_perform string code. An empty code or "3" shows "良好" (good) in main_color, "1" shows "差"
 * (poor) in red, and "2" shows "优秀" (excellent) in class_time_select. Any other code sets no
 * rating, so a recycled row keeps its previous label and colors. The isCurrentTime flag, set by
 * setCurrentTime, decides at bind time whether each row's back_iv view is visible.
 */
package com.galmetec.teacher.android.adapter.attendance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.AttendanceStudentV2;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ClassShowDetailAdapter extends CommonAdapter<AttendanceStudentV2.StudentsBean> {
    private int count;
    /**
     * Only read by convert to show or hide back_iv, so rows already on screen change only when
     * they are bound again.
     */
    private boolean isCurrentTime = false;
    private Context context;
    /**
     * Overwritten on every convert, so it holds the back_iv view of the row bound last.
     */
    public View ivBack;

    public ClassShowDetailAdapter(Context context, int layoutId, List<AttendanceStudentV2.StudentsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }


    public boolean isCurrentTime() {
        return isCurrentTime;
    }

    public void setCurrentTime(boolean currentTime) {
        isCurrentTime = currentTime;
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceStudentV2.StudentsBean item, int position) {
        holder.setText(R.id.stu_id_tv, item.getSn());
        holder.setText(R.id.stu_name_tv, item.getName());
        ivBack = holder.getView(R.id.back_iv);
        holder.setVisible(R.id.back_iv, isCurrentTime);

        // A null or empty rating falls back to the same good label and colors as code "3", so a
        // student with no rating is shown as good.
        if (TextUtils.isEmpty(item.getStu_perform())) {
            holder.setText(R.id.attendance_c_tv, "良好");
            holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));

            holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
        } else {
            if (item.getStu_perform().equals("1")) {
                holder.setText(R.id.attendance_c_tv, "差");

                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (item.getStu_perform().equals("2")) {
                holder.setText(R.id.attendance_c_tv, "优秀");

                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (item.getStu_perform().equals("3")) {
                holder.setText(R.id.attendance_c_tv, "良好");
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));

                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }
        }

    }
}
