/*
 * Binds the views of the outside-school layout to OutsideSchoolActivity's fields through
 * ButterKnife's helpers. It routes clicks on the three filter tabs to onViewClicked and the send
 * button to sendCommnet. The clickable views are kept in fields so unbind can detach their
 * listeners and null every bound field.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class OutsideSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private OutsideSchoolActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297725;

  private View view2131297794;

  private View view2131297839;

  private View view2131297564;

  public OutsideSchoolActivity_ViewBinding(OutsideSchoolActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public OutsideSchoolActivity_ViewBinding(final OutsideSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131297725 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    view = Utils.findRequiredView(source, R.id.tv_press, "field 'tvPress' and method 'onViewClicked'");
    target.tvPress = Utils.castView(view, R.id.tv_press, "field 'tvPress'", TextView.class);
    view2131297794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPress = Utils.findRequiredView(source, R.id.view_press, "field 'viewPress'");
    view = Utils.findRequiredView(source, R.id.tv_un_press, "field 'tvUnPress' and method 'onViewClicked'");
    target.tvUnPress = Utils.castView(view, R.id.tv_un_press, "field 'tvUnPress'", TextView.class);
    view2131297839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewUnPress = Utils.findRequiredView(source, R.id.view_un_press, "field 'viewUnPress'");
    target.lv_activitys_display = Utils.findRequiredViewAsType(source, R.id.lv_activitys_display, "field 'lv_activitys_display'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlNoOutside = Utils.findRequiredViewAsType(source, R.id.rl_no_outside, "field 'rlNoOutside'", RelativeLayout.class);
    target.outside_school_rl = Utils.findRequiredViewAsType(source, R.id.outside_school_rl, "field 'outside_school_rl'", RelativeLayout.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'etComment'", EditText.class);
    // The send button is kept only for its click handler and is not copied into a field.
    view = Utils.findRequiredView(source, R.id.sendIv, "method 'sendCommnet'");
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendCommnet();
      }
    });
  }

  @Override
  public void unbind() {
    OutsideSchoolActivity target = this.target;
    // The guard makes unbind usable once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.viewAll = null;
    target.tvPress = null;
    target.viewPress = null;
    target.tvUnPress = null;
    target.viewUnPress = null;
    target.lv_activitys_display = null;
    target.refreshLayout = null;
    target.rlNoOutside = null;
    target.outside_school_rl = null;
    target.edittextbody = null;
    target.etComment = null;

    // Listeners are removed so the views no longer hold references to the activity.
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297794.setOnClickListener(null);
    view2131297794 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
  }
}
