package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows every row inside a scrolling parent. It is MyGridView under the name the
 * layouts and view holders use.
 */
public class ExpandableGridView extends MyGridView {

	public ExpandableGridView(Context context) {
		super(context);
	}

	public ExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
