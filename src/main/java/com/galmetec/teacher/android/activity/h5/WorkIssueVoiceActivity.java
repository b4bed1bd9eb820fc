/*
 * Runs a voice-recording screen: a first tap records up to ten minutes through
 * AssociationVoiceView, and later taps play back the finished take with a MediaPlayer. On confirm,
 * the file path is posted on EventBus as a WorkPushAssetsEvent of type "audio". The right text
 * button instead opens a system picker that accepts only mp3 or wav files. The state shared by all
 * methods is path (empty while recording, set by onFinish), isPause (the play/pause toggle) and
 * player (created in onFinish, released by calcelRecorder or onDestroy). Back and the left icon
 * post the same event with a null list before leaving.
 */
package com.galmetec.teacher.android.activity.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.UriFileUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.exam.AssociationVoiceCallBack;
import com.galmetec.teacher.android.view.exam.AssociationVoiceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkIssueVoiceActivity extends BaseActivity implements AssociationVoiceCallBack {

    ImageView activity_issue_voice_recorder_iv;
    ImageView activity_issue_voice_return_iv;
    ImageView activity_issue_voice_ok_iv;
    AssociationVoiceView activity_issue_voice_avv;
    private CustomDialog dialog;
    /**
     * True while idle or paused; startRecorder flips it, and calcelRecorder, onPause and playback
     * completion set it back.
     */
    private boolean isPause = true;
    /**
     * Empty until the view reports a finished take in onFinish; startRecorder uses it to choose
     * between recording and playback.
     */
    private String path;
    MediaPlayer player;
    @Override
    public void initBindView(Bundle saveInstance) {
        initView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_issue_voice;
    }

    private void initView() {
        setTitle("录音");
        setRightText("本地文件");
        activity_issue_voice_avv.setCallBack(this);
    }

    /**
     * Chooses one of four actions from path and isPause: start recording, stop recording, start
     * playback, or stop playback.
     */
    public void startRecorder() {
        if (StringUtils.isEmpty(path)) {
            if (isPause) {
                // 10 * 60 * 1000 = 600000 ms, a ten-minute cap for a new recording.
                activity_issue_voice_avv.setTotalMin(10 * 60 * 1000L);
                isPause = false;
                activity_issue_voice_avv.record();
                activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_pause);
            } else {
                // A second tap while recording disables the button and resets the view; the button
                // stays disabled until onPrepared or calcelRecorder enables it.
                activity_issue_voice_recorder_iv.setEnabled(false);
                activity_issue_voice_avv.reSet();
            }
        } else {
            if (isPause) {

                isPause = false;
                player.start();
                activity_issue_voice_avv.play();
                activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_play_pause);
            } else {
                isPause = true;
                if (player != null && player.isPlaying()) {
                    player.pause();
                    // Rewinding after pause makes the next tap replay from the start, so this acts
                    // as a stop rather than a pause.
                    player.seekTo(0);
                }
                activity_issue_voice_avv.reSetProgress();
                activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
            }

        }
    }

    public void finishRecorder() {
        // Rejects takes under 1000 ms; for example, a take of 800 ms shows the toast and keeps the
        // screen open.
        if (activity_issue_voice_avv.getTime() < 1_000) {
            MyToastUtil.showToast("请录音时长大于1秒！");
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        // The subscriber receives a one-element list holding the recorded file path.
        EventBus.getDefault().post(new WorkPushAssetsEvent(files, "audio"));
        finish();
    }

    /**
     * Returns to the idle recording state: it clears path, sets the view back to a ten-minute
     * count-up, releases any player and hides the discard and confirm buttons.
     */
    public void calcelRecorder() {
        path = "";
        isPause = true;
        activity_issue_voice_avv.setDown(false);
        activity_issue_voice_avv.setTotalMin(10 * 60 * 1000L);
        activity_issue_voice_avv.cancel();
        activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_prepare);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (player != null) {
            player.release();
        }
        // Nulling the field makes the later null checks in startRecorder and onDestroy skip the
        // released player.
        player = null;
        activity_issue_voice_recorder_iv.setEnabled(true);
        activity_issue_voice_return_iv.setVisibility(View.GONE);
        activity_issue_voice_ok_iv.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the recording view when the screen leaves the foreground, and
        // resetting isPause keeps the toggle consistent for the next tap.
        isPause = true;
        activity_issue_voice_avv.cancel();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish(final String path) {
        // The view's callbacks are routed onto the UI thread because this code changes views and
        // creates the player.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity_issue_voice_return_iv.setVisibility(View.VISIBLE);
                activity_issue_voice_ok_iv.setVisibility(View.VISIBLE);
                // The button stays disabled until onPrepared, so a tap cannot start a player that
                // is still preparing.
                activity_issue_voice_recorder_iv.setEnabled(false);
                activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));

                isPause = true;

                WorkIssueVoiceActivity.this.path = path;
                player = new MediaPlayer();
                try {
                    player.setDataSource(WorkIssueVoiceActivity.this.path);
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            activity_issue_voice_recorder_iv.setEnabled(true);
                            activity_issue_voice_avv.setDown(true);
                            // Switches the view to count down over the file's real length, e.g.
                            // 4500 ms for a 4.5 s take.
                            activity_issue_voice_avv.setTotalMin(mediaPlayer.getDuration());
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Completion puts the icon, toggle and progress back to the
                            // ready-to-play state.
                            activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
                            isPause = true;
                            activity_issue_voice_avv.reSetProgress();
                        }
                    });
                } catch (IOException e) {
                    // If the data source cannot be set, the take is dropped and the screen returns
                    // to idle recording.
                    e.printStackTrace();
                    calcelRecorder();
                }
            }
        });

    }

    @Override
    public void onNeedPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also sent when the take could not be written; the screen goes back to idle.
                calcelRecorder();
                // The dialog's confirm button opens the app's permission settings; either button
                // only dismisses the dialog afterwards.
                dialog = new CustomDialog(WorkIssueVoiceActivity.this);
                dialog.setMessage(getString(R.string.open_permission) + getString(R.string.mic_permission) + getString(R.string.to_use_function_normal));
                dialog.setTitle(getString(R.string.permission_application));
                dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        JumpPermissionManagementUtils.GoToSetting(WorkIssueVoiceActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void onRecorderStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity_issue_voice_return_iv.setVisibility(View.GONE);
                activity_issue_voice_ok_iv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Asks for any openable audio content; request code 0 is matched in onActivityResult.
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("audio/*"); // 设置文件类型
        chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(chooseIntent, "Select a File to Upload"),0);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK&&requestCode==0) {
            Uri uri = data.getData(); //得到uri，后面就是将uri转化成file的过程。
            File file = new File(UriFileUtils.getFilePath(this,uri));
            // This local path holds only the file extension, and the comparison is exact, so only
            // lowercase "mp3" or "wav" passes.
            String path = FileUtils.getFileExtension(file);
            if(StringUtils.equals(path,"mp3")||StringUtils.equals(path,"wav")){
                ArrayList<String> files = new ArrayList<>();
                files.add(file.getAbsolutePath());
                EventBus.getDefault().post(new WorkPushAssetsEvent(files, "audio"));
                finish();
            }else{
                MyToastUtil.showToast("只能选择mp3或者wav格式的文件");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before release so that no playing player is left behind when the
        // screen is destroyed.
        if(player != null && player.isPlaying())
            player.stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onLeftIconClick() {
        // The event carries a null file list here, unlike the one-element list sent on confirm.
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, "audio"));
        super.onLeftIconClick();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, "audio"));
        super.onBackPressed();
    }
}
