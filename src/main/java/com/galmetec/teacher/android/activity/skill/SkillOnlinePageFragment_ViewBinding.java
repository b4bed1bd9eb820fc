/*
 * Binds the fragment's view fields to the inflated layout and later undoes that. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the fragment.
 * The play-video, music-play and score views also get a DebouncingOnClickListener that forwards to
 * the fragment's onViewClicked. Those three views are kept in fields so that unbind can remove
 * their listeners after it nulls every view field; unbind may run only once.
 */
package com.galmetec.teacher.android.activity.skill;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.MyGridView;

public class SkillOnlinePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private SkillOnlinePageFragment target;

  /**
   * The play_video_iv view, kept so unbind can remove its click listener.
   */
  private View view2131297365;

  /**
   * The music_play_iv view, kept so unbind can remove its click listener.
   */
  private View view2131297288;

  /**
   * The score_tv view, kept so unbind can remove its click listener.
   */
  private View view2131297536;

  /**
   * Each findRequired lookup fails with an exception naming the field when the id is missing from
   * the layout. These calls therefore tie the fragment to the ids in
   * fragment_skill_online_details.
   */
  public SkillOnlinePageFragment_ViewBinding(final SkillOnlinePageFragment target, View source) {
    this.target = target;

    View view;
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", RelativeLayout.class);
    // findRequiredView followed by castView keeps the plain View for the listener and gives the
    // fragment a typed ImageView.
    view = Utils.findRequiredView(source, R.id.play_video_iv, "field 'playVideoIv' and method 'onViewClicked'");
    target.playVideoIv = Utils.castView(view, R.id.play_video_iv, "field 'playVideoIv'", ImageView.class);
    view2131297365 = view;
    // The debouncing listener drops clicks that arrive too quickly after a previous one, which
    // prevents a double tap from opening two screens or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageGrid = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'imageGrid'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.music_play_iv, "field 'musicPlayIv' and method 'onViewClicked'");
    target.musicPlayIv = Utils.castView(view, R.id.music_play_iv, "field 'musicPlayIv'", ImageView.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicSb = Utils.findRequiredViewAsType(source, R.id.music_sb, "field 'musicSb'", SeekBar.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", ImageView.class);
    target.videoRel = Utils.findRequiredViewAsType(source, R.id.video_rel, "field 'videoRel'", RelativeLayout.class);
    target.musicRel = Utils.findRequiredViewAsType(source, R.id.music_rel, "field 'musicRel'", RelativeLayout.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.score_tv, "field 'scoreTv' and method 'onViewClicked'");
    target.scoreTv = Utils.castView(view, R.id.score_tv, "field 'scoreTv'", TextView.class);
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nubTv = Utils.findRequiredViewAsType(source, R.id.nub_tv, "field 'nubTv'", TextView.class);
    target.scoreNubTv = Utils.findRequiredViewAsType(source, R.id.score_nub_tv, "field 'scoreNubTv'", TextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.score_ll, "field 'scoreLl'", RelativeLayout.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    target.allResLl = Utils.findRequiredViewAsType(source, R.id.all_res_ll, "field 'allResLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SkillOnlinePageFragment target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameTv = null;
    target.llHead = null;
    target.playVideoIv = null;
    target.imageGrid = null;
    target.musicPlayIv = null;
    target.musicSb = null;
    target.relRoot = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.videoPlayer = null;
    target.videoRel = null;
    target.musicRel = null;
    target.subjectTv = null;
    target.typeTv = null;
    target.gradeTv = null;
    target.scoreTv = null;
    target.nubTv = null;
    target.scoreNubTv = null;
    target.scoreLl = null;
    target.noDataIv = null;
    target.allResLl = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // fragment.
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131297536.setOnClickListener(null);
    view2131297536 = null;
  }
}
