/*
 * Draws a circular countdown. It shows an outer ring, a centered bitmap and a remaining-seconds
 * label, plus an arc that fills clockwise from twelve o'clock as currMin approaches totalMin, with
 * a shadowed dot at its tip. While isOver and isShowOverText are both true, a filled disk with
 * overBackgroundText replaces the arc. onLayout fixes the bounds and builds every paint and
 * rectangle, so it must run before onDraw; each onDraw then recomputes the angle, dot position and
 * text from the shared time fields. prepare runs a five-second countdown on the disk and then
 * calls onPrepared. play, pause and reStart drive a timer that advances currMin and calls
 * onRecordOver at the end, and reSet cancels both timers.
 */
package com.galmetec.teacher.android.view.exam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ScreenUtil;

public class SingCircleView extends View {
    private int width;//组建真实宽
    private int height;//组件真实高度
    private int defalutSize;//默认大小的宽和高

    private int parentBottom;//组件的下、右、上、左边界
    private int parentRight;
    private int parentTop;
    private int parentLeft;

    private int radiusOutSide;//外边框半径
    private Paint paintOutSide;//画外边框
    private Paint paintCircle;//画中间小圆
    private int radiusCircle;//画中间小圆的半径
    private float circleX;//中间小圆的x坐标
    private float circleY;//中间小圆y坐标

    private Paint paintProNone;//画未进行的进度条
    private Paint paintProgress;//画正在进行的进度条
    private float topImg;
    private float leftImg;
    private float bottomImg;
    private float rightImg;

    private RectF rectFProgress;//进度条的值

    private Paint paintImage;
    private RectF rectFImg;

    private Paint paintText;//展示还剩几秒

    private int centerX;//圆心X坐标
    private int centerY;//圆心Y坐标

    private int proRadius;
    /**
     * Holds a color resource id, not a color value; initData resolves it through getResources, and
     * 0 leaves paintOverBg's color untouched.
     */
    private int overBackgroundColor;
    private int overBackgroundTextSize;
    /**
     * Also a resource id, resolved in initData; 0 means the paint keeps its current color.
     */
    private int overBackgroundTextColor = R.color.white;
    private float textX;
    private float textY;
    private float overTextX;
    private float overTextY;

    private double angle = 0;//记录最新的角度

    private Paint paintOverBg;//画完成后背景
    /**
     * Resolved from the top activity when the view is constructed; each prepare tick overwrites it
     * with countdown text, and reSet does not restore it.
     */
    private String overBackgroundText = ActivityUtils.getTopActivity().getString(R.string.over_sing);
    private Paint paintOverText;//完成展示的文字

    private Context context;
    private boolean isOver = false;

    private String showText;

    /**
     * prepare sets it to 4. The tick that sees 4 shows the prepare string, and later ticks show
     * the decreasing value 3, 2, 1.
     */
    private int countDownFlag;//倒计时辅助
    private boolean isShowOverText = true;//播放完 是否展示文字

    private long totalMin = 0;//总时长（毫秒）
    private long currMin = 0;//已播放时长（毫秒）

    private SingPreparedListener listener;
    private CountDownTimer countDownTimer;
    private CountDownTimer prepareTimer;
    /**
     * Written only by pause and read only by reStart.
     */
    private long pauseTime;//记录暂停时共还剩多少时间

    public SingCircleView(Context context) {
        super(context, null, 0);
        this.context = context;
        setWillNotDraw(false);//确保 onDraw 会被调用
    }

