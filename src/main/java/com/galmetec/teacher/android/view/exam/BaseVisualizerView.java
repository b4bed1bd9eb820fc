/*
 * Draws CYLINDER_NUM bars, each a stack of short horizontal strokes whose count is that bar's
 * level. onLayout scales the stroke size and gaps from a 480x160 design grid, and onDraw renders
 * mData. onFftDataCapture turns FFT bin magnitudes into levels and calls postInvalidate, which can
 * be used off the UI thread. Levels rise at once but fall by one per capture, and disabling data
 * processing lets every bar decay to zero.
 */
package com.galmetec.teacher.android.view.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.galmetec.teacher.android.R;

public class BaseVisualizerView extends View {
    protected static final int CYLINDER_NUM = 20;
    protected static final int MAX_LEVEL = 13;
    private static final int DN_W = 480;
    private static final int DN_H = 160;
    private static final int DN_SW = 6;
    private static final int DN_SL = 14;
    protected Visualizer mVisualizer = null;
    protected Paint mPaint = null;
    protected byte[] mData = new byte[CYLINDER_NUM];

    private int hgap = 0;
    private int vgap = 0;
    private int levelStep = 9;
    private float strokeWidth = 0;
    private float strokeLength = 0;

    public BaseVisualizerView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.main_color));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public BaseVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.main_color));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        float width = (float) (r - l);
        float height = (float) (b - t);
        // Example: a 480x160 view gives strokeWidth 6 and strokeLength 14. hgap is (480-280)/21 =
        // 9 after truncation, and vgap is 160/15 = 10.
        strokeWidth = (float)DN_SW * height / (float)DN_H;
        strokeLength = (float)DN_SL * width / (float)DN_W;
        hgap = (int) ((width - (CYLINDER_NUM*strokeLength))/(CYLINDER_NUM+1));
        vgap = (int) (height/(MAX_LEVEL+2));
        mPaint.setStrokeWidth(strokeWidth);
    }

    protected void drawCylinder(Canvas canvas, float x, byte level) {


        level = level < 0 ? 0 : level;

        for(int i = 0; i < level; i++) {
            // Stroke i sits (i+1)*vgap above the bottom. Since vgap is height/15, the highest
            // level, 14, still fits.
            float y = getHeight() -  i * vgap - vgap;
            canvas.drawLine(x, y, x + strokeLength, y, mPaint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = strokeWidth/2;
        for(int i = 0; i < CYLINDER_NUM; i++) {
            // With the example sizes, bar 0 starts at x = 3+9 = 12 and each later bar is 23 px
            // further right.
            drawCylinder(canvas, x+hgap + (i*(hgap+strokeLength)), mData[i]);
        }
    }

    public void onFftDataCapture(byte[] fft) {
        // fft follows Visualizer's layout: fft[1] is the real part of the top bin, and later pairs
        // are real and imaginary parts. model[j] is the magnitude of pair j, capped at 127. The
        // array needs at least 40 entries, an even count, so model reaches index 20.
        byte[] model = new byte[fft.length / 2 + 1];

        if(mDataEn) {
            model[0] = (byte)Math.abs(fft[1]);
            int j = 1;

            for (int i = 2; i < fft.length; ) {
                model[j] = (byte) Math.min(Byte.MAX_VALUE, Math.hypot(fft[i], fft[i + 1]));
                i += 2;
                j += 1;
            }
        }
        else {
            for(int i = 0; i < CYLINDER_NUM; i++)
                model[i] = 0;
        }


        for(int i = 0; i < CYLINDER_NUM; i++) {
            // Bars take bins in reverse: bar 0 reads model[20] and bar 19 reads model[1]. Example:
            // a magnitude of 50 gives level 5. A bar at 3 jumps to 5, and a bar at 7 falls to 6.
            byte rfk = (byte)(Math.abs(model[CYLINDER_NUM-i]) / levelStep);
            if(rfk > mData[i])
                mData[i] = rfk;
            else if(mData[i] > 0)
                mData[i]--;
        }

        postInvalidate();
    }

    boolean mDataEn = true;
    public void enableDataProcess(boolean en) {
        mDataEn = en;
    }
}
