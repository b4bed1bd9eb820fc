/*
 * Assigns NoticeListActivity's list view and empty-state image from a root view by resource id.
 * unbind clears both fields and throws if it is called a second time.
 */
package com.galmetec.teacher.android.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
	private NoticeListActivity target;

	public NoticeListActivity_ViewBinding(NoticeListActivity target) {
		// The window's decor view serves as the root for both lookups.
		this(target, target.getWindow().getDecorView());
	}

	public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
		this.target = target;

		target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
		target.ivNoNotice = Utils.findRequiredViewAsType(source, R.id.iv_no_notice, "field 'ivNoNotice'", ImageView.class);
	}

	@Override
	public void unbind() {
		NoticeListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lvData = null;
		target.ivNoNotice = null;
	}
}
