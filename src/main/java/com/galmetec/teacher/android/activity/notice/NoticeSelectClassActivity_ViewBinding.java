/*
 * Connects NoticeSelectClassActivity to its layout: the constructor looks up the two grids and the
 * bottom bar and sends debounced taps on the bar to onViewClicked, and unbind reverses this. The
 * one-argument constructor searches the activity's decor view.
 */
package com.galmetec.teacher.android.activity.notice;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class NoticeSelectClassActivity_ViewBinding implements Unbinder {
  private NoticeSelectClassActivity target;

  private View rlBottomClickView;

  public NoticeSelectClassActivity_ViewBinding(NoticeSelectClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSelectClassActivity_ViewBinding(final NoticeSelectClassActivity target, View source) {
    this.target = target;

    target.gvGrade = Utils.findRequiredViewAsType(source, R.id.gv_grade, "field 'gvGrade'", GridView.class);
    target.gvClass = Utils.findRequiredViewAsType(source, R.id.gv_class, "field 'gvClass'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    rlBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSelectClassActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGrade = null;
    target.gvClass = null;
    target.rlBottom = null;

    // Removing the listener stops the bar from keeping a reference to the activity through the
    // click handler.
    rlBottomClickView.setOnClickListener(null);
    rlBottomClickView = null;
  }
}
