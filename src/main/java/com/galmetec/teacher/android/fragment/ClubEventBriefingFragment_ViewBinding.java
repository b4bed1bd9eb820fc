/*
 * Binds the five fields of ClubEventBriefingFragment to their views by id and makes the
 * creation-time label call selectTime when tapped. unbind nulls those fields and removes the
 * label's listener, and it refuses to run twice.
 */
package com.galmetec.teacher.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ClubEventBriefingFragment_ViewBinding implements Unbinder {
  private ClubEventBriefingFragment target;

  private View createTimeView;

  public ClubEventBriefingFragment_ViewBinding(final ClubEventBriefingFragment target,
      View source) {
    this.target = target;

    View view;
    target.fragment_club_briefing_club_briefing_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_club_briefing_et, "field 'fragment_club_briefing_club_briefing_et'", EditText.class);
    target.fragment_club_briefing_club_type_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_club_type_et, "field 'fragment_club_briefing_club_type_et'", EditText.class);
    // The creation-time view is fetched once and serves both the field and the click handler,
    // which is why the message names both.
    view = Utils.findRequiredView(source, R.id.fragment_club_briefing_createTime_tv, "field 'fragment_club_briefing_createTime_tv' and method 'selectTime'");
    // castView checks that the fetched view is a TextView before it is assigned.
    target.fragment_club_briefing_createTime_tv = Utils.castView(view, R.id.fragment_club_briefing_createTime_tv, "field 'fragment_club_briefing_createTime_tv'", TextView.class);
    createTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    target.fragment_club_briefing_name_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_name_et, "field 'fragment_club_briefing_name_et'", EditText.class);
    target.fragment_club_briefing_president_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_president_et, "field 'fragment_club_briefing_president_et'", EditText.class);
  }

  @Override
  public void unbind() {
    ClubEventBriefingFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_club_briefing_club_briefing_et = null;
    target.fragment_club_briefing_club_type_et = null;
    target.fragment_club_briefing_createTime_tv = null;
    target.fragment_club_briefing_name_et = null;
    target.fragment_club_briefing_president_et = null;

    // This view reference is kept only so its click listener can be removed here.
    createTimeView.setOnClickListener(null);
    createTimeView = null;
  }
}
