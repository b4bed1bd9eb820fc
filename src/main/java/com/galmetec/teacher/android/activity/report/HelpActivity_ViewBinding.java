/*
 * Links HelpActivity's WebView field to the activity_help_wv view and clears it again on unbind.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.activityHelpWv = Utils.findRequiredViewAsType(source, R.id.activity_help_wv, "field 'activityHelpWv'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityHelpWv = null;
  }
}
