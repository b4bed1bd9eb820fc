package com.galmetec.teacher.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image fitted to the view's centre that the user can zoom with two fingers or a double tap
 * and pan once zoomed. A single tap is a click.
 * <p>
 * The zoom and pan sit in an outer matrix applied on top of the fitted placement; that is the
 * matrix getCurrentImageMatrix reports, so it is the identity (scale exactly 1) whenever the
 * image is not zoomed. Every change of it is reported to the OuterMatrixChangedListeners.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fitted placement of the drawable in the view. */
    private Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan. */
    private Matrix outerMatrix = new Matrix();
    private List<OuterMatrixChangedListener> listeners = new ArrayList<>();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getOuterScale() * detector.getScaleFactor();
                if (scale > MAX_SCALE) {
                    return true;
                }
                outerMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                onOuterChanged();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getOuterScale() > 1f) {
                    outerMatrix.reset();
                } else {
                    outerMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                onOuterChanged();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getOuterScale() <= 1f || scaleDetector.isInProgress()) {
                    return false;
                }
                outerMatrix.postTranslate(-distanceX, -distanceY);
                onOuterChanged();
                return true;
            }
        });
    }

    public void addOuterMatrixChangedListener(OuterMatrixChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Copies the current zoom and pan into matrix and returns it.
     */
    public Matrix getCurrentImageMatrix(Matrix matrix) {
        matrix.set(outerMatrix);
        return matrix;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        outerMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed or pinching, the gesture stays here instead of paging the parent.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getOuterScale() > 1f || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getOuterScale() < 1f) {
            // A pinch that ends below the fitted size springs back to it.
            outerMatrix.reset();
            onOuterChanged();
        }
        return true;
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getOuterScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void onOuterChanged() {
        keepInBounds();
        applyMatrix();
        for (OuterMatrixChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOuterMatrixChanged(this);
        }
    }

    /**
     * Pans a zoomed image back so that no gap opens between its edges and the view's edges, or
     * centres it on an axis where it is smaller than the view.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(outerMatrix);
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        outerMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(outerMatrix);
        setImageMatrix(matrix);
    }

    public interface OuterMatrixChangedListener {
        void onOuterMatrixChanged(PinchImageView pinchImageView);
    }

    public static class MathUtils {

        public static Matrix matrixTake() {
            return new Matrix();
        }
    }
}
