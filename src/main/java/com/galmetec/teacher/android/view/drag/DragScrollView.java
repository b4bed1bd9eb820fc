/*
 * A ScrollView that never intercepts touches, so every gesture reaches its children, such as a
 * drag layout inside it. It also holds lists of views and FlowLayouts with private helpers that
 * test whether a screen point lies inside one of them. Hit tests use on-screen rectangles, so the
 * points passed in must be raw screen coordinates.
 */
package com.galmetec.teacher.android.view.drag;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DragScrollView extends ScrollView {

    private boolean isTransmit = false;

    private List<View> views = new ArrayList<>();

    private List<FlowLayout> flowLayouts = new ArrayList<>();

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always false: scrolling can still happen through this view's own onTouchEvent, but it
        // never takes over an event stream a child is handling.
        return false;
    }

    /**
     * 是否拖拽到了正确的区域
     *
     * @param x x
     * @param y y
     * @return boolean
     */
    private boolean isInFlowLayout(float x, float y) {
        if (views != null && views.size() > 0) {
            // Rectangles are taken on screen at each call, so they follow scrolling.
            for (FlowLayout flowLayout : flowLayouts) {
                RectF rectF = calcViewScreenLocation(flowLayout);
                if (rectF.contains(x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断按住的点是否在文字内
     * @param x x
     * @param y y
     * @return boolean
     */
    private boolean isInTextView(float x, float y) {
        if (views != null && views.size() > 0) {
            // Returns on the first view whose on-screen rectangle contains the point.
            for (View v : views) {
                RectF rectF = calcViewScreenLocation(v);
                if (rectF.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算view的位置
     *
     * @param view v
     * @return RectF
     */
    private RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // Width and height come from the last layout; the rectangle is in screen pixels.
        RectF rectF = new RectF(location[0], location[1], location[0]
                + view.getWidth(), location[1] + view.getHeight());

        return rectF;
    }


    public void setViews(List<View> views) {
        this.views = views;
    }

    public void setFlowLayouts(List<FlowLayout> flowLayouts) {
        this.flowLayouts = flowLayouts;
    }
}
