/*
 * Makes a GridView measure to the full height of all its rows rather than scrolling within a
 * bounded height.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec stores its size in 30 bits, and shifting right by 2 keeps the value within
		// them; AT_MOST lets GridView report its whole content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
