/*
 * Connects PersonalActivity's layout views to its fields and sends taps on the send icon to
 * sendCommnet. The constructor sets every field and the click listener, and unbind clears them
 * again.
 */
package com.galmetec.teacher.android.activity.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galmetec.teacher.android.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's sendIv field is nulled.
   */
  private View sendIvView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Binds against the window's decor view, so the content layout has to be in place before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // Each required view must exist with the expected type or binding fails at once. This covers
    // the list, the refresh layout and the comment input container and field.
    target.lvPersonActivitiesDisplay = Utils.findRequiredViewAsType(source, R.id.lv_personal_activities_display, "field 'lvPersonActivitiesDisplay'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_personal_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'etComment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendIv, "field 'sendIv' and method 'sendCommnet'");
    target.sendIv = Utils.castView(view, R.id.sendIv, "field 'sendIv'", ImageView.class);
    sendIvView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap does not send the same comment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommnet();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // unbind can run only once; a second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPersonActivitiesDisplay = null;
    target.refreshLayout = null;
    target.edittextbody = null;
    target.etComment = null;
    target.sendIv = null;

    // The listener is removed so the view no longer holds the activity through the anonymous click
    // handler.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
  }
}
