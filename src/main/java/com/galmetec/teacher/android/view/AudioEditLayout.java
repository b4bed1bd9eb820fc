/*
 * Builds a compound view from audio_edit_layout that plays one audio file and can delete it after
 * a confirmation dialog. setAudioPath stores the path and turns the play icon into a toggle. Each
 * tap either starts the shared AudioPlayer or stops it, tracking the state in isPlaying and
 * swapping the play and stop drawables. The completion and error callbacks put both back to idle.
 * setDeleteListener wires the delete icon to a dialog; its confirm button removes whatever file
 * audioPath names at that moment and reports the outcome.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.task.audio.AudioPlayer;

public class AudioEditLayout extends RelativeLayout {
    private Context mContext;
    /**
     * Both click handlers read this when they fire, so a later setAudioPath changes what is played
     * and what is deleted.
     */
    private String audioPath = "";

    private ImageView audio_edit_layout_play_iv;
    private ImageView audio_edit_layout_delete_iv;
    /**
     * True from the tap that starts playback until a stop tap, completion or error. It decides
     * whether the next tap stops or starts.
     */
    private boolean isPlaying = false;

    public AudioEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public AudioEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. If the inflated layout lacks either id, the field stays
     * null and the setters below throw NullPointerException.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.audio_edit_layout, this, true);
        audio_edit_layout_delete_iv = (ImageView) findViewById(R.id.audio_edit_layout_delete_iv);
        audio_edit_layout_play_iv = (ImageView) findViewById(R.id.audio_edit_layout_play_iv);
    }

    /**
     * Replaces any earlier handler on the delete icon. Cancel calls onCancel. Confirm calls
     * onSuccess or onFail depending on the boolean FileUtils.delete returns. Closing the dialog
     * without a button calls none of them.
     */
    public void setDeleteListener(final DeleteFileListener listener) {
        audio_edit_layout_delete_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .content(mContext.getString(R.string.delete_evaluate_of_record))
                        .negativeText(mContext.getString(R.string.cancel))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                listener.onCancel();
                            }
                        })
                        .positiveText(mContext.getString(R.string.confirm))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                boolean result = FileUtils.delete(audioPath);
                                if (result) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFail();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Each call installs a fresh click handler, but isPlaying carries over, so changing the path
     * during playback makes the next tap stop rather than start.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        audio_edit_layout_play_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    AudioPlayer.getInstance().destory();
                    isPlaying = false;
                    audio_edit_layout_play_iv.setImageResource(R.drawable.image_edit_play);
                } else {
                    // The flag and the stop icon are set with the play call; if playback fails,
                    // onError restores the idle flag and the play icon.
                    isPlaying = true;
                    AudioPlayer.getInstance().play(AudioEditLayout.this.audioPath, new AudioPlayer.AudioPlayCallback() {
                        @Override
                        public void onCompletion() {
                            isPlaying = false;
                            audio_edit_layout_play_iv.setImageResource(R.drawable.image_edit_play);
                        }

                        @Override
                        public void onError() {
                            isPlaying = false;
                            audio_edit_layout_play_iv.setImageResource(R.drawable.image_edit_play);
                        }
                    });
                    audio_edit_layout_play_iv.setImageResource(R.drawable.image_edit_stop);
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
     */
    public void setDeleteVisible(boolean setVisible) {
        audio_edit_layout_delete_iv.setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Outcomes of the delete dialog installed by setDeleteListener.
     */
    public interface DeleteFileListener {
        void onSuccess();

        void onFail();

        void onCancel();
    }
}
