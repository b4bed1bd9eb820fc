/*
 * Draws a circular timer for voice answers: a centred duration label, a grey track and a coloured
 * arc whose sweep is currMin as a share of totalMin. record() prepares a Recorder and a
 * CountDownTimer but starts only the recorder. When the recorder reports onStart, a Handler
 * message starts the timer and notifies callBack, and permission and file events go straight to
 * callBack. play() drives the same arc for playback and shows the time remaining instead of the
 * time elapsed. onLayout builds the geometry and paints, and onDraw recomputes the angle and label
 * from currMin on every frame.
 */
package com.galmetec.teacher.android.view.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.exam.core.Callback;
import com.galmetec.teacher.android.view.exam.core.Recorder;
import com.galmetec.teacher.android.utils.StampToDateUtils;


public class AssociationVoiceView  extends View {

    private Context context;
    private Paint paintProNone,paintProgress,paintText,paintOverText;
    private Recorder recorder;
    /**
     * This is never assigned, so an UNSPECIFIED measure spec gives a size of 0.
     */
    private int defalutSize;
    private int width;
    private int height;
    private int parentLeft;
    private int parentTop;
    private int parentRight;
    private int parentBottom;
    private int centerX;
    private int centerY;
    private int radiusOutSide;
    /**
     * Despite its comment, this holds the arc sweep in degrees, from 0 to 360, set by initData.
     */
    private double angle=0;//当前的百分比
    private RectF rectFProgress;
    /**
     * In milliseconds. The recording timer runs totalMin+300 ms, and initData divides by that same
     * sum.
     */
    private long totalMin=2*60*1000;//默认时长，根据题目传入
    private long time;//录音时长
    private long currMin;//当前经过时间
    private String showText; //当前时间格式化后显示字符串
    private float textY;
    private float textX;
    private CountDownTimer countDownTimer;
    private AssociationVoiceCallBack callBack;
    public AssociationVoiceView(Context context) {
        super(context, null, 0);
        this.context=context;
        setWillNotDraw(false);
    }

