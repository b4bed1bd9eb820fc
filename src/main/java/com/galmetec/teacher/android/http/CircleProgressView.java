/*
 * Draws a circular progress ring with a centered percentage label, driven by a total and a current
 * counter. onMeasure sizes the view, with a 100dp square as the default, and onLayout records its
 * bounds. onDraw paints a full gray ring, then a colored arc and percent text scaled by
 * current/totalCount. Each setter stores its value and calls invalidate(), so the next onDraw uses
 * it.
 */
package com.galmetec.teacher.android.http;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;

public class CircleProgressView extends View {

    //这四个变量在onLayout()中记录当前的布局位置
    private int mleft;
    private int mright;
    private int mtop;
    private int mbottom;
    /**
     * Denominator for the arc and the percentage; while it is 0 only the gray ring is drawn.
     */
    private long totalCount = 0;
    private long current = 0;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthDefault = SizeUtils.dp2px(100);  //设置默认宽度

        int heightDefault = SizeUtils.dp2px(100);   //设置默认高度

        int widthResult = widthDefault;

        int heightResult = heightDefault;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);   //获取控件宽度模式

        int widthViewSize = MeasureSpec.getSize(widthMeasureSpec);   //获取控件宽度大小

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);   //获取控件高度模式

        int heightViewSize = MeasureSpec.getSize(heightMeasureSpec);   //获取控件高度大小

        // An exact width takes the smaller of the two offered sizes, so exact 300x200 specs give a
        // 200x200 view; AT_MOST caps the 100dp default at the space available, and any other mode
        // keeps the default.
        if (widthMode == MeasureSpec.EXACTLY) {
            //精确模式，取宽高中较小的值作为宽度
            widthResult = widthViewSize <= heightViewSize ? widthViewSize : heightViewSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大值模式，取默认值与可用大小中的最小值
            widthResult = Math.min(widthDefault, widthViewSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            //精确模式，取宽高中较小的值作为高度
            heightResult = widthViewSize <= heightViewSize ? widthViewSize : heightViewSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //最大值模式，取默认值与可用大小中的最小值
            heightResult = Math.min(heightDefault, heightViewSize);
        }

        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
            Log.e("localLeft",String.valueOf(left));
            Log.e("localRight",String.valueOf(right));
            Log.e("localTop",String.valueOf(top));
            Log.e("localBottom",String.valueOf(bottom));
            mleft = left;
            mright = right;
            mtop = top;
            mbottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring rectangle is inset 20px on each side so the 20px stroke, which reaches 10px
        // beyond its path, is not clipped at the view edge.
        final int offset=20;//减为了画全整个圆环
        //外环矩形
        RectF rectF=new RectF(offset,offset,getWidth()-offset,getHeight()-offset);
        //圆环宽度
        final float circleThickness=20;
        //背景画笔
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(circleThickness);
        bgPaint.setColor(getResources().getColor(R.color.attendance_gray_circle));
        bgPaint.setStrokeCap(Paint.Cap.ROUND);   //设置半圆角
        //进度画笔
        Paint fgPaint = new Paint();
        fgPaint.setStyle(Paint.Style.STROKE);
        fgPaint.setStrokeWidth(circleThickness);
        fgPaint.setColor(getResources().getColor(R.color.main_color));
        fgPaint.setStrokeCap(Paint.Cap.ROUND);   //设置半圆角画笔
        //画圆圈
        canvas.drawArc(rectF,-90,360,false,bgPaint);
        if(0 != totalCount){
            // Start angle -90 is twelve o'clock and the sweep runs clockwise;
            // 360*current/totalCount is computed in long arithmetic before becoming a float, so 1
            // of 3 sweeps 120 degrees and fractions are truncated.
            canvas.drawArc(rectF,-90,360*current/totalCount,false,fgPaint);
        }
        if(0 != totalCount){
            Paint painttext = new Paint();
            painttext.setStyle(Paint.Style.STROKE);
            painttext.setTextSize(SizeUtils.dp2px(25));
            painttext.setColor(getResources().getColor(R.color.main_color));
            // The percentage also uses integer division, so 2 of 3 shows 66%; the measured width
            // centers it horizontally.
            float text_length = painttext.measureText(100*current/totalCount+"%");
            Paint.FontMetrics fontMetrics = painttext.getFontMetrics();
            // The baseline sits (-top - bottom)/2 below the middle, which puts the midpoint of the
            // font's top-to-bottom extent on the view's vertical center.
            canvas.drawText(100*current/totalCount+"%",(getWidth() - text_length) / 2, getHeight() / 2 + (-fontMetrics.top - (-fontMetrics.top + fontMetrics.bottom) / 2.0f), painttext);//在中心位置显示文字
        }
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        // current is not clamped, so a value above totalCount sweeps past a full turn and shows
        // more than 100%.
        this.current = current;
        invalidate();
    }
}
