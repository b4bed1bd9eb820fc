/*
 * Connects the view fields of CreateAttendanceActivity to views in its layout and routes taps on
 * four containers to selectKlass, selectTime, onViewClicked and next. Each container gets a
 * debouncing click listener and is also kept in a field here, so that unbind can detach it later.
 * unbind clears the target's fields and these listeners, and it may be called only once.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateAttendanceActivity_ViewBinding implements Unbinder {
  private CreateAttendanceActivity target;

  private View rlTopView;
  private View rlTimeView;
  private View classRelView;
  private View rlBottomView;

  /**
   * Binds against the window's decor view, so the content layout has to be set before this runs.
   */
  public CreateAttendanceActivity_ViewBinding(CreateAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAttendanceActivity_ViewBinding(final CreateAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is missing from source, and they use the
    // quoted description in the message. The AsType and castView forms also check that the view
    // has the expected type.
    target.tvSelectKlass = Utils.findRequiredViewAsType(source, R.id.tv_select_klass, "field 'tvSelectKlass'", TextView.class);
    target.activityAttendanceDetailTopEnterIv = Utils.findRequiredViewAsType(source, R.id.activity_attendance_detail_top_enter_iv, "field 'activityAttendanceDetailTopEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'selectKlass'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so one fast double
    // tap does not start the class selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectKlass();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.backIvTime = Utils.findRequiredViewAsType(source, R.id.back_iv_time, "field 'backIvTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'selectTime'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.class_rel, "field 'classRel' and method 'onViewClicked'");
    target.classRel = Utils.castView(view, R.id.class_rel, "field 'classRel'", RelativeLayout.class);
    classRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'next'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    rlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAttendanceActivity target = this.target;
    // target also acts as the bound flag, so a second call to unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectKlass = null;
    target.activityAttendanceDetailTopEnterIv = null;
    target.rlTop = null;
    target.tvTime = null;
    target.backIvTime = null;
    target.rlTime = null;
    target.classTv = null;
    target.backIv = null;
    target.classRel = null;
    target.rlBottom = null;

    // The click listeners capture target, so removing them drops those references to the activity.
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    classRelView.setOnClickListener(null);
    classRelView = null;
    rlBottomView.setOnClickListener(null);
    rlBottomView = null;
  }
}
