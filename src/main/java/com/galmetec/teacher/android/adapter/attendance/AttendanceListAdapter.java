/*
 * Renders one attendance record per row. Each row shows the record's date as yyyy.MM.dd, the
 * lesson number passed through CodeUtils.numberToChinese, the grade and class name, a tag for
 * records from the "classRoom" source, and an attendance rate counted from the record's students.
 */
package com.galmetec.teacher.android.adapter.attendance;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.utils.CodeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AttendanceListAdapter extends CommonAdapter<AttendanceBean> {

    public AttendanceListAdapter(Context context, int layoutId, List<AttendanceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceBean item, int position) {
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("yyyy.MM.dd")));
        holder.setText(R.id.tv_lesson, "第" + CodeUtils.numberToChinese(item.getLessons()) + "节课");
        // getGrade() is 1-based, so grade 1 reads GRADES_ARRAY[0].
        holder.setText(R.id.tv_class, Constants.GRADES_ARRAY[item.getGrade() - 1] + item.getKlass() + "班");

        if ("classRoom".equals(item.getSource())) {
            holder.getView(R.id.tv_class_tag).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout while hiding it.
            holder.getView(R.id.tv_class_tag).setVisibility(View.INVISIBLE);
        }

        // 出勤、迟到、早退都计入出勤率
        int number = 0;
        for (AttendanceBean.StudentsBean s : item.getStudents()) {
            if (s.getCheckin() == 1 || s.getCheckin() == 3 || s.getCheckin() == 4) {
                number++;
            }
        }
        // For example, 2 of 3 students counted gives 66.666…, shown as "66.67%". An empty student
        // list gives a rate of 0.
        double rate = item.getStudents().isEmpty() ? 0 : number * 100.0 / item.getStudents().size();
        // The "#.00" pattern prints no leading zero, so a rate of 0.5 becomes ".50%" and 100
        // becomes "100.00%".
        DecimalFormat df = new DecimalFormat("#.00");
        String rateStr = df.format(rate) + "%";
        // Zero is special-cased because "#.00" would print it as ".00".
        holder.setText(R.id.tv_rate, rate == 0 ? "0%" : rateStr);
    }
}
