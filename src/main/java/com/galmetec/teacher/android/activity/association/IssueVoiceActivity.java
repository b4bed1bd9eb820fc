/*
 * Records a voice clip or picks a local mp3/wav file, then hands the file path to
 * SendContentActivity and closes. The state lives in two fields: an empty path means recording
 * mode, a set path means playback of the finished take, and isPause switches start/stop inside
 * either mode. AssociationVoiceView does the recording and calls back through onRecorderStart,
 * onFinish and onNeedPermission. Those callbacks move to the UI thread before touching views. A
 * MediaPlayer is made for each finished take and released on redo or destroy.
 */
package com.galmetec.teacher.android.activity.association;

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
import com.galmetec.teacher.android.activity.association.detail.SendContentActivity;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.UriFileUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.exam.AssociationVoiceCallBack;
import com.galmetec.teacher.android.view.exam.AssociationVoiceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IssueVoiceActivity extends BaseActivity implements AssociationVoiceCallBack {

    /**
     * The one button whose meaning depends on the path/isPause state; clicks go to startRecorder.
     */
    ImageView activity_issue_voice_recorder_iv;//开始录音
    ImageView activity_issue_voice_return_iv;//重录
    ImageView activity_issue_voice_ok_iv;//完成
    AssociationVoiceView activity_issue_voice_avv;
    private CustomDialog dialog;//录音权限
    /**
     * true means idle or paused, so the first tap starts recording.
     */
    private boolean isPause = true;
    /**
     * Non-null only after onFinish; released and set to null in calcelRecorder and onDestroy.
     */
    MediaPlayer player;
    /**
     * Empty or null means no take exists yet, and startRecorder then records instead of playing.
     */
    private String path;

    @Override
    public void initBindView(Bundle bundle) {
        initView();
    }

    private void initView() {
        setTitle("录音");
        setRightText("本地文件");
        activity_issue_voice_avv.setCallBack(this);
    }

    /**
     * Four cases. Recording mode: idle starts recording, active stops it. Playback mode: paused
     * starts playing, playing stops and rewinds.
     */
    public void startRecorder() {
        if (StringUtils.isEmpty(path)) {//录音状态
            if (isPause) {
                // 10 * 60 * 1000 = 600000 ms, a ten-minute limit on one take.
                activity_issue_voice_avv.setTotalMin(10 * 60 * 1000);
                isPause = false;
                activity_issue_voice_avv.record();
                activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_pause);
            } else {
                // Stopping disables the button until onFinish (or onNeedPermission) enables it
                // again, so it cannot be pressed while the take is being finalized.
                activity_issue_voice_recorder_iv.setEnabled(false);
                activity_issue_voice_avv.reSet();
            }
        } else {//播放状态
            if (isPause) {
                isPause = false;
                player.start();
                activity_issue_voice_avv.play();
                activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_play_pause);
            } else {
                isPause = true;
                if (player != null && player.isPlaying()) {
                    player.pause();
                    // Stopping rewinds to 0, so the next tap plays from the start.
                    player.seekTo(0);
                }
                activity_issue_voice_avv.reSetProgress();
                activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
            }
        }
    }

    /**
     * Redo: clearing path puts startRecorder back into recording mode, the ten-minute limit is
     * restored, the player is released, and the redo and done buttons are hidden.
     */
    public void calcelRecorder() {
        path = "";
        isPause = true;
        activity_issue_voice_avv.setDown(false);
        activity_issue_voice_avv.setTotalMin(10 * 60 * 1000);
        activity_issue_voice_avv.cancel();
        activity_issue_voice_recorder_iv.setImageResource(R.drawable.voice_prepare);

        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
        player = null;
        activity_issue_voice_return_iv.setVisibility(View.GONE);
        activity_issue_voice_ok_iv.setVisibility(View.GONE);
    }

    public void finishRecorder() {

        // Takes shorter than 1000 ms are refused.
        if (activity_issue_voice_avv.getTime() < 1000) {
            MyToastUtil.showToast("请录音时长大于1秒！");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        Intent intent = new Intent(this, SendContentActivity.class);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("type", "audio");
        intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
        // The destination expects a list of file paths under "assets", here with a single entry.
        paths.add(path);
        intent.putStringArrayListExtra("assets", paths);
        startActivity(intent);
        finish();
    }

    /**
     * Leaving the screen cancels any recording in progress and rewinds playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        activity_issue_voice_avv.cancel();
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }

        activity_issue_voice_avv.reSetProgress();
        activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_issue_voice;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Switches to playback mode: stores the path, builds a player and prepares it off the UI
     * thread.
     */
    @Override
    public void onFinish(final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity_issue_voice_return_iv.setVisibility(View.VISIBLE);
                activity_issue_voice_ok_iv.setVisibility(View.VISIBLE);
                activity_issue_voice_recorder_iv.setEnabled(true);
                activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
                isPause = true;


                path = filePath;
                player = new MediaPlayer();
                try {
                    player.setDataSource(path);
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            activity_issue_voice_recorder_iv.setEnabled(true);
                            // Once prepared, the view becomes a countdown whose length is the
                            // clip's real duration instead of ten minutes.
                            activity_issue_voice_avv.setDown(true);
                            activity_issue_voice_avv.setTotalMin(mediaPlayer.getDuration());
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // At the end of playback the icon and isPause reset, so the next tap
                            // plays again.
                            activity_issue_voice_recorder_iv.setImageDrawable(getResources().getDrawable(R.drawable.voice_play));
                            isPause = true;
                            activity_issue_voice_avv.reSetProgress();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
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
                activity_issue_voice_recorder_iv.setEnabled(true);
                dialog = new CustomDialog(IssueVoiceActivity.this);
                dialog.setMessage(getString(R.string.open_permission) + getString(R.string.mic_permission) + getString(R.string.to_use_function_normal));
                dialog.setTitle(getString(R.string.permission_application));
                dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        JumpPermissionManagementUtils.GoToSetting(IssueVoiceActivity.this);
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
                // The redo and done buttons are hidden while a new take is being recorded.
                activity_issue_voice_return_iv.setVisibility(View.GONE);
                activity_issue_voice_ok_iv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();

        // Request code 0 is matched in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    0);
        } catch (ActivityNotFoundException ex) {
            // Shown when no app on the device can handle the content request.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            Uri selectedImageUri = data.getData();
            // Converts the returned content Uri to a filesystem path so the extension can be
            // checked.
            File file = new File(UriFileUtils.getFilePath(this, selectedImageUri));
            String fileExtension = FileUtils.getFileExtension(file);
            // The extension check is case-sensitive, so "clip.mp3" passes and "clip.MP3" is
            // refused.
            if (!StringUtils.equals(fileExtension, "mp3") && !StringUtils.equals(fileExtension, "wav")) {
                MyToastUtil.showToast("只能选择mp3或者wav格式的文件");
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            Intent intent = new Intent(this, SendContentActivity.class);
            intent.putExtra("tId", getIntent().getStringExtra("tId"));
            intent.putExtra("type", "audio");
            intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
            paths.add(file.getAbsolutePath());
            intent.putStringArrayListExtra("assets", paths);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped first if it is playing, then released.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
