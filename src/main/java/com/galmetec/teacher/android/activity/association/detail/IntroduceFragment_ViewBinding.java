/*
 * Connects IntroduceFragment's view fields to the views in an inflated layout, and releases them
 * again. The constructor looks up each view by id, checks its type and stores it in the matching
 * field. unbind nulls every one of those fields and can succeed only once.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  /**
   * Each lookup is required, so a layout that lacks any of these ids, or has the wrong widget type
   * for one, fails here during binding.
   */
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    target.fragment_club_briefing_club_briefing_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_club_briefing_et, "field 'fragment_club_briefing_club_briefing_et'", EditText.class);
    target.fragment_club_briefing_club_type_tv = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_club_type_tv, "field 'fragment_club_briefing_club_type_tv'", TextView.class);
    target.fragment_club_briefing_createTime_tv = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_createTime_tv, "field 'fragment_club_briefing_createTime_tv'", TextView.class);
    target.fragment_club_briefing_name_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_name_et, "field 'fragment_club_briefing_name_et'", EditText.class);
    target.fragment_club_briefing_president_et = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_president_et, "field 'fragment_club_briefing_president_et'", EditText.class);
    // The edit icon is bound like the other views, but IntroduceFragment never reads it.
    target.fragment_club_briefing_edit_iv = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_edit_iv, "field 'fragment_club_briefing_edit_iv'", ImageView.class);
    target.fragment_club_briefing_join_tv = Utils.findRequiredViewAsType(source, R.id.fragment_club_briefing_join_tv, "field 'fragment_club_briefing_join_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    // A second call to unbind is rejected, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding no longer refers to the
    // fragment once unbind returns.
    this.target = null;

    target.fragment_club_briefing_club_briefing_et = null;
    target.fragment_club_briefing_club_type_tv = null;
    target.fragment_club_briefing_createTime_tv = null;
    target.fragment_club_briefing_name_et = null;
    target.fragment_club_briefing_president_et = null;
    target.fragment_club_briefing_edit_iv = null;
    target.fragment_club_briefing_join_tv = null;
  }
}
