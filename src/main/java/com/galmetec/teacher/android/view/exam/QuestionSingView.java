/*
 * Shows one sung-answer question as a list row: a score image that switches between two variants,
 * a play button that drives a MediaPlayer, and a SingCircleView progress ring. initData must run
 * first; it reads the image and audio URLs from the JSON, prepares the player asynchronously, and
 * enables the button once preparation finishes. Each play started from the button also starts a
 * CountDownTimer. Once setPosion has supplied the ListView and row position, that timer stops
 * playback when the row scrolls out of view. The player and ring are stored in maps under the
 * question id, and onVisibilityChanged reads them back to bring the ring in line with audio that
 * is still playing.
 */
package com.galmetec.teacher.android.view.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.view.ImagePreview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the ring in initView, so the ring's prepared and record-over events switch
 * this row between visualizer mode and button mode.
 */
public class QuestionSingView extends LinearLayout implements View.OnClickListener, SingCircleView.SingPreparedListener {

    private SingCircleView layout_question_progress_scv;
    private TextView layout_question_play_tv;
    private BaseVisualizerView layout_question_play_bv;
    /**
     * Created eagerly so that onClick and isPlaying have a player before initData runs; initData
     * releases it and puts a fresh one in its place.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private ImageView layout_question_iv;
    private ImageView layout_question_type_iv;
    private CountDownTimer timer;
    String url;
    private Context context;
    /**
     * Takes only 0 or 1. 0 selects imageO1 (the lsm URL) with the sing_five icon; 1 selects
     * imageO2 (the msm URL) with the sing_simple icon.
     */
    private int showImage = 0;
    private Map<String, SingCircleView> mapView = new HashMap<>();
    private Map<String, MediaPlayer> mapPlayer = new HashMap<>();
    private JSONObject obj = new JSONObject();

    public QuestionSingView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionSingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void reStart() {

    }

