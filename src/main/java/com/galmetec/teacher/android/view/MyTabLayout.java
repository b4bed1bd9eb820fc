/*
 * A TabLayout that claims every touch gesture for itself, so the tab views inside it never receive
 * touch events; it also stores the platform touch slop in a field.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyTabLayout extends TabLayout {

    private int mTouchSlop;
    private int downY;

    public MyTabLayout(Context context) {
        super(context);
        // Each constructor stores the scaled touch slop, the distance in pixels a touch may move
        // before the platform treats it as a scroll.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Returning true even for ACTION_DOWN sends each gesture to TabLayout's own onTouchEvent
     * rather than to its children, so taps never reach a tab.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截所有触摸事件
        return true;
    }
}
