/*
 * Binds one attendance session row: its date formatted to the minute, and the share of its
 * students counted as attended, shown as a percentage string.
 */
package com.galmetec.teacher.android.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.AttendanceBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class AssociationAttendanceAdapter extends BaseQuickAdapter<AttendanceBean, BaseViewHolder> {

    public AssociationAttendanceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceBean item) {

        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // getDate is passed to TimeUtils.millis2String as epoch milliseconds and formatted with
        // the pattern above.
        helper.setText(R.id.att_time_tv, TimeUtils.millis2String(item.getDate(), dataFormat));

        // present, late and left early all count as attended
        int count = 0;
        for (AttendanceBean.StudentsBean bean : item.getStudents()) {
            if (bean.getCheckin() == 1 || bean.getCheckin() == 3 || bean.getCheckin() == 4) {
                count++;
            }
        }
        // With 3 of 4 students counted, 3 * 100.0 / 4 gives 75.0, shown as 75.00%. The total == 0
        // check keeps an empty session from computing 0 / 0, which yields NaN.
        int total = item.getStudents().size();
        double attendanceNumber = total == 0 ? 0 : count * 100.0 / total;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String attendanceNumberString = decimalFormat.format(attendanceNumber) + "%";
        // A zero share is shown as plain 0% because the #.00 pattern would print .00 with no
        // leading digit.
        helper.setText(R.id.att_percentage_tv, attendanceNumber == 0 ? "0%" : attendanceNumberString);
    }
}