    private void initView(Context context) {
        this.context = context;
        // Passing true attaches the layout to this LinearLayout, so the views are looked up inside
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_question_sing, this, true);
        layout_question_progress_scv = (SingCircleView) view.findViewById(R.id.layout_question_progress_scv);
        layout_question_play_tv = (TextView) view.findViewById(R.id.layout_question_play_tv);
        layout_question_play_bv = (BaseVisualizerView) view.findViewById(R.id.layout_question_play_bv);
        layout_question_iv = (ImageView) view.findViewById(R.id.layout_question_iv);
        layout_question_type_iv = (ImageView) view.findViewById(R.id.layout_question_type_iv);
        layout_question_progress_scv.setListener(this);
        layout_question_play_tv.setOnClickListener(this);
        layout_question_iv.setOnClickListener(this);
        layout_question_type_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two values: |0 - 1| = 1 and |1 - 1| = 0.
                showImage = Math.abs(showImage - 1);
                loadImage();
            }
        });

    }


    String imageO1;
    String imageO2;

    /**
     * The JSON needs singing[0] with lsm[0] and msm[0]. When from is "1" it also needs medias;
     * otherwise it needs commits.answer[0]. The chained opt calls are dereferenced without null
     * checks.
     */
    public void initData(JSONObject obj, String from) {
        this.obj = obj;
        try {
            // A total of 0 keeps the ring empty until the prepared callback sets the real
            // duration.
            layout_question_progress_scv.setTotalMin(0);
            layout_question_progress_scv.setShowOverText(false);
            imageO1 = obj.optJSONArray("singing").optJSONObject(0).optJSONArray("lsm").optJSONObject(0).optString("url");
            imageO2 = obj.optJSONArray("singing").optJSONObject(0).optJSONArray("msm").optJSONObject(0).optString("url");
            loadImage();
            if (from.equals("1")) {
                url = obj.optJSONArray("singing").optJSONObject(0).optJSONArray("medias").optString(0);
                // When the first media entry is empty, the second one is used instead.
                if (StringUtils.isEmpty(url)) {
                    url = obj.optJSONArray("singing").optJSONObject(0).optJSONArray("medias").optString(1);
                }
            } else {

                // getJSONObject throws JSONException when answer has no first element, and the
                // handler below then leaves the play button disabled.
                url = obj.optJSONObject("commits").optJSONArray("answer").getJSONObject(0).optString("url");
            }
            Uri uri = Uri.parse(CDNUtils.getInstance().getCdnUrl(url));
            // Releases the previous player before making a new one, so calling initData again does
            // not keep the old native player alive.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Adds one second of margin to the ring's total; for example, a 30000 ms clip
                    // gives the ring 31000.
                    layout_question_progress_scv.setTotalMin(mediaPlayer.getDuration() + 1000);
                    layout_question_play_tv.setEnabled(true);
                    layout_question_play_tv.setTextColor(getResources().getColor(R.color.main_color));
                    layout_question_play_tv.setBackground(getResources().getDrawable(R.drawable.question_sing_view_btn_bg_clickable));
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Cancels the scroll watcher for the finished clip and puts the button back to
                    // its clickable "play singing" state.
                    if (timer != null) {
                        timer.cancel();
                    }
                    layout_question_progress_scv.reSet();
                    layout_question_play_tv.setEnabled(true);
                    layout_question_play_tv.setTextColor(getResources().getColor(R.color.main_color));
                    layout_question_play_tv.setBackground(getResources().getDrawable(R.drawable.question_sing_view_btn_bg_clickable));
                    layout_question_play_tv.setText(ActivityUtils.getTopActivity().getString(R.string.play_singing));
                }
            });

            // Both maps are keyed by the question id, and onVisibilityChanged looks them up under
            // the same id.
            mapView.put(obj.optString("id"), layout_question_progress_scv);
            mapPlayer.put(obj.optString("id"), mediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            layout_question_play_tv.setEnabled(false);
        } catch (JSONException e) {
            e.printStackTrace();
            layout_question_play_tv.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_question_iv:
                List<String> imagePaths = new ArrayList<>();
                imagePaths.clear();
                // Previews whichever image variant is currently shown, as a one-item list starting
                // at index 0.
                if (showImage == 0) {
                    imagePaths.add(imageO1);
                } else {
                    imagePaths.add(imageO2);
                }
                ImagePreview imagePreview = new ImagePreview(context, 0, imagePaths);
                imagePreview.setType(1);
                imagePreview.show();
                break;

            case R.id.layout_question_play_tv:
                // Toggles playback. Stopping pauses and rewinds to 0, so the next press plays from
                // the beginning instead of resuming.
                if (mediaPlayer.isPlaying()) {
                    layout_question_play_tv.setText(ActivityUtils.getTopActivity().getString(R.string.play_singing));
                    layout_question_progress_scv.reSet();
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                } else {
                    layout_question_play_tv.setText(ActivityUtils.getTopActivity().getString(R.string.stop_play));
                    layout_question_progress_scv.play();
                    mediaPlayer.start();
                    countTime();
                }
                break;
        }
    }

    private ListView listView;
    private int from;
    /**
     * Stays -1 until setPosion is called; while listView is null, the timer's ticks do nothing.
     */
    private int currentPosion = -1;

    // Stops playback once this item has scrolled out of the list's visible range.
    private void countTime() {
        if (timer != null) {
            timer.cancel();
        }
        // Runs for the clip length and ticks every 500 ms, so scrolling is noticed within half a
        // second; a 30000 ms clip gives about 60 checks.
        timer = new CountDownTimer(mediaPlayer.getDuration(), 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listView != null) {
                    // The row counts as off-screen when it lies outside [first, last] visible; for
                    // example, with first visible 5 and position 3, playback stops.
                    if (listView.getFirstVisiblePosition() > currentPosion || listView.getLastVisiblePosition() < currentPosion) {
                        stopPlay();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void onPrepared() {
        layout_question_play_tv.setVisibility(GONE);
        layout_question_play_bv.setVisibility(VISIBLE);
        layout_question_progress_scv.setOverBackgroundText(ActivityUtils.getTopActivity().getString(R.string.over_sing));
        layout_question_progress_scv.play();
    }

    @Override
    public void onRecordOver() {
        layout_question_play_tv.setVisibility(VISIBLE);
        layout_question_play_bv.setVisibility(GONE);
        layout_question_play_tv.setEnabled(true);
        layout_question_play_tv.setTextColor(getResources().getColor(R.color.main_color));
        layout_question_play_tv.setBackground(getResources().getDrawable(R.drawable.question_sing_view_btn_bg_clickable));
        layout_question_play_tv.setText(ActivityUtils.getTopActivity().getString(R.string.repeat_answer));
    }


    /**
     * Loads the image matching showImage and sets the type icon to match, so the image and the
     * icon always change together.
     */
    private void loadImage() {
        if (showImage == 0) {
            GlideUtils.getInstance().load(context, imageO1, layout_question_iv);
            layout_question_type_iv.setImageDrawable(getResources().getDrawable(R.drawable.sing_five));
        } else {
            GlideUtils.getInstance().load(context, imageO2, layout_question_iv);
            layout_question_type_iv.setImageDrawable(getResources().getDrawable(R.drawable.sing_simple));
        }
    }

    /**
     * Pausing and seeking to 0, rather than calling stop, keeps the player prepared, so start can
     * run again without preparing it once more.
     */
    public void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        if (layout_question_progress_scv != null) {

            layout_question_progress_scv.reSet();

        }
    }

    /**
     * Reports false when there is no player instead of throwing.
     */
    public boolean isPlaying() {

        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();

    }


    /**
     * Like stopPlay, but also resets the button label. It checks the ring first, so the label is
     * updated even when the audio is already idle.
     */
    public void pause() {
        if (layout_question_progress_scv != null) {
            layout_question_progress_scv.reSet();
            layout_question_play_tv.setText("播放演唱");

        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (mapPlayer.get(obj.optString("id")) != null) {
                mediaPlayer = mapPlayer.get(obj.optString("id"));
            }
            if (mapView.get(obj.optString("id")) != null) {
                layout_question_progress_scv = mapView.get(obj.optString("id"));

            }
            if (mediaPlayer != null) {
                Log.e("tester", layout_question_progress_scv.hashCode() + "1");
                if (layout_question_progress_scv != null) {
                    Log.e("tester", layout_question_progress_scv.hashCode() + "2");
                    if (mediaPlayer.isPlaying()) {
                        Log.e("tester", layout_question_progress_scv.hashCode() + "3");
                        layout_question_progress_scv.setTotalMin(mediaPlayer.getDuration());
                        layout_question_progress_scv.setCurrMin(mediaPlayer.getCurrentPosition());
                        layout_question_progress_scv.play();
                    }
                }
            }
        }
    }

    /**
     * Must be called for the scroll check in countTime to take effect; posion is compared against
     * the list's visible range on each tick.
     */
    public void setPosion(ListView listView, int posion, int from) {
        this.listView = listView;
        this.currentPosion = posion;
        this.from = from;

    }


}
