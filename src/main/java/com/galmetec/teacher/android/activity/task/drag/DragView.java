/*
 * Lets the user drag child views around inside a RelativeLayout. It does this with a
 * ViewDragHelper built in initView, whose callback decides which children can be grabbed and keeps
 * them inside the padded bounds. Touch events go from onInterceptTouchEvent and onTouchEvent into
 * the helper, and computeScroll keeps redrawing while the helper reports a settle in progress.
 * Both constructors call initView, so the helper exists before any touch arrives.
 */
package com.galmetec.teacher.android.activity.task.drag;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmetec.teacher.android.R;

public class DragView extends RelativeLayout{

    private ViewDragHelper dragger;
    private Context context;
    public DragView(Context context) {
        super(context);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context){
        this.context = context;
        // A sensitivity of 1f keeps the helper's normal touch slop.
        dragger = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Invisible children and the image_edit_iv child cannot be captured; every other
                // child can.
                if (View.INVISIBLE == child.getVisibility()){
                    return false;
                }
                if (child.getId() == R.id.image_edit_iv){
                    return false;
                }
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - getPaddingRight();

                // Clamps left into [leftBound, rightBound]; e.g. a parent 500 wide, a child 100
                // wide and padding of 10 on each side give [10, 390], so a proposed left of 420
                // becomes 390.
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();

                final int newTop = Math.min(Math.max(top, topBound), bottomBound);

                return newTop;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // No settle is started here, so the child stays where it was let go; invalidate
                // only asks for a redraw.
                super.onViewReleased(releasedChild, xvel, yvel);

                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper checks for a non-zero range when deciding whether a child that
                // consumes clicks can still be dragged; a child as wide as this layout gets 0.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragger.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the helper sees the
        // move and up events after the down.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle animation is still moving, so each frame
        // invalidates to schedule the next one.
        if (dragger.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
