package com.galmetec.teacher.android.activity.task.audio;

import android.media.MediaPlayer;

import com.galmetec.teacher.android.utils.CDNUtils;

import java.io.File;

/**
 * Plays one audio remark at a time. A new play() stops the clip that was playing and tells its
 * callback onCompletion, so its button returns to the play icon.
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;
    private AudioPlayCallback callback;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * path is a local file recorded on this device or a remark url, which goes through the CDN.
     */
    public void play(String path, AudioPlayCallback audioPlayCallback) {
        AudioPlayCallback previous = callback;
        destory();
        if (previous != null) {
            previous.onCompletion();
        }
        callback = audioPlayCallback;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayCallback finished = callback;
                destory();
                if (finished != null) {
                    finished.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError();
                return true;
            }
        });
        try {
            String source = path != null && new File(path).exists() ? path : CDNUtils.getInstance().getCdnUrl(path);
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onPlayError();
        }
    }

    private void onPlayError() {
        AudioPlayCallback failed = callback;
        destory();
        if (failed != null) {
            failed.onError();
        }
    }

    /**
     * Stops and releases the player without calling the callback.
     */
    public void destory() {
        callback = null;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface AudioPlayCallback {
        void onCompletion();

        void onError();
    }
}
