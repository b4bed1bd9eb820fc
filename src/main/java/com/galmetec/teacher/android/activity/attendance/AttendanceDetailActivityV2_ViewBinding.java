/*
 * Connects each view field of AttendanceDetailActivityV2 to its view in the layout and later
 * clears them. Construction looks up every id under the given root, and the one-argument form uses
 * the activity's decor view as that root. unbind nulls the same fields once, and a second call
 * throws.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.attendance.CircleChartView;

public class AttendanceDetailActivityV2_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private AttendanceDetailActivityV2 target;

    /**
     * Uses the window's decor view as root, so the activity's layout must already be set before
     * binding.
     */
    public AttendanceDetailActivityV2_ViewBinding(AttendanceDetailActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails with a message naming the field when an id is missing or its
     * view has another type, so every listed view must exist in the layout.
     */
    public AttendanceDetailActivityV2_ViewBinding(AttendanceDetailActivityV2 target, View source) {
        this.target = target;

        target.ccvProgress = Utils.findRequiredViewAsType(source, R.id.ccv_progress, "field 'ccvProgress'", CircleChartView.class);
        target.tvChidao = Utils.findRequiredViewAsType(source, R.id.tv_chidao, "field 'tvChidao'", TextView.class);
        target.tvQingjia = Utils.findRequiredViewAsType(source, R.id.tv_qingjia, "field 'tvQingjia'", TextView.class);
        target.tvZaotui = Utils.findRequiredViewAsType(source, R.id.tv_zaotui, "field 'tvZaotui'", TextView.class);
        target.tvKuangke = Utils.findRequiredViewAsType(source, R.id.tv_kuangke, "field 'tvKuangke'", TextView.class);
        target.activityAttendanceDetailTitleTop = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_title_top, "field 'activityAttendanceDetailTitleTop'", LinearLayout.class);
        target.activityAttendanceDetailTitleBottom = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_title_bottom, "field 'activityAttendanceDetailTitleBottom'", RelativeLayout.class);
        target.stuIdTv = Utils.findRequiredViewAsType(source, R.id.stu_id_tv, "field 'stuIdTv'", TextView.class);
        target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
        target.attTypeTv = Utils.findRequiredViewAsType(source, R.id.att_type_tv, "field 'attTypeTv'", TextView.class);
        target.listHeadLl = Utils.findRequiredViewAsType(source, R.id.list_head_ll, "field 'listHeadLl'", LinearLayout.class);
        target.activityAttendanceDetailLv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_lv, "field 'activityAttendanceDetailLv'", ListView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvClassRoomTag = Utils.findRequiredViewAsType(source, R.id.tv_classroom_tag, "field 'tvClassRoomTag'", TextView.class);
        target.showTv = Utils.findRequiredViewAsType(source, R.id.show_tv, "field 'showTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceDetailActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ccvProgress = null;
        target.tvChidao = null;
        target.tvQingjia = null;
        target.tvZaotui = null;
        target.tvKuangke = null;
        target.activityAttendanceDetailTitleTop = null;
        target.activityAttendanceDetailTitleBottom = null;
        target.stuIdTv = null;
        target.stuNameTv = null;
        target.attTypeTv = null;
        target.listHeadLl = null;
        target.activityAttendanceDetailLv = null;
        target.tvDate = null;
        target.tvClassRoomTag = null;
        target.showTv = null;
    }
}
