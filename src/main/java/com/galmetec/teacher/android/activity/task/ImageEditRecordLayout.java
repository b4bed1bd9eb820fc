/*
 * Provides a record button that turns microphone recording on and off, writing an AMR file under
 * the iArtTeacher/temp folder of external storage and showing the elapsed time beside the button.
 * The first click prepares and starts a MediaRecorder plus a five-minute count-down timer, whose
 * ticks go through a Handler to update the label. The next click stops and releases both and
 * reports the file path through the RecordingListener. After a stop the button stays unclickable
 * until resetView or calcelRecord restores it, and calcelRecord also drops a recording in progress
 * without reporting it.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.listener.RecordingListener;
import com.galmetec.teacher.android.utils.StampToDateUtils;


/**
 * 图片编辑
 */

public class ImageEditRecordLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    /**
     * Path of the current or last recording, rewritten by every initRecorder call.
     */
    private String filePath = "";
    private MediaRecorder recorder;
    private ImageView image_edit_record_iv;
    private TextView image_edit_record_tv;
    private CountDownTimer timer;
    /**
     * Time of the last accepted click, used to ignore clicks less than one second apart.
     */
    private long btnClickTime = 0L;
    /**
     * Elapsed recording time in milliseconds, worked out from the timer's remaining time.
     */
    private long totalRecord = 0L;
    /**
     * Flipped only after a start or stop finishes without throwing, so a failed start leaves it
     * false.
     */
    private boolean isRecording = false;
    private RecordingListener recordingListener;

    public ImageEditRecordLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageEditRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_edit_record_layout, this);
        initData();
        image_edit_record_iv.setClickable(true);
        image_edit_record_iv.setOnClickListener(this);
    }

    private void initData() {
        image_edit_record_iv = (ImageView) findViewById(R.id.image_edit_record_iv);
        image_edit_record_tv = (TextView) findViewById(R.id.image_edit_record_tv);
    }

    /**
     * 录音器及其参数配置
     */
    private void initRecorder() {
        try {
            // The file name is the current time in milliseconds plus an .amr suffix, so each
            // recording gets a new file.
            String name = String.valueOf(System.currentTimeMillis()) + ".amr";
            String path = SDCardUtils.getSDCardPathByEnvironment() + "/iArtTeacher/temp/";
            FileUtils.createOrExistsDir(path);
            filePath = path + name;
            recorder = new MediaRecorder();
            // Microphone source, 3GP container and AMR narrowband encoder are set in the order
            // MediaRecorder requires, before the output file and prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built recorder is released and the error rethrown, and
            // onClick turns it into onFail.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * 释放录音器
     */
    private void releaseRecorder() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (recorder != null) {
                // The timer is cancelled before the stop, so no more elapsed-time messages are
                // sent for this recording.
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Release runs even if stop throws, and both fields are cleared so the next click
            // builds fresh objects.
            recorder.release();
            recorder = null;
            timer = null;
        }
    }

    private void startRecord() {
        // Counts down five minutes (300000 ms) in one-second ticks. For example, a tick with
        // 297000 ms remaining gives totalRecord 3000, which is sent as message 40009.
        timer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalRecord = 5 * 60 * 1000 - millisUntilFinished;
                mHandler.sendMessage(mHandler.obtainMessage(40009, totalRecord));
            }

            @Override
            public void onFinish() {
                // When the five minutes run out only the timer ends; the recorder keeps running
                // until the button is clicked again.
                timer.cancel();
            }
        };
        timer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_edit_record_iv:
                // Example: a click 600 ms after the last accepted one is dropped, while one 1000
                // ms or more later is handled.
                if (System.currentTimeMillis() - btnClickTime < 1000L) {
                    return;
                }
                btnClickTime = System.currentTimeMillis();
                try {
                    if (isRecording) {
                        releaseRecorder();
                        image_edit_record_iv.setImageResource(R.drawable.record_view);
                        // recordingListener must be set before the first click; here it receives
                        // the finished file's path.
                        recordingListener.onSuccess(filePath);
                        // 停止录音的时候禁止点击，请在选在图片按钮点击时恢复
                        image_edit_record_iv.setClickable(false);
                    } else {
                        initRecorder();
                        image_edit_record_iv.setImageResource(R.drawable.recording_view);
                        recorder.start();
                        startRecord();
                        recordingListener.onRecording("100");
                    }
                    isRecording = !isRecording;
                } catch (Exception e) {
                    // Any exception from starting or stopping is reported through onFail with its
                    // message, and isRecording keeps its old value.
                    recordingListener.onFail(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Receives the elapsed-time messages from the timer and writes them into the label, formatted
     * by durationToMinSec.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 40009) {
                image_edit_record_tv.setText(StampToDateUtils.durationToMinSec((long) msg.obj));
            }
        }
    };

    public void setRecordingListener(RecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    /**
     * Resets the button and label, then cancels the timer and stops the recorder. The recorder is
     * released in finally even if stop throws, and no listener callback is made.
     */
    public void calcelRecord() {
        try {
            isRecording = false;
            image_edit_record_iv.setImageResource(R.drawable.record_view);
            resetView();
            if (timer != null) {
                timer.cancel();
            }
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Restores the clickability that a finished recording removed and sets the label back to
     * 00:00.
     */
    public void resetView() {
        if (image_edit_record_iv != null) {
            image_edit_record_iv.setClickable(true);
        }
        if (image_edit_record_tv != null) {
            image_edit_record_tv.setText("00:00");
        }
    }
}
