/*
 * Connects OutSIdeNoAnsewerWindow's view fields and click handlers to an inflated layout, and
 * undoes that link. The constructor looks up each view by id; a missing view fails with a message
 * that names the field. It stores five views on the target and routes taps on the close icon to
 * cancel and taps on the remind text to onViewClicked. The two clicked views are kept in
 * view2131297022 and view2131297808 so unbind can detach their listeners.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class OutSIdeNoAnsewerWindow_ViewBinding implements Unbinder {
  private OutSIdeNoAnsewerWindow target;

  private View view2131297022;

  private View view2131297808;

  public OutSIdeNoAnsewerWindow_ViewBinding(OutSIdeNoAnsewerWindow target, View source) {
    this.target = target;

    View view;
    target.stuIdTv = Utils.findRequiredViewAsType(source, R.id.stu_id_tv, "field 'stuIdTv'", TextView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.listHeadLl = Utils.findRequiredViewAsType(source, R.id.list_head_ll, "field 'listHeadLl'", LinearLayout.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The close icon is found as a plain View first so it can get both the ivDimiss field and the
    // cancel listener.
    view = Utils.findRequiredView(source, R.id.iv_dimiss, "field 'ivDimiss' and method 'cancel'");
    target.ivDimiss = Utils.castView(view, R.id.iv_dimiss, "field 'ivDimiss'", ImageView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The remind text has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'onViewClicked'");
    view2131297808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OutSIdeNoAnsewerWindow target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stuIdTv = null;
    target.stuNameTv = null;
    target.listHeadLl = null;
    target.lvData = null;
    target.rlBottom = null;
    target.ivDimiss = null;

    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297808.setOnClickListener(null);
    view2131297808 = null;
  }
}
