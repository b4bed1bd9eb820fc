/*
 * Assigns NoticeDetailActivity's grid, title, time and content views from a root view by resource
 * id. unbind nulls those fields and throws if it is called a second time.
 */
package com.galmetec.teacher.android.activity.notice;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
	private NoticeDetailActivity target;

	public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
		// The window's decor view is the root that all four ids are searched under.
		this(target, target.getWindow().getDecorView());
	}

	public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
		this.target = target;

		target.gvClass = Utils.findRequiredViewAsType(source, R.id.gv_class, "field 'gvClass'", GridView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
	}

	@Override
	public void unbind() {
		NoticeDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gvClass = null;
		target.tvTitle = null;
		target.tvTime = null;
		target.tvContent = null;
	}
}
