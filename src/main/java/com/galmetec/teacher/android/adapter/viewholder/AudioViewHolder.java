/*
 * Holder for audio posts: it passes TYPE_AUDIO to CircleViewHolder, whose constructor calls
 * initSubView to inflate the audio body into the shared ViewStub before the common views are
 * looked up.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

public class AudioViewHolder extends CircleViewHolder {

    /**
     * These fields are set inside the superclass constructor. They must keep having no
     * initializers, because an initializer would run afterwards and wipe them.
     */
    public ImageView ivAudio;
    public RelativeLayout auidoBody;  //语音播放布局
    public TextView tv_audio_time;//播放时间

    public AudioViewHolder(View itemView) {
        super(itemView, TYPE_AUDIO);
    }

    @Override
    public void initSubView(int type, ViewStub subViewStub) {
        if (subViewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        subViewStub.setLayoutResource(R.layout.viewstub_auidobody);
        View inflate = subViewStub.inflate();
        ImageView iv_audio = (ImageView) inflate.findViewById(R.id.iv_audio_play);
        RelativeLayout rl_audio_play = (RelativeLayout) inflate.findViewById(R.id.rl_audio_play);
        TextView audioTime = (TextView) inflate.findViewById(R.id.tv_audio_time);

        // All three fields are assigned only if both the play icon and its layout are found. The
        // time view itself is not checked and may be null.
        if (iv_audio != null && rl_audio_play != null) {
            this.ivAudio = iv_audio;
            this.auidoBody = rl_audio_play;
            this.tv_audio_time = audioTime;
        }
    }
}
