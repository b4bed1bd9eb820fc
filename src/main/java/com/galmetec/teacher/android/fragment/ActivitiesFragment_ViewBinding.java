/*
 * Connects ActivitiesFragment to its layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and wires the spinner row to choiceClass and the send
 * button to sendCommnet. unbind reverses this: it nulls the fields and removes both click
 * listeners, so the fragment keeps no views after its layout is gone.
 */
package com.galmetec.teacher.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  private View llSpinnerView;
  private View sendIvView;

  public ActivitiesFragment_ViewBinding(final ActivitiesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has the wrong type, and names the
    // field in the message.
    target.lv_activitys_display = Utils.findRequiredViewAsType(source, R.id.lv_activitys_display, "field 'lv_activitys_display'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlNoOutside = Utils.findRequiredViewAsType(source, R.id.rl_no_outside, "field 'rlNoOutside'", RelativeLayout.class);
    target.tv_choice_class = Utils.findRequiredViewAsType(source, R.id.tv_choice_class, "field 'tv_choice_class'", TextView.class);
    target.iv_spinner = Utils.findRequiredViewAsType(source, R.id.iv_spinner, "field 'iv_spinner'", ImageView.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_spinner, "method 'choiceClass'");
    llSpinnerView = view;
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendIv, "method 'sendCommnet'");
    sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommnet();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitiesFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_activitys_display = null;
    target.refreshLayout = null;
    target.rlNoOutside = null;
    target.tv_choice_class = null;
    target.iv_spinner = null;
    target.edittextbody = null;
    target.etComment = null;

    // The listeners are cleared before the stored views are dropped, because these fields are the
    // only handles to them here.
    llSpinnerView.setOnClickListener(null);
    llSpinnerView = null;
    sendIvView.setOnClickListener(null);
    sendIvView = null;
  }
}
