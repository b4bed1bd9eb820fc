/*
 * Lists students' attendance under a header row at position 0, which is only enlarged and gets no
 * data. Each following row shows a two-digit number, the name, and a present or absent label taken
 * from the student's checkin field, where "0" means absent. Absent rows are shown in orange. When
 * setCheckin(true) is in effect, tapping a label flips that student's checkin, moves the
 * attendanceNum counter, posts the new count as an AttendanceNumEvent on the default EventBus, and
 * rebinds the list. The caller seeds the counter with setAttendanceNum, and it is never recomputed
 * from the list.
 */
package com.galmetec.teacher.android.adapter.attendance;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.event.AttendanceNumEvent;
import com.galmetec.teacher.android.model.AttendanceStudent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceDetailAdapter extends CommonAdapter<AttendanceStudent> {

    private Context context;
    private  boolean isCheckin=false; //判断是否签到  默认false  不签到
    /**
     * A running count that changes by one per tap; it starts from whatever setAttendanceNum
     * supplied.
     */
    private  int attendanceNum=0;


    public AttendanceDetailAdapter(Context context, int layoutId, List<AttendanceStudent> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The header has its own view type, so its 16f text sizes are never recycled into a
        // student row.
        return position == 0 ? 0 : 1;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final AttendanceStudent item, final int position) {
        final TextView item_attendance_detail_num = (TextView) viewHolder.getView(R.id.item_attendance_detail_num);
        final TextView item_attendance_detail_name = (TextView) viewHolder.getView(R.id.item_attendance_detail_name);
        final TextView item_attendance_detail_attendance = (TextView) viewHolder.getView(R.id.item_attendance_detail_attendance);
        if(position==0){
            item_attendance_detail_num.setTextSize(16f);
            item_attendance_detail_name.setTextSize(16f);
            item_attendance_detail_attendance.setTextSize(16f);
        }else {
            // The header takes position 0, so students are numbered from 1: position 1 shows "01"
            // and position 12 shows "12".
            item_attendance_detail_num.setText(String.format("%02d",position));
            item_attendance_detail_name.setText(item.name);
            // The listener below uses this value captured at bind time, not item.checkin after a
            // tap.
            final String checkin = item.checkin;
            // "0" shows the absent label; any other value shows the present label.
            item_attendance_detail_attendance.setText(StringUtils.equals("0",checkin)?mContext.getString(R.string.ansence):mContext.getString(R.string.attendance));
            item_attendance_detail_num.setTextColor(StringUtils.equals("0",checkin)? ContextCompat.getColor(context,R.color.orange_text):ContextCompat.getColor(context,R.color.Grey_700));
            item_attendance_detail_name.setTextColor(StringUtils.equals("0",checkin)? ContextCompat.getColor(context,R.color.orange_text):ContextCompat.getColor(context,R.color.Grey_700));
            item_attendance_detail_attendance.setTextColor(StringUtils.equals("0",checkin)? ContextCompat.getColor(context,R.color.orange_text):ContextCompat.getColor(context,R.color.main_color));
            // In check-in mode the label gets a state background and becomes a toggle.
            if(isCheckin){
                item_attendance_detail_attendance.setTextColor(StringUtils.equals("0",checkin)?ContextCompat.getColor(context,R.color.white):ContextCompat.getColor(context,R.color.main_color));
                item_attendance_detail_attendance.setBackground(StringUtils.equals("0",checkin)?ContextCompat.getDrawable(context,R.drawable.attendance_no_bg):ContextCompat.getDrawable(context,R.drawable.attendance_yes_bg));
                item_attendance_detail_attendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prefix operators mean the posted value is the updated count: turning
                        // an absent student present with a count of 10 posts 11, and turning a
                        // present student absent posts 9.
                        EventBus.getDefault().post(new AttendanceNumEvent(StringUtils.equals("0",checkin)?++attendanceNum:--attendanceNum));
                        // Only the model is flipped here; the row's final look comes from the
                        // rebind below.
                        item.checkin = StringUtils.equals("0",checkin)?"1":"0";
                        ((TextView)v).setText(StringUtils.equals("0",checkin)?mContext.getString(R.string.attendance):mContext.getString(R.string.ansence));
                        item_attendance_detail_num.setTextColor(StringUtils.equals("0",checkin)? ContextCompat.getColor(context,R.color.orange_text):ContextCompat.getColor(context,R.color.Grey_700));
                        item_attendance_detail_name.setTextColor(StringUtils.equals("0",checkin)? ContextCompat.getColor(context,R.color.orange_text):ContextCompat.getColor(context,R.color.Grey_700));
                        ((TextView)v).setTextColor(StringUtils.equals("0",checkin)?ContextCompat.getColor(context,R.color.white):ContextCompat.getColor(context,R.color.main_color));
                        ((TextView)v).setBackground(StringUtils.equals("0",checkin)?ContextCompat.getDrawable(context,R.drawable.attendance_no_bg):ContextCompat.getDrawable(context,R.drawable.attendance_yes_bg));
                        // Rebinding reads the updated item.checkin, so the label and colors are
                        // recomputed, and a new listener captures the new state.
                        notifyDataSetChanged();
                    }
                });
            }else {
                // A recycled row may carry a background and listener from check-in mode, so both
                // are cleared and clicks are disabled.
                item_attendance_detail_attendance.setBackground(null);
                item_attendance_detail_attendance.setOnClickListener(null);
                item_attendance_detail_attendance.setClickable(false);
            }
        }
    }

    /**
     * Only sets the counter; the list is not redrawn.
     */
    public void setAttendanceNum(int number){
        attendanceNum=number;
    }

    /**
     * Takes effect on the next bind; the caller refreshes the adapter for existing rows to switch
     * mode.
     */
    public void setCheckin(boolean checkin) {
        isCheckin = checkin;
    }

}
