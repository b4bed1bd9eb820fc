/*
 * Draws a circular attendance chart: a full gray ring, a colored arc for the attended share, and
 * the text "attended/total" with a fixed label centered inside. The two counts are set through
 * their setters, and each setter calls invalidate() so onDraw repaints with the new values.
 * onMeasure keeps the view square when it is given exact sizes and falls back to 100dp otherwise.
 * Paints are built on every draw from color resources, so only the two counts are state between
 * frames.
 */
package com.galmetec.teacher.android.view.attendance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;

public class CircleChartView extends View {


    /**
     * Denominator of the arc; zero means no progress arc is drawn.
     */
    private int totalCount = 0;

    /**
     * Numerator shown as large text and as the arc's share of totalCount.
     */
    private int attendCount = 0;

    /**
     * Parent-relative bounds recorded in onLayout.
     */
    private int mleft;
    private int mright;
    private int mtop;
    private int mbottom;

    public CircleChartView(Context context) {
        super(context);
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * In EXACTLY mode both dimensions take the smaller of the two given sizes, e.g. exact 300 by
     * 200 gives 200 by 200. In AT_MOST mode the size is capped at 100dp, and in UNSPECIFIED mode
     * it is exactly 100dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //定义宽高为100dp
        int defaultMinSize = SizeUtils.dp2px(100);
        //宽高的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //定义View的真正宽高
        int realWidth;
        int realHeight;
        //根据测量模式，设置View宽度.
        if (widthMode == MeasureSpec.EXACTLY) {
            //match_partent fill_parent,精确模式
            realWidth = widthSize > heightSize ? heightSize : widthSize;

        } else if (widthMode == MeasureSpec.AT_MOST) {
            //wrap_content 最大模式
            realWidth = Math.min(defaultMinSize, widthSize);
        } else {
            realWidth = defaultMinSize;
        }

        //根据测量模式，设置View高度
        if (heightMode == MeasureSpec.EXACTLY) {
            //match_partent fill_parent,设置精确测量
            realHeight = widthSize > heightSize ? heightSize : widthSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //wrap_content 最大模式
            realHeight = Math.min(defaultMinSize, heightSize);
        } else {
            realHeight = defaultMinSize;
        }
        //保存测量结果
        setMeasuredDimension(realWidth, realHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Logs the new bounds at error level on every layout pass, then keeps them in the fields.
        Log.e("localLeft", String.valueOf(left));
        Log.e("localRight", String.valueOf(right));
        Log.e("localTop", String.valueOf(top));
        Log.e("localBottom", String.valueOf(bottom));
        mleft = left;
        mright = right;
        mtop = top;
        mbottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The 20px inset matches the 20px stroke: a stroke is centered on the rect edge, so its
        // outer half (10px) stays inside the view.
        int aPadding = 20;
        RectF rectF = new RectF(aPadding, aPadding, getWidth() - aPadding, getHeight() - aPadding);

        Paint paintBackground = new Paint();
        paintBackground.setStyle(Paint.Style.STROKE);
        paintBackground.setStrokeWidth(20);
        paintBackground.setColor(getResources().getColor(R.color.attendance_gray_circle));
        paintBackground.setStrokeCap(Paint.Cap.ROUND);


        Paint paintProgress = new Paint();
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeWidth(20);
        paintProgress.setColor(getResources().getColor(R.color.main_color));
        paintProgress.setStrokeCap(Paint.Cap.ROUND);
        //（左，上，右，下）
        //（1）背景灰色圆环
        canvas.drawArc(rectF, -90, 360, false, paintBackground);

        // Guards the division below against a zero total.
        if (totalCount != 0){
            // Integer division truncates the sweep, e.g. 3 of 4 gives 1080 / 4 = 270 degrees and 1
            // of 3 gives 120.
            canvas.drawArc(rectF, -90, 360 * attendCount / totalCount, false, paintProgress);
        }




        Paint paintAttendCount = new Paint();
        paintAttendCount.setStyle(Paint.Style.STROKE);
        paintAttendCount.setTextSize(SizeUtils.dp2px(25));
        paintAttendCount.setColor(getResources().getColor(R.color.main_color));
        // Both text widths are measured so the two strings can be centered as a single run.
        float widthAttendCount = paintAttendCount.measureText(attendCount + "");
        Paint.FontMetrics fontMetricsAttendCount = paintAttendCount.getFontMetrics();

        Paint paintTotalCount = new Paint();
        paintTotalCount.setStyle(Paint.Style.STROKE);
        paintTotalCount.setTextSize(SizeUtils.dp2px(15));
        paintTotalCount.setColor(getResources().getColor(R.color.color_text_unimportance));
        float widthTotalCount = paintTotalCount.measureText("/" + totalCount);
        Paint.FontMetrics fontMetricsTotalCount = paintTotalCount.getFontMetrics();

        // Baseline at half the height minus the descent puts the number just above the center
        // line; x starts where the combined width is centered.
        canvas.drawText(attendCount + "", (getWidth() - widthAttendCount - widthTotalCount) / 2, getHeight() / 2 - fontMetricsAttendCount.descent, paintAttendCount);
        // Starts right after the large number so both pieces read as one string.
        canvas.drawText("/" + totalCount, (getWidth() - widthAttendCount - widthTotalCount) / 2+widthAttendCount,getHeight() / 2 - fontMetricsTotalCount.descent, paintTotalCount);


        Paint paintString = new Paint();
        paintString.setStyle(Paint.Style.STROKE);
        paintString.setTextSize(SizeUtils.dp2px(11));
        paintString.setColor(getResources().getColor(R.color.color_text_unimportance));
        float widthString = paintString.measureText("出勤人数");
        // Baseline sits below the center by the ascent of the smaller count text, placing the
        // label under the numbers.
        canvas.drawText("出勤人数", (getWidth() - widthString) / 2, getHeight() / 2 + Math.abs(fontMetricsTotalCount.ascent), paintString);

    }


    //getter and setter

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Triggers a redraw so the arc and text update immediately.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    public int getAttendCount() {
        return attendCount;
    }

    /**
     * Triggers a redraw; no check keeps it within totalCount.
     */
    public void setAttendCount(int attendCount) {
        this.attendCount = attendCount;
        invalidate();
    }
}
