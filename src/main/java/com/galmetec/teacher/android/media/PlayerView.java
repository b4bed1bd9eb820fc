package com.galmetec.teacher.android.media;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.blankj.utilcode.util.NetworkUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

/**
 * Video player laid over the activity's content: a VideoView with the system MediaController
 * (progress, duration, play/pause), a loading spinner until the video is ready, a centre play
 * button while paused or finished, and a close button at the top left.
 * <p>
 * Built fluently: new PlayerView(activity).option(...)...setPlaySource(url).startPlay().
 * This player has no menu, stream choice, full-screen switch or double-tap gesture, so
 * hideMenu, hideSteam, hideFullscreen and setForbidDoulbeUp have nothing to change, and the
 * MediaController always shows the progress bar horizontally.
 */
public class PlayerView {

    private Activity activity;
    private VideoView videoView;
    private ProgressBar loadingPb;
    private ImageView centerPlayIv;
    private ImageView closeIv;
    private String url;
    private boolean forbidTouch;
    private boolean hideCenterPlayer;
    private boolean netWorkTypeTie;

    public PlayerView(Activity activity) {
        this.activity = activity;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFF000000);

        videoView = new VideoView(activity);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingPb = new ProgressBar(activity);
        root.addView(loadingPb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        centerPlayIv = new ImageView(activity);
        centerPlayIv.setImageResource(android.R.drawable.ic_media_play);
        centerPlayIv.setVisibility(View.GONE);
        root.addView(centerPlayIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        closeIv = new ImageView(activity);
        closeIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeIv.setVisibility(View.GONE);
        root.addView(closeIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingPb.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCenterPlayer();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // false keeps VideoView's own error message.
                loadingPb.setVisibility(View.GONE);
                return false;
            }
        });
        centerPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPlayIv.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

    /**
     * The MediaController lays progress and duration out in one horizontal row whatever the
     * orientation given.
     */
    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    /**
     * true: taps on the video do not bring up the controls.
     */
    public PlayerView forbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public PlayerView hideFullscreen(boolean hide) {
        return this;
    }

    /**
     * true: no centre play button while paused or finished.
     */
    public PlayerView hideCenterPlayer(boolean hide) {
        this.hideCenterPlayer = hide;
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean forbid) {
        return this;
    }

    /**
     * true: the close button is shown and finishes the activity.
     */
    public PlayerView clickFinish(boolean clickFinish) {
        closeIv.setVisibility(clickFinish ? View.VISIBLE : View.GONE);
        closeIv.setOnClickListener(clickFinish ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlay();
                activity.finish();
            }
        } : null);
        return this;
    }

    /**
     * true: starting playback on mobile data first tells the user so.
     */
    public PlayerView setNetWorkTypeTie(boolean tie) {
        this.netWorkTypeTie = tie;
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.url = url;
        return this;
    }

    public PlayerView startPlay() {
        if (netWorkTypeTie && NetworkUtils.isMobileData()) {
            MyToastUtil.showToast("正在使用移动网络播放");
        }
        if (!forbidTouch) {
            MediaController controller = new MediaController(activity);
            videoView.setMediaController(controller);
        }
        centerPlayIv.setVisibility(View.GONE);
        loadingPb.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
        return this;
    }

    public void stopPlay() {
        videoView.stopPlayback();
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            showCenterPlayer();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        videoView.setMediaController(null);
    }

    private void showCenterPlayer() {
        if (!hideCenterPlayer) {
            centerPlayIv.setVisibility(View.VISIBLE);
        }
    }
}
