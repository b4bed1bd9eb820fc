/*
 * Connects a WorkIssueVoiceActivity to its layout. It stores the recorder, discard and confirm
 * image views and the AssociationVoiceView on the activity. Taps are routed to startRecorder,
 * calcelRecorder and finishRecorder through debouncing listeners. The three clickable views are
 * also kept here so that unbind can remove their listeners, and unbind throws
 * IllegalStateException if called twice.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.exam.AssociationVoiceView;

public class WorkIssueVoiceActivity_ViewBinding implements Unbinder {
  private WorkIssueVoiceActivity target;

  /**
   * These fields keep the three clickable views so that unbind can clear their listeners.
   */
  private View view2131296396;

  private View view2131296397;

  private View view2131296395;

  public WorkIssueVoiceActivity_ViewBinding(WorkIssueVoiceActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WorkIssueVoiceActivity_ViewBinding(final WorkIssueVoiceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here at bind time, and the description string names
    // the field and method.
    view = Utils.findRequiredView(source, R.id.activity_issue_voice_recorder_iv, "field 'activity_issue_voice_recorder_iv' and method 'startRecorder'");
    target.activity_issue_voice_recorder_iv = Utils.castView(view, R.id.activity_issue_voice_recorder_iv, "field 'activity_issue_voice_recorder_iv'", ImageView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_voice_return_iv, "field 'activity_issue_voice_return_iv' and method 'calcelRecorder'");
    target.activity_issue_voice_return_iv = Utils.castView(view, R.id.activity_issue_voice_return_iv, "field 'activity_issue_voice_return_iv'", ImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcelRecorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_voice_ok_iv, "field 'activity_issue_voice_ok_iv' and method 'finishRecorder'");
    target.activity_issue_voice_ok_iv = Utils.castView(view, R.id.activity_issue_voice_ok_iv, "field 'activity_issue_voice_ok_iv'", ImageView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishRecorder();
      }
    });
    // The voice view is only stored; it has no click handler, so it has no private field.
    target.activity_issue_voice_avv = Utils.findRequiredViewAsType(source, R.id.activity_issue_voice_avv, "field 'activity_issue_voice_avv'", AssociationVoiceView.class);
  }

  @Override
  public void unbind() {
    WorkIssueVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing fields twice.
    this.target = null;

    target.activity_issue_voice_recorder_iv = null;
    target.activity_issue_voice_return_iv = null;
    target.activity_issue_voice_ok_iv = null;
    target.activity_issue_voice_avv = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
