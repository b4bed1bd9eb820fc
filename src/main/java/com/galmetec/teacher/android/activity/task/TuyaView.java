/*
 * Touch drawing view. onTouchEvent builds one DrawPath per gesture, from down to up, with the
 * colour and width current at the down event, and adds it to savePath on up. onDraw paints the
 * bitmap first, then every saved stroke in order, then the stroke in progress, so later strokes
 * cover earlier ones. The size given to the constructor is only the preferred size offered in
 * onMeasure.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing layer for annotating an image: each finger stroke becomes a path in the chosen colour
 * and width. The source bitmap, when given, is drawn fitted to the centre beneath the strokes.
 * getSavePath lists the strokes drawn so far; redo takes back the last one.
 */
public class TuyaView extends View {

    /** Palette indexes 0 to 5: black, red, orange, yellow, green, blue. */
    private static final int[] COLORS = {Color.BLACK, Color.RED, 0xFFFFA500, Color.YELLOW, 0xFF00AA00, Color.BLUE};

    /**
     * resolveSize uses this preferred size unless the parent's spec is exact, or is an upper limit
     * smaller than it.
     */
    private int viewWidth;
    private int viewHeight;
    private Bitmap srcBitmap;
    /**
     * getSavePath returns this list itself, so callers see strokes added later, and any change
     * they make shows up in the next onDraw.
     */
    private List<DrawPath> savePath = new ArrayList<>();
    private DrawPath currentPath;
    /**
     * A new view draws black strokes 10 pixels wide until the selectors are called.
     */
    private int paintColor = COLORS[0];
    private float paintSize = 10;
    private float lastX;
    private float lastY;

    public TuyaView(Context context, int w, int h) {
        super(context);
        this.viewWidth = w;
        this.viewHeight = h;
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
    }

    public void setSrcBitmap(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        invalidate();
    }

    /**
     * Applies from the next down event, because each stroke gets its own Paint when it starts;
     * strokes already drawn keep their width.
     */
    public void selectPaintSize(int size) {
        this.paintSize = size;
    }

    public void selectPaintColor(int which) {
        // which must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
        this.paintColor = COLORS[which];
    }

    /**
     * Removes the last stroke.
     */
    public void redo() {
        // Does nothing when no stroke has been saved; a stroke still being drawn is not in the
        // list and is not removed.
        if (savePath.size() > 0) {
            savePath.remove(savePath.size() - 1);
            invalidate();
        }
    }

    public List<DrawPath> getSavePath() {
        return savePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (srcBitmap != null) {
            Matrix matrix = new Matrix();
            // Example: a 200x100 bitmap in a 400x400 view is scaled by 2 to 400x200 and moved down
            // 100 to centre it. Strokes are stored in view coordinates, not bitmap coordinates, so
            // they are not rescaled with it.
            matrix.setRectToRect(new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(srcBitmap, matrix, null);
        }
        for (DrawPath drawPath : savePath) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
        // Drawing the unfinished stroke lets the user see the line while the finger moves.
        if (currentPath != null) {
            canvas.drawPath(currentPath.path, currentPath.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getX and getY read the first pointer. Pointer down and up events for a second finger
        // carry index bits and match no case, so they never start or end a stroke.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new DrawPath(newPaint());
                currentPath.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Smooths the stroke through the midpoints of successive touches.
                    currentPath.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // The midpoint curves stop halfway short of the last touch, so this line
                    // finishes the stroke at the lift point.
                    currentPath.path.lineTo(x, y);
                    savePath.add(currentPath);
                    currentPath = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without being saved.
                currentPath = null;
                break;
        }
        // Redraws after every event, including ones that match no case.
        invalidate();
        // Returning true claims the gesture, so the move and up events keep coming to this view.
        return true;
    }

    private Paint newPaint() {
        // Each stroke gets a fresh Paint, so later colour or size changes leave earlier strokes as
        // they were.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(paintColor);
        paint.setStrokeWidth(paintSize);
        return paint;
    }

    /**
     * One stroke with the paint it was drawn with.
     */
    public static class DrawPath {
        Path path = new Path();
        Paint paint;

        DrawPath(Paint paint) {
            this.paint = paint;
        }
    }
}
