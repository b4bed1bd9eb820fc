/*
 * A GridView whose measure pass keeps the width spec from its parent but swaps the height spec for
 * one built from fixed constants.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context)
    {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height spec passed in is ignored, so the grid's height depends only on these
        // constants and its content.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
    }
}