    //属性(attributes)设置和xml 属性的设置的构造函数：
    public SingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setWillNotDraw(false);//确保 onDraw 会被调用
        overBackgroundTextSize = ScreenUtil.dip2px(context,12);
    }

    //theme中定义的属性
    public SingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setWillNotDraw(false);//确保 onDraw 会被调用
        overBackgroundTextSize = ScreenUtil.dip2px(context,12);
    }

    /**
     * UNSPECIFIED yields the default; AT_MOST and EXACTLY both take the spec's size.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {//如果没有指定大小，就设置为默认大小
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {//如果测量模式是最大取值为size
                //我们将大小取最大值,你也可以取其他值
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {//如果是固定的大小，那就不要去改变它
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED spec the size becomes defalutSize, which this class never assigns,
        // so it is 0.
        width = getMySize(defalutSize, widthMeasureSpec);
        height = getMySize(defalutSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are view-local, inset 5dp on every side. For example, with a 200px-wide view
        // and 5dp = 10px, parentLeft is 10 and parentRight is 190.
        parentLeft = ScreenUtil.dip2px(context, 5);
        parentRight = right - left - ScreenUtil.dip2px(context, 5);
        parentTop = ScreenUtil.dip2px(context, 5);//给一点间距吧
        parentBottom = bottom - top - ScreenUtil.dip2px(context, 5);
        // Every paint and rectangle is rebuilt on each layout pass; onDraw uses them without null
        // checks.
        initialization();//准备初始化
    }

    /**
     * 初始化画笔等其他信息
     */
    private void initialization() {
        int differX = parentRight - parentLeft;
        int differY = parentBottom - parentTop;

        centerX = parentLeft + differX / 2;
        centerY = parentTop + differY / 2;
        // Half the smaller side keeps the circle inside the box. For example, differX 180 and
        // differY 140 give a radius of 70.
        radiusOutSide = differX > differY ? differY / 2 : differX / 2;//选一个差值小的为半径

        paintOutSide = new Paint();
        paintOutSide.setStrokeWidth(5);
        paintOutSide.setColor(getResources().getColor(R.color.main_color));
        paintOutSide.setStyle(Paint.Style.STROKE);

        // The progress square is centered like the ring with half-side radiusOutSide minus 8dp, so
        // the arc runs 8dp inside the outer border.
        int proLeft = parentLeft + differX / 2 - radiusOutSide + ScreenUtil.dip2px(context, 8);
        int proRight = parentLeft + differX / 2 + radiusOutSide - ScreenUtil.dip2px(context, 8);
        int proTop = parentTop + differY / 2 - radiusOutSide + ScreenUtil.dip2px(context, 8);
        int proBottom = parentTop +differY / 2 + radiusOutSide - ScreenUtil.dip2px(context, 8);

        rectFProgress = new RectF(proLeft, proTop, proRight, proBottom);

        paintProNone = new Paint();
        paintProNone.setStyle(Paint.Style.STROKE);
        paintProNone.setStrokeCap(Paint.Cap.ROUND);
        paintProNone.setStrokeWidth(1);
        paintProNone.setColor(Color.GRAY);

        // This is the radius of the arc, and also the distance from the center at which initData
        // places the dot.
        proRadius = (proRight - proLeft) / 2;

        paintProgress = new Paint();
        SweepGradient sweepGradient = new SweepGradient(proRadius + centerX, centerY + proRadius, getResources().getColor(R.color.singing_start), getResources().getColor(R.color.singing_end));
        paintProgress.setShader(sweepGradient);
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeCap(Paint.Cap.ROUND);
        paintProgress.setStrokeWidth(ScreenUtil.dip2px(context, 4));
        paintProgress.setColor(Color.RED);

        //内部图片的 四个点的计算
        double temp = Math.sqrt(2.0);
        // value is half the side of the square inscribed in the progress circle. The image spans
        // two thirds of that on each side of center horizontally, and vertically from the square's
        // top to a third below center, with 7dp padding on three sides. For example, proRadius 60
        // gives value ≈ 42.4 and a left edge at centerX − 28.3 + 7dp.
        double value = proRadius / temp;
        leftImg = (float) (centerX - 2 * value / 3 + ScreenUtil.dip2px(context, 7));//给点padding吧
        rightImg = (float) (centerX + 2 * value / 3 - ScreenUtil.dip2px(context, 7));
        topImg = (float) (centerY - value + ScreenUtil.dip2px(context, 7));
        bottomImg = (float) (centerY + value / 3);

        rectFImg = new RectF(leftImg, topImg, rightImg, bottomImg);

        paintImage = new Paint();
        // DARKEN keeps the darker of bitmap and background per channel, so the image blends into
        // whatever is already drawn.
        PorterDuffXfermode porterDuffXfermode6 = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        paintImage.setXfermode(porterDuffXfermode6);

        paintCircle = new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        // radius表示模糊程度，dx、dy表示阴影坐标方向的距离。最后一个参数是阴影的颜色
        // 某些硬件加速会导致阴影无法显示的（所以在下面要设能使用 软加速）
        paintCircle.setShadowLayer (3 , 0 , -3, Color.BLACK);
        this.setLayerType (View.LAYER_TYPE_SOFTWARE , null); // 禁用硬件加速

        radiusCircle = ScreenUtil.dip2px (context , 3); // 半径大小

        paintText = new Paint();
        paintText.setColor (getResources (). getColor (R.color.main_color)); // 颜色
        paintText.setTextSize (ScreenUtil.dip2px (context , 15)); // 文字大小


        paintOverBg = new Paint();
        paintOverText = new Paint();
    }

    /**
     * 测量准备 绘制的信息
     */
    private void initData() {
        // The angle is the played fraction of a full turn; for example, currMin 15000 of totalMin
        // 60000 gives 90. When totalMin is 0 the previous angle is kept.
        if (totalMin != 0) {
            angle = 360 * (double) currMin / (double) totalMin;
        }
        //环形进度条 四个象限
        int a = (int) (angle / 90);
        //防止后续计算溢出 同时 转换成 弧度
        double num = angle % 90 * Math.PI / 180;
        //除了内环形 其他的 都是在 圆心位置起 原点的
        double x = Math.cos(num) * proRadius;
        double y = Math.sin(num) * proRadius;
        // Angle 0 is twelve o'clock and screen y grows downward, so each quadrant swaps sin and
        // cos and their signs. For example, angle 100 gives a = 1 and num = 10°, so the dot lands
        // at (centerX + r·cos10°, centerY + r·sin10°), just below three o'clock. At exactly 360, a
        // is 4, no case matches, and the dot keeps its earlier position.
        switch (a) {
            case 0:
                circleX = (float) (centerX + y);
                circleY = (float) (centerY - x);
                break;
            case 1:
                circleX = (float) (centerX + x);
                circleY = (float) (centerY + y);
                break;
            case 2:
                circleX = (float) (centerX - y);
                circleY = (float) (centerY + x);
                break;
            case 3:
                circleX = (float) (centerX - x);
                circleY = (float) (centerY - y);
                break;
        }

        // Negative times are clamped to 0 so later frames and the seconds label work from
        // non-negative values.
        if (totalMin < 0) {
            totalMin = 0;
        }

        if (currMin < 0) {
            currMin = 0;
        }

        // Seconds are truncated before subtracting. For example, with total 60000 and current
        // 12345 the label shows 48. A difference of 0, as at the end, shows the total, 60, instead
        // of 0.
        long rawShowTimeSec = totalMin / 1000 - currMin / 1000 == 0 ? totalMin / 1000 : totalMin / 1000 - currMin / 1000;

        showText = "剩余" + (rawShowTimeSec >= 0 ? rawShowTimeSec : 0) + "s";

        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        // fontMetrics.top is negative, so subtracting it moves the baseline one ascent below the
        // image, and then 8dp further down.
        textY = bottomImg - fontMetrics.top + ScreenUtil.dip2px(context, 8);
        //计算X 轴位置
        float measureText = paintText.measureText(showText, 0, showText.length());
        textX = centerX - measureText / 2;

        //配色
        if (overBackgroundColor != 0) {
            paintOverBg.setColor(getResources().getColor(overBackgroundColor));
        }
        paintOverBg.setStyle(Paint.Style.FILL_AND_STROKE);

        if (overBackgroundTextColor != 0) {
            paintOverText.setColor(getResources().getColor(overBackgroundTextColor));
        }
        paintOverText.setTextSize(overBackgroundTextSize);
        //计算X 轴位置
        float TextWidth = paintOverText.measureText(overBackgroundText, 0, overBackgroundText.length());
        overTextX = centerX - TextWidth / 2;
        // Offsetting by half the difference between the ascent and descent magnitudes roughly
        // centers the glyphs vertically on centerY.
        overTextY = centerY + Math.abs(Math.abs(paintOverText.getFontMetrics().top) - Math.abs(paintOverText.getFontMetrics().bottom)) / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputing here lets timer ticks redraw with just invalidate(), since every derived
        // position follows currMin and totalMin.
        initData();
        //1.画外边框
        canvas.drawCircle(centerX, centerY, radiusOutSide, paintOutSide);
        //2.画图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.music_opeicon);
        canvas.drawBitmap(bitmap, null, rectFImg, paintImage);
        //3.画文字
        canvas.drawText(showText, textX, textY, paintText);

        if (!isOver) {//没有完成
            //4.画进度条 需要根据播放进度来计算 还没播放部分
            canvas.drawArc(rectFProgress, -90, (float) angle, false, paintProgress);
            // -90 起始位  angle圆弧大小  false不连接中心  paintProgress画笔
            canvas.drawArc(rectFProgress, (float) (-90 + angle), (float) (360 - angle), false, paintProNone);
            //5.画进度圈
            canvas.drawCircle(circleX, circleY, radiusCircle, paintCircle);
        } else {//完成 或者 准备时
            // With isOver set but no overlay text, an empty track is shown: a zero-sweep colored
            // arc and a full gray circle.
            if (!isShowOverText) {
                //不显示文字时 画空进度条和进度圈
                canvas.drawArc(rectFProgress, -90, 0, false, paintProgress);
                canvas.drawArc(rectFProgress, 90, 360, false, paintProNone);
                canvas.drawCircle(circleX, circleY, radiusCircle, paintCircle);
            } else {
                //显示背景色 + 文字
                canvas.drawArc(rectFProgress, 0, 360, true, paintOverBg);
                canvas.drawText(overBackgroundText, overTextX, overTextY, paintOverText);
            }

        }
    }

    /**
     * 开始播放
     */
    public void play() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each tick adds a fixed 100 ms instead of reading millisUntilFinished, so currMin counts
        // ticks from wherever it stood; play does not reset it. onFinish snaps currMin to
        // totalMin, and listener must be set whenever isShowOverText is true.
        countDownTimer = new CountDownTimer(totalMin, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                currMin += 100;
                invalidate();
            }

            @Override
            public void onFinish() {
                currMin = totalMin;
                isOver = true;
                invalidate();
                if (isShowOverText) {
                    listener.onRecordOver();
                }
            }
        };

        countDownTimer.start();

    }

    /**
     * 系统准备
     */
    public void prepare() {
        // Setting isOver makes onDraw show the disk with the countdown text; onFinish clears it so
        // the arc appears.
        countDownFlag = 4;
        currMin = 0;
        isOver = true;
        isShowOverText = true;
        // This timer is kept apart from countDownTimer, so pause does not stop it; reSet does. onFinish
        // calls listener.onPrepared, so listener must be set.
        prepareTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDownFlag == 4) {
                    overBackgroundText = context.getString(R.string.prepare);
                } else {
                    overBackgroundText = countDownFlag + "";
                }
                countDownFlag--;
                invalidate();
            }

            @Override
            public void onFinish() {
                isOver = false;
                listener.onPrepared();
            }
        };
        prepareTimer.start();
    }

    /**
     * 重置进度 背景
     */
    public void reSet() {
        // Both timers are cancelled and nulled so no later tick or onFinish changes currMin or
        // calls the listener.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (prepareTimer != null) {
            prepareTimer.cancel();
            prepareTimer = null;
        }
        currMin = 0;
        isOver = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The preparation countdown is cancelled so its onFinish cannot call onPrepared after the
        // view leaves the window.
        if (prepareTimer != null) {
            prepareTimer.cancel();
            prepareTimer = null;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        //记录一下 当前还可以播放多少毫秒
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // The remaining time plus 500 ms is stored. For example, totalMin 60000 and currMin
            // 20000 give 40500.
            pauseTime = totalMin + 500 - currMin;
        }
    }

    /**
     * 继续播放 接着暂停时间
     */
    public void reStart() {
        // The timer runs for pauseTime, so pause must come first to set it; an existing
        // countDownTimer is replaced without being cancelled.
        countDownTimer = new CountDownTimer(pauseTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                currMin += 100;
                invalidate();
            }

            @Override
            public void onFinish() {
                currMin = totalMin;
                isOver = true;
                invalidate();
                if (isShowOverText) {
                    listener.onRecordOver();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * setTotalMin redraws at once, whereas setCurrMin only takes effect at the next redraw.
     */
    public void setTotalMin(long totalMin) {
        this.totalMin = totalMin;
        invalidate();
    }

    public long getCurrMin() {
        return currMin;
    }

    public void setCurrMin(long currMin) {
        this.currMin = currMin;
    }

    public void setOverBackgroundColor(int overBackgroundColor) {
        this.overBackgroundColor = overBackgroundColor;
    }

    public void setOverBackgroundText(String overBackgroundText) {
        this.overBackgroundText = overBackgroundText;
    }

    public void setOverBackgroundTextColor(int overBackgroundTextColor) {
        this.overBackgroundTextColor = overBackgroundTextColor;
    }

    public void setOverBackgroundTextSize(int overBackgroundTextSize) {
        // The size is in pixels. The two- and three-argument constructors set a 12dp default; the
        // one-argument constructor leaves it 0 until this is called.
        this.overBackgroundTextSize = overBackgroundTextSize;
    }

    public void setShowOverText(boolean showOverText) {
        isShowOverText = showOverText;
    }

    public void setListener(SingPreparedListener listener) {
        this.listener = listener;
    }

    /**
     * onPrepared fires when prepare's countdown ends; onRecordOver fires when a play or reStart
     * timer finishes while isShowOverText is true.
     */
    public interface SingPreparedListener {
        void onPrepared();

        void onRecordOver();
    }
}
