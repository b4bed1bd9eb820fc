/*
 * Connects the fragment's layout views to its fields and routes clicks on the student-name and
 * score views to onViewClicked. unbind reverses both steps, nulling the fields and detaching the
 * listeners.
 */
package com.galmetec.teacher.android.activity.skill;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SkillLivePageFragment_ViewBinding implements Unbinder {
  private SkillLivePageFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View studentNameTvView;

  private View scoreTvView;

  public SkillLivePageFragment_ViewBinding(final SkillLivePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id; the description string
    // only feeds that error message.
    view = Utils.findRequiredView(source, R.id.student_name_tv, "field 'studentNameTv' and method 'onViewClicked'");
    target.studentNameTv = Utils.castView(view, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
    studentNameTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_tv, "field 'scoreTv' and method 'onViewClicked'");
    target.scoreTv = Utils.castView(view, R.id.score_tv, "field 'scoreTv'", TextView.class);
    scoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views only receive fields, with no listeners.
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.scoreNub = Utils.findRequiredViewAsType(source, R.id.score_nub, "field 'scoreNub'", TextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.score_ll, "field 'scoreLl'", RelativeLayout.class);
    target.scoreNubTv = Utils.findRequiredViewAsType(source, R.id.score_nub_tv, "field 'scoreNubTv'", TextView.class);
    target.sitpIv = Utils.findRequiredViewAsType(source, R.id.sitp_iv, "field 'sitpIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkillLivePageFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameTv = null;
    target.scoreTv = null;
    target.subjectTv = null;
    target.gradeTv = null;
    target.scoreNub = null;
    target.scoreLl = null;
    target.scoreNubTv = null;
    target.sitpIv = null;

    studentNameTvView.setOnClickListener(null);
    studentNameTvView = null;
    scoreTvView.setOnClickListener(null);
    scoreTvView = null;
  }
}
