/*
 * Butter Knife binding for IssueVoiceActivity. It finds the three control images and the voice
 * view by id, routes clicks on the images to the activity's record, redo and done methods, and
 * undoes all of this in unbind. Each lookup throws, naming the field and method, if the layout
 * lacks that id.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.exam.AssociationVoiceView;

public class IssueVoiceActivity_ViewBinding implements Unbinder {
    private IssueVoiceActivity target;

    /**
     * Kept so unbind can remove the click listeners; otherwise the views would keep their
     * anonymous listeners, which refer to the activity.
     */
    private View recorderIvView;
    private View returnIvView;
    private View okIvView;

    public IssueVoiceActivity_ViewBinding(IssueVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding order has no effect on behaviour; each view is found, cast, stored on the activity
     * and given its listener before the next view is handled.
     */
    public IssueVoiceActivity_ViewBinding(final IssueVoiceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.activity_issue_voice_recorder_iv, "field 'activity_issue_voice_recorder_iv' and method 'startRecorder'");
        target.activity_issue_voice_recorder_iv = Utils.castView(view, R.id.activity_issue_voice_recorder_iv, "field 'activity_issue_voice_recorder_iv'", ImageView.class);
        recorderIvView = view;
        // DebouncingOnClickListener ignores further clicks that come right after one it has
        // accepted, so a fast double tap calls startRecorder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startRecorder();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_issue_voice_return_iv, "field 'activity_issue_voice_return_iv' and method 'calcelRecorder'");
        target.activity_issue_voice_return_iv = Utils.castView(view, R.id.activity_issue_voice_return_iv, "field 'activity_issue_voice_return_iv'", ImageView.class);
        returnIvView = view;
        // The redo button goes back to recording mode through calcelRecorder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.calcelRecorder();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_issue_voice_ok_iv, "field 'activity_issue_voice_ok_iv' and method 'finishRecorder'");
        target.activity_issue_voice_ok_iv = Utils.castView(view, R.id.activity_issue_voice_ok_iv, "field 'activity_issue_voice_ok_iv'", ImageView.class);
        okIvView = view;
        // The done button sends the recorded take on through finishRecorder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishRecorder();
            }
        });
        // The voice view gets no click handler; the activity registers itself on it as the
        // callback in initView.
        target.activity_issue_voice_avv = Utils.findRequiredViewAsType(source, R.id.activity_issue_voice_avv, "field 'activity_issue_voice_avv'", AssociationVoiceView.class);
    }

    @Override
    public void unbind() {
        IssueVoiceActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_issue_voice_recorder_iv = null;
        target.activity_issue_voice_return_iv = null;
        target.activity_issue_voice_ok_iv = null;
        target.activity_issue_voice_avv = null;

        // Clearing the listeners drops the references they hold to the activity.
        recorderIvView.setOnClickListener(null);
        recorderIvView = null;
        returnIvView.setOnClickListener(null);
        returnIvView = null;
        okIvView.setOnClickListener(null);
        okIvView = null;
    }
}
