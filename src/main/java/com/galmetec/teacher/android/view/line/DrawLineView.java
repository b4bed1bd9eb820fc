package com.galmetec.teacher.android.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galmetec.teacher.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two option columns of a pair question (children added by PairUtils) and draws a
 * straight line for each entry of lines, from the left option's end point (cb) to the right
 * option's. Changing lines needs invalidate() to redraw.
 */
public class DrawLineView extends RelativeLayout {

    public List<LineOption> leftOptins = new ArrayList<>();
    public List<LineOption> rightOptins = new ArrayList<>();
    public List<Line> lines = new ArrayList<>();

    private Paint paint;

    public DrawLineView(Context context) {
        super(context);
        init();
    }

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Line line : lines) {
            PointF start = getEndPoint(line.leftOption, true);
            PointF end = getEndPoint(line.rightOption, false);
            if (start != null && end != null) {
                canvas.drawLine(start.x, start.y, end.x, end.y, paint);
            }
        }
    }

    /**
     * Centre of the option's cb in this view's coordinates; without cb, the middle of the
     * option's inner edge. Null while the option has not been rendered here.
     */
    private PointF getEndPoint(LineOption option, boolean isLeft) {
        if (option == null || option.layout == null || option.layout.getParent() != this) {
            return null;
        }
        View target = option.cb != null ? option.cb : option.layout;
        float x = target == option.layout ? 0 : target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        View view = target;
        while (view != this) {
            x += view.getLeft();
            y += view.getTop();
            view = (View) view.getParent();
        }
        if (target == option.layout && isLeft) {
            x += option.layout.getWidth();
        }
        return new PointF(x, y);
    }
}
