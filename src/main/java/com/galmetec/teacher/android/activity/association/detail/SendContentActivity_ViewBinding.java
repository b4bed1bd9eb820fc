/*
 * Binds the views of a SendContentActivity layout to the activity's public fields and routes taps
 * on the audio play icon to playAudio, following ButterKnife's Unbinder contract. The constructor
 * looks up each required view under the source view and casts it to its declared type. unbind
 * reverses this by nulling every field and detaching the single click listener. unbind may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.ExpandableGridView;

public class SendContentActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private SendContentActivity target;

    /**
     * Keeps the audio play view so unbind can remove the click listener set on it.
     */
    private View view2131296431;

    public SendContentActivity_ViewBinding(SendContentActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SendContentActivity_ViewBinding(final SendContentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted description appears in that error.
        target.activity_send_content_et = Utils.findRequiredViewAsType(source, R.id.activity_send_content_et, "field 'activity_send_content_et'", EditText.class);
        target.activity_send_content_gv = Utils.findRequiredViewAsType(source, R.id.activity_send_content_gv, "field 'activity_send_content_gv'", ExpandableGridView.class);
        view = Utils.findRequiredView(source, R.id.activity_send_content_audio_play_iv, "field 'activity_send_content_audio_play_iv' and method 'playAudio'");
        target.activity_send_content_audio_play_iv = Utils.castView(view, R.id.activity_send_content_audio_play_iv, "field 'activity_send_content_audio_play_iv'", ImageView.class);
        view2131296431 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the next main-thread pass, so a quick double tap calls playAudio once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playAudio();
            }
        });
        target.activity_send_content_audio_ll = Utils.findRequiredViewAsType(source, R.id.activity_send_content_audio_ll, "field 'activity_send_content_audio_ll'", LinearLayout.class);
        target.activity_send_content_audio_time_tv = Utils.findRequiredViewAsType(source, R.id.activity_send_content_audio_time_tv, "field 'activity_send_content_audio_time_tv'", TextView.class);
        target.activityUploadSkillVideoIv = Utils.findRequiredViewAsType(source, R.id.activity_upload_skill_video_iv, "field 'activityUploadSkillVideoIv'", ImageView.class);
        target.activityUploadSkillVideoDeleteIv = Utils.findRequiredViewAsType(source, R.id.activity_upload_skill_video_delete_iv, "field 'activityUploadSkillVideoDeleteIv'", ImageView.class);
        target.activityUploadSkillVideoRl = Utils.findRequiredViewAsType(source, R.id.activity_upload_skill_video_rl, "field 'activityUploadSkillVideoRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SendContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a later unbind fails fast instead of reaching
        // the activity again.
        this.target = null;

        target.activity_send_content_et = null;
        target.activity_send_content_gv = null;
        target.activity_send_content_audio_play_iv = null;
        target.activity_send_content_audio_ll = null;
        target.activity_send_content_audio_time_tv = null;
        target.activityUploadSkillVideoIv = null;
        target.activityUploadSkillVideoDeleteIv = null;
        target.activityUploadSkillVideoRl = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296431.setOnClickListener(null);
        view2131296431 = null;
    }
}
