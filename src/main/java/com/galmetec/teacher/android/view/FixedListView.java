/*
 * A ListView that measures itself tall enough to show every row, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 固定长度的ListView,适用于ScrollView
 */
public class FixedListView extends ListView {

    public FixedListView(Context context) {
        super(context);
    }

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list measure all its items; shifting right by 2
        // keeps the size clear of the two mode bits in a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
