/*
 * Connects HonorDetailActivity to its layout. The constructor looks up each view field by id and
 * wires the reject and pass buttons to onViewClicked with the tapped view, so the activity can
 * tell them apart by id; unbind clears the fields and listeners again. The one-argument form
 * searches the activity's decor view.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.MyGridView;

public class HonorDetailActivity_ViewBinding implements Unbinder {
  private HonorDetailActivity target;

  private View honorBottomDisPassBtClickView;

  private View honorBottomPassBtClickView;

  /**
   * Uses the window's decor view as the root, so every id must be somewhere in the activity's
   * content.
   */
  public HonorDetailActivity_ViewBinding(HonorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HonorDetailActivity_ViewBinding(final HonorDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.activity_upload_honor_gv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_gv, "field 'activity_upload_honor_gv'", MyGridView.class);
    target.activity_upload_honor_line1_tv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line1_tv, "field 'activity_upload_honor_line1_tv'", TextView.class);
    target.activity_upload_honor_line3_tv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line3_tv, "field 'activity_upload_honor_line3_tv'", TextView.class);
    target.activity_upload_honor_line4_tv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line4_tv, "field 'activity_upload_honor_line4_tv'", TextView.class);
    target.activity_upload_honor_line5_tv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line5_tv, "field 'activity_upload_honor_line5_tv'", TextView.class);
    target.activity_upload_honor_line2_et = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line2_et, "field 'activity_upload_honor_line2_et'", TextView.class);
    target.uploadHonorMatchTypeRl = Utils.findRequiredViewAsType(source, R.id.upload_honor_match_type_rl, "field 'uploadHonorMatchTypeRl'", LinearLayout.class);
    target.activityUploadHonorLine4Rl = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line4_rl, "field 'activityUploadHonorLine4Rl'", LinearLayout.class);
    target.activityUploadHonorLine6Tv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_line6_tv, "field 'activityUploadHonorLine6Tv'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.activityUploadHonorStatusIv = Utils.findRequiredViewAsType(source, R.id.activity_upload_honor_status_iv, "field 'activityUploadHonorStatusIv'", ImageView.class);
    target.honorBottomRl = Utils.findRequiredViewAsType(source, R.id.honor_bottom_rl, "field 'honorBottomRl'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click wiring; the view is kept so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.honor_bottom_dis_pass_bt, "field 'honorBottomDisPassBt' and method 'onViewClicked'");
    target.honorBottomDisPassBt = Utils.castView(view, R.id.honor_bottom_dis_pass_bt, "field 'honorBottomDisPassBt'", TextView.class);
    honorBottomDisPassBtClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it resets, so rapid repeat taps do
    // not each open a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, which onViewClicked switches on by id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the pass button, with its own kept view.
    view = Utils.findRequiredView(source, R.id.honor_bottom_pass_bt, "field 'honorBottomPassBt' and method 'onViewClicked'");
    target.honorBottomPassBt = Utils.castView(view, R.id.honor_bottom_pass_bt, "field 'honorBottomPassBt'", TextView.class);
    honorBottomPassBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and cleared first, so a second unbind throws IllegalStateException instead
    // of running on released fields.
    HonorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views.
    target.activity_upload_honor_gv = null;
    target.activity_upload_honor_line1_tv = null;
    target.activity_upload_honor_line3_tv = null;
    target.activity_upload_honor_line4_tv = null;
    target.activity_upload_honor_line5_tv = null;
    target.activity_upload_honor_line2_et = null;
    target.uploadHonorMatchTypeRl = null;
    target.activityUploadHonorLine4Rl = null;
    target.activityUploadHonorLine6Tv = null;
    target.mainView = null;
    target.activityUploadHonorStatusIv = null;
    target.honorBottomRl = null;
    target.honorBottomDisPassBt = null;
    target.honorBottomPassBt = null;

    // Listeners are removed because each one holds the activity through target.
    honorBottomDisPassBtClickView.setOnClickListener(null);
    honorBottomDisPassBtClickView = null;
    honorBottomPassBtClickView.setOnClickListener(null);
    honorBottomPassBtClickView = null;
  }
}
