/*
 * Records microphone audio into an AMR file inside a bottom dialog that has one tap button. show()
 * must run first, because it prepares the recorder, builds the dialog and only then attaches the
 * click listener. The first tap starts the recorder and a countdown whose ticks pass the elapsed
 * milliseconds through the Handler to the time label. The second tap stops the recorder and
 * reports the file path. Dismissal cancels the timer and releases the recorder, and every failure
 * goes to listener.onFail.
 */
package com.galmetec.teacher.android.activity.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.listener.RecordingListener;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.util.HashMap;
import java.util.Map;

public class RecordWindow implements View.OnClickListener {

    private Context context;
    private MediaRecorder recorder;
    private ImageView popupwindow_record_iv;
    private TextView popupwindow_record_tv;
    /**
     * Holds a single flag under "record": "yes" while recording and "no" otherwise; onClick
     * branches on it to tell a start tap from a stop tap.
     */
    final Map<String, String> map = new HashMap<>();
    private RecordingListener listener;
    /**
     * Set in show() to the temp folder plus the file name; onSuccess receives it after the
     * recorder stops.
     */
    private String filePath = "";
    private CountDownTimer timer;
    /**
     * Time of the last accepted tap; it drives the one-second tap filter in onClick.
     */
    private long btnClickTime = 0;
    private Dialog dialog;
    /**
     * Elapsed recording time in milliseconds, recomputed on each timer tick.
     */
    private long totalRecord = 0;

    /**
     * Created in the constructor, so it handles messages on the looper of the thread that built
     * this object.
     */
    private Handler mHandler;

    public RecordWindow(Context context, final RecordingListener listener) {
        this.context = context;
        this.listener = listener;
        map.put("record", "no");
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with what 40009 change the label, and onTick is the only sender;
                // obj is the elapsed milliseconds as a Long.
                if (msg.what == 40009) {
                    popupwindow_record_tv.setText(StampToDateUtils.durationToMinSec((Long) msg.obj));
                }
            }
        };
    }

    public void show() {
        try {
            String na = String.valueOf(System.currentTimeMillis()) + ".amr";
            String path = SDCardUtils.getSDCardPathByEnvironment() + "/iArtTeacher/temp/";
            FileUtils.createOrExistsDir(path);
            filePath = path + na;
            // MediaRecorder needs this order: source, then format, then encoder, then output file,
            // then prepare(). start() is called later, in onClick.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();

            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_record, null);
            popupwindow_record_iv = (ImageView) contentView.findViewById(R.id.popupwindow_record_iv);
            popupwindow_record_tv = (TextView) contentView.findViewById(R.id.popupwindow_record_tv);

            dialog = new Dialog(context, R.style.RecordDialog);
            dialog.setContentView(contentView);
            final Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The height is one sixth of the screen; for example, a 1920 px tall screen gives a
            // 320 px dialog.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 6);

            // Runs on every dismissal, whether it comes from the stop tap or from a cancel. stop()
            // throws when recording never started or was already stopped by the second tap, and
            // the catch absorbs this so that release in finally still runs.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (recorder != null) {
                            recorder.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        recorder.release();
                        recorder = null;
                        timer = null;
                    }
                }
            });

            dialog.show();
            popupwindow_record_iv.setOnClickListener(this);
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            listener.onFail(e.getMessage());
            e.printStackTrace();
        }

    }

    private void startRecord() {
        // Counts down 15 minutes (900000 ms) in 1000 ms ticks. When l is 897000 the elapsed time
        // is 900000 − 897000 = 3000 ms. onFinish only cancels the timer; stopping the recorder is
        // left to the second tap or to dismissal.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                totalRecord = 15 * 60 * 1000 - l;
                mHandler.sendMessage(mHandler.obtainMessage(40009, totalRecord));
            }

            @Override
            public void onFinish() {
                timer.cancel();
            }
        };
        timer.start();
    }

    public void dismiss() {
        // Guards against calling dismiss before show() has built the dialog, or after it has
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popupwindow_record_iv) {
            // Taps that come within 1000 ms of the last accepted tap are ignored. With taps at t
            // and t+600, the second one is dropped, and the timestamp moves only on accepted taps.
            if ((System.currentTimeMillis() - btnClickTime) < 1000) {
                return;
            }
            btnClickTime = System.currentTimeMillis();

            try {
                dialog.setCancelable(true);
                // The second tap finishes. It stops the recorder, hands the file path to the
                // listener, and the dismissal then releases the recorder.
                if (StringUtils.equals(map.get("record"), "yes")) {
                    map.put("record", "no");
                    popupwindow_record_iv.setImageResource(R.drawable.pw_record_default);
                    recorder.stop();
                    listener.onSuccess(filePath);
                    dialog.dismiss();
                } else {
                    // While recording, the dialog is not cancelable, so back or an outside touch
                    // cannot end it. The top of each tap and the failure path make it cancelable
                    // again.
                    dialog.setCancelable(false);
                    map.put("record", "yes");
                    popupwindow_record_iv.setImageResource(R.drawable.pw_record_pause);
                    recorder.start();
                    startRecord();
                    // The listener always receives the fixed string "100" here.
                    listener.onRecording("100");
                }
            } catch (Exception e) {
                // After a failure the dialog becomes cancelable again, so the user can close it.
                dialog.setCancelable(true);
                listener.onFail(e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