    public AssociationVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context=context;
        setWillNotDraw(false);
    }

    public AssociationVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        setWillNotDraw(false);
    }

    public void setCallBack(AssociationVoiceCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * AT_MOST and EXACTLY both take the offered size, so under wrap_content the view fills all the
     * space its parent allows.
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
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {
                mySize = size;
                break;
            }
        }
        return mySize;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMySize(defalutSize, widthMeasureSpec);
        height = getMySize(defalutSize, heightMeasureSpec);

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //View left， right，top， bottom
        parentLeft = left+ ScreenUtil.dip2px(context,5);
        parentRight = right-ScreenUtil.dip2px(context,5);
        parentTop = top+ScreenUtil.dip2px(context,5);
        parentBottom = bottom-ScreenUtil.dip2px(context,5);
        initialization();

    }

    private void initialization() {
        //宽
        int parentWidht=parentRight-parentLeft;
        //高
        int parentHeight=parentBottom-parentTop;

        // Example at 1px per dp: a view laid out at 0,0,200,160 has bounds 5..195 by 5..155. That
        // gives centre (100,80), radius 75 (half the smaller side) and rectFProgress
        // 33,13,167,147.
        centerX = (parentLeft+parentWidht/2);
        centerY = (parentTop+parentHeight/2);
        radiusOutSide= (parentWidht > parentHeight ? parentHeight/2:parentWidht/2);;

        // The arc rectangle is inset by 8dp, the same as the stroke width, so the centred stroke
        // stays inside the circle.
        rectFProgress = new RectF(parentLeft+parentWidht/2-radiusOutSide+ScreenUtil.dip2px(context,8), parentTop+parentHeight/2-radiusOutSide+ScreenUtil.dip2px(context,8), parentLeft+parentWidht/2+radiusOutSide-ScreenUtil.dip2px(context,8), parentTop+parentHeight/2+radiusOutSide-ScreenUtil.dip2px(context,8));

        paintProNone=new Paint();
        paintProNone.setStyle(Paint.Style.STROKE);
        paintProNone.setStrokeCap(Paint.Cap.SQUARE);
        paintProNone.setStrokeWidth(ScreenUtil.dip2px(context,8));
        paintProNone.setColor(context.getResources().getColor(R.color.Grey_300));

        paintProgress = new Paint();
        paintProgress.setColor(getResources().getColor(R.color.main_color));
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setStrokeCap(Paint.Cap.SQUARE);
        paintProgress.setStrokeWidth(ScreenUtil.dip2px(context,8));
        PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paintText=new Paint();
        paintText.setColor(getResources().getColor(R.color.main_color));
        paintText.setTextSize(ScreenUtil.dip2px(context,20));
        paintOverText=new Paint();
    }

    private boolean isDown=false;

    /**
     * Example: with totalMin 120000 and currMin 60150, the angle is 60150/120300*360 = 180
     * degrees. time is stored here for getTime, so it reflects only the most recent draw.
     */
    private void initData(){

        if(totalMin!=0){
            angle=(double)currMin/(totalMin+300) * 360;
        }
        if(isDown){
            time=totalMin-currMin;
            showText = StampToDateUtils.durationToMinSec(totalMin-currMin);
        }else{
            time=currMin;
            showText = StampToDateUtils.durationToMinSec(currMin);
        }
        // Moves the baseline below centerY by half of |top|+|bottom| from the font metrics. textX
        // centres the label horizontally using its measured width.
        textY=centerY+(Math.abs(paintText.getFontMetrics().top) + Math.abs(paintText.getFontMetrics().bottom))/2;

        textX=centerX-paintText.measureText(showText,0,showText.length())/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initData();

        canvas.drawText(showText, textX, textY, paintText);
        // The grey track starts where the progress ends and sweeps a full circle. The coloured arc
        // is drawn afterwards from 12 o'clock clockwise, so it covers the track.
        canvas.drawArc(rectFProgress, (float) -90+(float)angle, 360, false, paintProNone);
        canvas.drawArc(rectFProgress, -90, (float) angle, false, paintProgress);
    }

    /**
     * Counts up, showing elapsed time. The recorder is created once and reused. The timer is
     * reused unless reSet, cancel or play has cleared or replaced it.
     */
    public void record(){
        isDown=false;
        if (recorder == null) {
            recorder = new Recorder(recorderBack, getContext());
        }
        if(countDownTimer==null){
            countDownTimer=new CountDownTimer(300+totalMin, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // currMin is the total elapsed time. With totalMin 120000 and 60000 ms left,
                    // it is 120300-60000 = 60300.
                    currMin=totalMin+300-millisUntilFinished;
                    invalidate();
                }

                @Override
                public void onFinish() {
                    // At timeout, the progress returns to zero and the recorder is stopped and
                    // dropped, so the next record() builds a new one.
                    currMin=0;
                    recorder.stop();
                    recorder=null;;
                    invalidate();
                }
            };
        }
        // Only the recorder starts here. The timer starts from handler once the recorder reports
        // onStart, so the arc follows the actual recording.
        recorder.start();

    }

    /**
     * Stops the timer and the recorder and nulls both, so the next record() starts fresh, then
     * redraws an empty arc.
     */
    public void reSet(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        if(recorder!=null){
            recorder.stop();
            recorder=null;
        }
        currMin=0;
        invalidate();
    }



    public void cancel(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        if(recorder!=null){
            recorder.stop();
            recorder=null;
        }
        currMin=0;
        invalidate();
    }

    /**
     * Shows time remaining. currMin grows by 100 on each tick from its current value, not from
     * zero, so progress is normally reset before calling this. onFinish then pins currMin to
     * totalMin.
     */
    public void play(){
        isDown=true;
        if(countDownTimer!=null){
            countDownTimer=null;
        }
        countDownTimer=new CountDownTimer(totalMin, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                currMin=currMin+100;
                invalidate();
            }

            @Override
            public void onFinish() {
                currMin=totalMin;
                invalidate();
            }
        };
        countDownTimer.start();
    }

    /**
     * Unlike reSet, this leaves the recorder alone and only clears the timer and the progress, as
     * playback needs.
     */
    public void reSetProgress(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        currMin=0;
        invalidate();
    }

    public long getTime() {
        return time;
    }

    /**
     * Re-runs initialization, so the paints and rectangle are rebuilt, and the next draw uses the
     * new duration.
     */
    public void setTotalMin(long totalMin)
    {
        this.totalMin = totalMin;
        initialization();
    }

    public void setDown(boolean down) {
        isDown = down;
    }
    /**
     * Message 0 comes only from recorderBack.onStart. The timer starts only if record() built one
     * that has not been cleared since.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0 && countDownTimer!=null){
                countDownTimer.start();
                if(callBack!=null)
                    callBack.onRecorderStart();
            }
        }
    };

    /**
     * Recorder events are relayed to callBack when one is set. Without a callBack, they are
     * ignored.
     */
    private Callback recorderBack = new Callback() {
        @Override
        public void onStart() {
            handler.sendEmptyMessage(0);
        }
        @Override
        public void onPermissionDenied() {
            if(callBack!=null)
                callBack.onNeedPermission();
        }
        @Override
        public void onFinish(String filepath) {
            if(callBack!=null)
                callBack.onFinish(filepath);
        }
    };
}
