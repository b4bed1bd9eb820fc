/*
 * ButterKnife binding for AssAttendanceDetailActivity: the constructor looks up each bound view by
 * id in the source view and assigns it to the matching activity field, and unbind nulls the same
 * fields. The one-argument constructor uses the window's decor view as the source, so the content
 * view must already be set when it runs. No click listeners are installed, and rightIv is not
 * bound here, since initTitle takes it from getRightIcon.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.attendance.CircleChartView;

public class AssAttendanceDetailActivity_ViewBinding implements Unbinder {
  private AssAttendanceDetailActivity target;

  public AssAttendanceDetailActivity_ViewBinding(AssAttendanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssAttendanceDetailActivity_ViewBinding(AssAttendanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent or its view has another
    // type, so the layout must hold all sixteen ids with these view classes.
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
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AssAttendanceDetailActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same sixteen fields the constructor set, dropping the activity's references to its
    // views.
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
    target.descriptionTv = null;
  }
}
