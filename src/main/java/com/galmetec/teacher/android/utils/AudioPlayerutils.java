/*
 * Plays one voice clip at a time through a single shared MediaPlayer and keeps the tapped
 * ImageViews' icons in step with it. initMediaPlayer is the entry point. It either pauses the clip
 * tied to the tapped view, or tears down the old player, builds a new one and prepares it
 * asynchronously. Once the player is prepared, playAudio starts playback and the animated icon,
 * and playCount begins polling the view's visibility. The player, timer, static playImage marker
 * and view list are shared across calls, and cleanMediaPlay releases all of them.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.teacher.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Description: 语音播放工具类
 */
public class AudioPlayerutils {
    private MediaPlayer mediaPlayer = null;
    private CountDownTimer countDownTimer = null;
    private static AudioPlayerutils instance;
    //播放中的语音按钮
    private static int playImage = 0;
    /**
     * Every view passed in is kept here so resetAudioImageView can restore all of them to the play
     * icon; cleanMediaPlay empties it.
     */
    private List<ImageView> audioImageViews = new ArrayList<>();

    public static AudioPlayerutils getInstance() {
        if (instance == null) {
            instance = new AudioPlayerutils();
        }
        return instance;
    }


    /**
     * Called only from the prepared listener. With no network it shows a toast and leaves the
     * player alone. Otherwise it toggles: a playing player is paused and shows the play icon,
     * while an idle one is started, timed by playCount and shown with the animated icon.
     */
    private void playAudio(ImageView imageView) {
        if (NetworkUtils.isNetworkAvailable(ActivityUtils.getTopActivity())) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap bitmap = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.drawable.audioplay);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                mediaPlayer.start();
                playCount(imageView, mediaPlayer.getDuration());
                if (imageView != null) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(ActivityUtils.getTopActivity().getResources(), R.drawable.audiopause);
                        imageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.net_error));
        }

    }

    /**
     * Cancels any earlier timer so only one poll runs. It ticks every 250 ms over the clip's
     * duration in milliseconds; if the view stops being visible, the player is paused, rewound to
     * 0 and shown with the play icon.
     */
    private void playCount(ImageView imageView, long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (imageView != null && imageView.getVisibility() != View.VISIBLE) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    cancel();
                    Bitmap bitmap = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.drawable.audioplay);
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Tapping the view whose hashCode matches playImage pauses the player and clears the marker. A
     * second tap on that view then takes the other branch and restarts the clip from a fresh
     * player instead of resuming it. Tapping any other view releases the current player first.
     * IOException from setDataSource is printed and dropped.
     */
    public void initMediaPlayer(String url, Context context, ImageView imageView) {
        try {
            // Each distinct view is kept so later resets can restore its icon; the list grows
            // until cleanMediaPlay clears it.
            if (!audioImageViews.contains(imageView)) {
                audioImageViews.add(imageView);
            }
            if (playImage == imageView.hashCode()) {
                playImage = 0;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                resetAudioImageView();
            } else {
                if (mediaPlayer != null) {
                    resetAudioImageView();
                    // The timer is cancelled before release because onTick pauses and rewinds
                    // whatever the mediaPlayer field holds, which is about to become the new
                    // player.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.pause();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.audioplay);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // 设置音频源，可以使用本地音频源和网络音频源
                mediaPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(url));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The marker is set only after preparation, so a second tap before then
                        // counts as a different clip and rebuilds the player.
                        playImage = imageView.hashCode();
                        playAudio(imageView);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playImage = 0;
                        Bitmap bitmap = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.drawable.audioplay);
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //重置播放按钮
    public void resetAudioImageView() {
        // Decodes the play icon once and applies it to every registered view, not just the one
        // playing.
        if (audioImageViews != null && audioImageViews.size() > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.drawable.audioplay);
            for (int i = 0; i < audioImageViews.size(); i++) {
                audioImageViews.get(i).setImageBitmap(bitmap);
            }
        }
    }

    public void cleanMediaPlay() {
        if (mediaPlayer != null) {
            resetAudioImageView();
            playImage = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even when no player exists, so calling this always drops every registered view.
        audioImageViews.clear();
    }
}
