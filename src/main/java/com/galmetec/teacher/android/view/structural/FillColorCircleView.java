/*
 * Draws a single anti-aliased filled circle with an 8dp radius, in a colour given as a string.
 * onMeasure falls back to a 17dp default only when the parent leaves the size unspecified.
 * onLayout stores the bounds that onDraw later uses to place the circle, and setColor stores the
 * colour and requests a redraw. Nothing is drawn until setColor has supplied a non-empty string.
 */
package com.galmetec.teacher.android.view.structural;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

public class FillColorCircleView extends View {

    /**
     * Fallback edge length of 17dp in pixels, used only when the measure spec is UNSPECIFIED.
     */
    private int defalutSize = SizeUtils.dp2px(17);

    private String color;

    /**
     * left, right, top and bottom hold the last bounds passed to onLayout, in the parent's
     * coordinates; onDraw reads left and the height from them.
     */
    private int left;

    private int right;

    private int top;

    private int bottom;

    public FillColorCircleView(Context context) {
        super(context);
    }

    public FillColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillColorCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMySize(defalutSize, widthMeasureSpec);
        int height = getMySize(defalutSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        Log.e("FillColor","left====" + left);
        Log.e("FillColor","right====" + right);
    }

    /**
     * Returns the spec size for AT_MOST, EXACTLY and any other mode, and defaultSize only for
     * UNSPECIFIED; e.g. an AT_MOST spec of 300px gives 300, so wrap_content takes all the offered
     * space rather than 17dp.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                //wrap_content
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {
                //match_parent
                mySize = size;
                break;
            }
            default:
                mySize = size;
                break;
        }
        return mySize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint=new Paint();
        // A null or empty colour skips drawing entirely; a non-empty string must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or parsing throws.
        if (!StringUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor(color)); //设置圆的颜色
            paint.setAntiAlias(true);
            // The centre x is the stored left plus the 8dp radius, and the centre y is half the
            // laid-out height; with a height of 60px the circle's centre sits at y 30.
            canvas.drawCircle(left+SizeUtils.dp2px(8), (bottom-top)/2 , SizeUtils.dp2px(8), paint);
        }
    }

    public void setColor(String color) {
        this.color = color;
        //强制绘制
        invalidate();
    }
}
