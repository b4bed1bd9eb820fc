/*
 * Lets the user drag chosen child views around a RelativeLayout through ViewDragHelper. Touch
 * events reach onInterceptTouchEvent and then onTouchEvent, and both hand them to the helper. The
 * helper's callback captures only views in the list given to setData, clamps them inside the
 * container, and on release passes the view to the onRemoveListener. The helper is built only by
 * the two-argument constructor, which is the one LayoutInflater calls when inflating from XML.
 */
package com.galmetec.teacher.android.view.structural;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制子view拖动的viewgroup
 */
public class StructuralDragView extends RelativeLayout {

    private ViewDragHelper dragHelper;


    public StructuralDragView(Context context) {
        super(context);
    }

    public StructuralDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only views in the list passed to setData can be picked up; any other child
                // ignores drags.
                if (data.contains(child)) {
                    return true;
                }

                return false;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between the left padding and the container width minus the child
                // width; e.g. a width of 1080, a child of 150 and a requested left of 1000 give
                // 930.
                if (getPaddingLeft() > left) {
                    return getPaddingLeft();
                } else if (getWidth() - child.getWidth() < left) {
                    return getWidth() - child.getWidth();
                }

                return left;
            }


            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Applies the same clamp vertically: top stays between the top padding and the
                // height minus the child height.
                if (getPaddingTop() > top) {
                    return getPaddingTop();
                } else if (getHeight() - child.getHeight() < top) {
                    return getHeight() - child.getHeight();
                }

                return top;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
            }

            @Override
            public void onViewReleased(final View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // The listener decides where the dropped view ends up; without one, the view stays
                // where it was released.
                if (removeListener != null) {
                    removeListener.onFinish(releasedChild);
                }
            }
        });
    }

    public StructuralDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the final up event.
        return true;
    }

    private List<View> data = new ArrayList<>();


    /**
     * Keeps the caller's list object itself, so views later added to that list also become
     * draggable.
     */
    public void setData(List<View> data) {
        this.data = data;
    }

    private onRemoveListener removeListener;

    public void setRemoveListener(onRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
