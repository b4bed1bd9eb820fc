/*
 * ButterKnife view binding for AttendanceFragment: the constructor finds the list, the empty image
 * and the header by id in the given root and assigns them to the fragment's fields, failing if any
 * view is missing or has the wrong type. unbind clears those fields and drops the target
 * reference.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  public AttendanceFragment_ViewBinding(AttendanceFragment target, View source) {
    this.target = target;

    target.attendanceList = Utils.findRequiredViewAsType(source, R.id.attendance_list, "field 'attendanceList'", RecyclerView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.headLL = Utils.findRequiredViewAsType(source, R.id.head_title_ll, "field 'headLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceList = null;
    target.emptyIv = null;
    target.headLL = null;
  }
}
