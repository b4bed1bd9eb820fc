/*
 * Binds OutsideH5SchoolActivity's WebView to the id wv_studentoutsideSchool and its FrameLayout
 * container to student_outsideschool_h5. The one-argument constructor searches the activity's
 * decor view. unbind clears both fields and the target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.galmetec.teacher.android.activity.h5;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.galmetec.teacher.android.R;

public class OutsideH5SchoolActivity_ViewBinding implements Unbinder {

    private OutsideH5SchoolActivity target;

    public OutsideH5SchoolActivity_ViewBinding(OutsideH5SchoolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutsideH5SchoolActivity_ViewBinding(OutsideH5SchoolActivity target, View source) {
        this.target = target;

        // The quoted field description is the text findRequiredViewAsType uses in its error when
        // the id is missing or the view has another type.
        target.wvStudentOutsideSchool = Utils
                .findRequiredViewAsType(source, R.id.wv_studentoutsideSchool, "field 'wvStudentOutsideSchool'", WebView.class);
        target.studentOutsideSchoolH5Main = Utils
                .findRequiredViewAsType(source, R.id.student_outsideschool_h5, "field 'studentOutsideSchoolH5Main'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OutsideH5SchoolActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvStudentOutsideSchool = null;
        target.studentOutsideSchoolH5Main = null;
    }
}
