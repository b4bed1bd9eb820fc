/*
 * Renders one row per student in an attendance list, writing the student number and name and
 * turning the string checkin code into a status label and text colors. The isCheckin flag, set
 * through setCheckin, picks between the two branches of convert. When it is true, the back_iv view
 * is shown and an empty code is shown as attended. When it is false, back_iv is hidden and the
 * code is compared directly. The flag is read at bind time, so rows already on screen keep their
 * old look until they are bound again.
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

public class AttendanceDetailAdapterV2 extends CommonAdapter<AttendanceStudentV2.StudentsBean> {
    /**
     * 是否签到状态
     */
    private boolean isCheckin = false;
    private int count;
    private Context context;
    /**
     * Public handle to the back_iv view, overwritten on each convert. It points at the view of
     * whichever row was bound last, not at any particular student.
     */
    public View ivBack;

    public AttendanceDetailAdapterV2(Context context, int layoutId, List<AttendanceStudentV2.StudentsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceStudentV2.StudentsBean item, int position) {
        // Number and name are written before any status check, so they are refreshed for every row
        // whatever its code.
        holder.setText(R.id.stu_id_tv, item.getSn());
        holder.setText(R.id.stu_name_tv, item.getName());
        ivBack = holder.getView(R.id.back_iv);
        if (isCheckin) {
            holder.setVisible(R.id.back_iv, true);
            // TextUtils.isEmpty covers both null and "". In this mode a student with no code yet
            // gets the attended label "出勤" in the secondary color on all three texts, unlike code
            // "1", which colors the status with main_color.
            if (TextUtils.isEmpty(item.getCheckin())) {
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setText(R.id.attendance_c_tv, "出勤");
            } else {
                // Codes map as "1" attended and "0" absent, both with labels from string
                // resources, then "2" leave, "3" late, "4" left early and "5" truant, the last
                // four with hardcoded labels in red. A code outside 0 to 5 sets nothing, so a
                // recycled row keeps the text and colors of the student it showed before.
                if (item.getCheckin().equals("1")) {
                    holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.attendance));
                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));

                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                } else if (item.getCheckin().equals("0")) {
                    holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.ansence));

                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.red));
                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                }else if (item.getCheckin().equals("2")) {
                    holder.setText(R.id.attendance_c_tv, "请假");

                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                }else if (item.getCheckin().equals("3")) {
                    holder.setText(R.id.attendance_c_tv, "迟到");

                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                }else if (item.getCheckin().equals("4")) {
                    holder.setText(R.id.attendance_c_tv, "早退");

                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                }else if (item.getCheckin().equals("5")) {
                    holder.setText(R.id.attendance_c_tv, "旷课");

                    holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                    holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                    holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                }
            }
        } else {
            holder.setVisible(R.id.back_iv, false);

            // In this mode getCheckin() must be non-null, since equals is called on it without the
            // empty check used above. The code-to-label mapping and colors are the same as in the
            // isCheckin branch.
            if (item.getCheckin().equals("1")) {
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.attendance));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.main_color));

                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            } else if (item.getCheckin().equals("0")) {
                holder.setText(R.id.attendance_c_tv, mContext.getString(R.string.ansence));

                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.class_time_select));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }else if (item.getCheckin().equals("2")) {
                holder.setText(R.id.attendance_c_tv, "请假");

                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }else if (item.getCheckin().equals("3")) {
                holder.setText(R.id.attendance_c_tv, "迟到");

                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }else if (item.getCheckin().equals("4")) {
                holder.setText(R.id.attendance_c_tv, "早退");

                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }else if (item.getCheckin().equals("5")) {
                holder.setText(R.id.attendance_c_tv, "旷课");

                holder.setTextColor(R.id.attendance_c_tv, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.stu_id_tv, mContext.getResources().getColor(R.color.color_text_secondary));
                holder.setTextColor(R.id.stu_name_tv, mContext.getResources().getColor(R.color.color_text_secondary));
            }
        }

    }

    /**
     * Setting the mode redraws nothing by itself; only rows bound after the call pick up the new
     * back_iv visibility and empty-code handling.
     */
    public void setCheckin(boolean checkin) {
        isCheckin = checkin;
    }

    public boolean isCheckin() {
        return isCheckin;
    }

}
