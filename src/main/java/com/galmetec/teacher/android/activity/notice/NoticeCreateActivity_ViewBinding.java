/*
 * Connects NoticeCreateActivity's view fields to views found by resource id under a root view, and
 * routes clicks on the publish button and the class-selection row to its onViewClicked. unbind
 * undoes this by nulling the fields, removing both click listeners and dropping the target. It can
 * run only once.
 */
package com.galmetec.teacher.android.activity.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class NoticeCreateActivity_ViewBinding implements Unbinder {
	/**
	 * Kept so unbind can clear the activity's fields; null once unbind has run.
	 */
	private NoticeCreateActivity target;

	/**
	 * The two clickable views are kept only so unbind can remove their listeners.
	 */
	private View tvFabuView;
	private View subjectRlView;

	public NoticeCreateActivity_ViewBinding(NoticeCreateActivity target) {
		// Uses the window's decor view as the root, so every id in the activity's layout can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	public NoticeCreateActivity_ViewBinding(final NoticeCreateActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws with the quoted field description if the id is missing
		// from the layout or is not an EditText.
		target.activityCreateAlbumThemeEt = Utils.findRequiredViewAsType(source, R.id.activity_create_album_theme_et, "field 'activityCreateAlbumThemeEt'", EditText.class);
		target.activityCreateAlbumThemeRl = Utils.findRequiredViewAsType(source, R.id.activity_create_album_theme_rl, "field 'activityCreateAlbumThemeRl'", RelativeLayout.class);
		target.activityCreateAlbumThinkContentEt = Utils.findRequiredViewAsType(source, R.id.activity_create_album_think_content_et, "field 'activityCreateAlbumThinkContentEt'", EditText.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
		// The publish button is looked up once and serves both as the tvFabu field and as a click
		// source.
		view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
		target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
		tvFabuView = view;
		// DebouncingOnClickListener ignores a second click that arrives before the first has
		// finished being dispatched, which guards publish against a quick double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.activityCreateAlbumSubjectTv = Utils.findRequiredViewAsType(source, R.id.activity_create_album_subject_tv, "field 'activityCreateAlbumSubjectTv'", TextView.class);
		// The class row has no field, so only its click is wired.
		view = Utils.findRequiredView(source, R.id.activity_create_album_subject_rl, "method 'onViewClicked'");
		subjectRlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		NoticeCreateActivity target = this.target;
		// A second unbind call fails here, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.activityCreateAlbumThemeEt = null;
		target.activityCreateAlbumThemeRl = null;
		target.activityCreateAlbumThinkContentEt = null;
		target.tvCount = null;
		target.svMain = null;
		target.tvFabu = null;
		target.activityCreateAlbumSubjectTv = null;

		// Removing the listeners stops the views from keeping the activity reachable after
		// unbinding.
		tvFabuView.setOnClickListener(null);
		tvFabuView = null;
		subjectRlView.setOnClickListener(null);
		subjectRlView = null;
	}
}
