/*
 * ButterKnife view binding for AddDeputyActivity: the constructor looks up lvData and tvAdd in the
 * source view and routes tv_add clicks to onViewClicked, and unbind clears both fields and the
 * listener.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AddDeputyActivity_ViewBinding implements Unbinder {
  private AddDeputyActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tvAddClickView;

  public AddDeputyActivity_ViewBinding(AddDeputyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeputyActivity_ViewBinding(final AddDeputyActivity target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap opens one
    // confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeputyActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
    target.tvAdd = null;

    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
  }
}
