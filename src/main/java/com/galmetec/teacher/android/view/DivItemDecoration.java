/*
 * Rows get extra bottom room in getItemOffsets, and onDraw paints the 0xFFE5E5E5 divider into
 * exactly that room. The two must skip the same header row, or a gap would show without a line.
 */
package com.galmetec.teacher.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a grey divider of dividerHeight pixels below each row. With hasHead the first row is a
 * header and gets no divider.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private boolean hasHead;
    private Paint paint;

    public DivItemDecoration(int dividerHeight, boolean hasHead) {
        this.dividerHeight = dividerHeight;
        this.hasHead = hasHead;
        paint = new Paint();
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 is the header only when hasHead is set; otherwise every row,
        // including the first, gets the divider room.
        if (hasHead && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's content width, inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasHead && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            // The divider starts at the child's bottom edge, inside the space reserved below it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
