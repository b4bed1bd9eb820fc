/*
 * Wires CreateNoticeActivity's three views into its fields and routes clicks on the create view to
 * submit(). unbind clears the fields and removes that click listener, which is why the clicked
 * view is kept in createTvView.
 */
package com.galmetec.teacher.android.activity.association;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateNoticeActivity_ViewBinding implements Unbinder {
  private CreateNoticeActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View createTvView;

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNoticeActivity_ViewBinding(final CreateNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_notice_create_tv, "field 'create_notice_create_tv' and method 'submit'");
    target.create_notice_create_tv = Utils.castView(view, R.id.create_notice_create_tv, "field 'create_notice_create_tv'", TextView.class);
    createTvView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled in the same frame, so a fast double tap runs submit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.create_notice_detail_et = Utils.findRequiredViewAsType(source, R.id.create_notice_detail_et, "field 'create_notice_detail_et'", EditText.class);
    target.create_notice_name_et = Utils.findRequiredViewAsType(source, R.id.create_notice_name_et, "field 'create_notice_name_et'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateNoticeActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.create_notice_create_tv = null;
    target.create_notice_detail_et = null;
    target.create_notice_name_et = null;

    createTvView.setOnClickListener(null);
    createTvView = null;
  }
}
