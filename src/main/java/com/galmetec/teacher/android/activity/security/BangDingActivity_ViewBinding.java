/*
 * Connects BangDingActivity's layout to its fields and click handler through ButterKnife's
 * helpers. The constructor finds each view by id, casts it to the field's type and assigns it
 * straight into the activity. Four views (count, next, jiechu, edit phone) get listeners that
 * forward to onViewClicked and are also kept here so unbind can detach those listeners. unbind
 * nulls every field it set and can run only once.
 */
package com.galmetec.teacher.android.activity.security;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class BangDingActivity_ViewBinding implements Unbinder {
  private BangDingActivity target;

  private View viewTvCount;

  private View viewTvNext;

  private View viewTvJiechu;

  private View viewRlEditPhone;

  /**
   * The window's decor view is used as the root, so this must be created after the activity's
   * content layout is set, or the required lookups will fail.
   */
  public BangDingActivity_ViewBinding(BangDingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BangDingActivity_ViewBinding(final BangDingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etEnter = Utils.findRequiredViewAsType(source, R.id.et_enter, "field 'etEnter'", EditText.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onViewClicked'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    viewTvCount = view;
    // Every listener passes the clicked view on, so onViewClicked tells the sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlShuru = Utils.findRequiredViewAsType(source, R.id.rl_shuru, "field 'rlShuru'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlNoPhone = Utils.findRequiredViewAsType(source, R.id.rl_no_phone, "field 'rlNoPhone'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiechu, "field 'tvJiechu' and method 'onViewClicked'");
    target.tvJiechu = Utils.castView(view, R.id.tv_jiechu, "field 'tvJiechu'", TextView.class);
    viewTvJiechu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.powEdit = Utils.findRequiredViewAsType(source, R.id.pow_edit, "field 'powEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_phone, "field 'rlEditPhone' and method 'onViewClicked'");
    target.rlEditPhone = Utils.castView(view, R.id.rl_edit_phone, "field 'rlEditPhone'", RelativeLayout.class);
    viewRlEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llHasphone = Utils.findRequiredViewAsType(source, R.id.ll_hasphone, "field 'llHasphone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BangDingActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.etEnter = null;
    target.tvCount = null;
    target.rlShuru = null;
    target.tvNext = null;
    target.rlNoPhone = null;
    target.tvPhone = null;
    target.tvJiechu = null;
    target.powEdit = null;
    target.rlEditPhone = null;
    target.llHasphone = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target.
    viewTvCount.setOnClickListener(null);
    viewTvCount = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvJiechu.setOnClickListener(null);
    viewTvJiechu = null;
    viewRlEditPhone.setOnClickListener(null);
    viewRlEditPhone = null;
  }
}
