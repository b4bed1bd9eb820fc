/*
 * Binds StudentHonorActivity's web view and the frame layout that holds it, with no click
 * handlers; unbind nulls both fields and throws if called again.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class StudentHonorActivity_ViewBinding implements Unbinder {
    private StudentHonorActivity target;

    public StudentHonorActivity_ViewBinding(StudentHonorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudentHonorActivity_ViewBinding(StudentHonorActivity target, View source) {
        this.target = target;

        // The field uses the WebView class from com.tencent.smtt.sdk, not android.webkit, so the
        // layout must declare that type for the cast to succeed.
        target.wvStudentHonor = Utils.findRequiredViewAsType(source, R.id.wv_studenthonor, "field 'wvStudentHonor'", WebView.class);
        target.studentHonorH5Main = Utils.findRequiredViewAsType(source, R.id.studenthonor_h5_main, "field 'studentHonorH5Main'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        StudentHonorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvStudentHonor = null;
        target.studentHonorH5Main = null;
    }
}
