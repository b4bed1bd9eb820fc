/*
 * Binds the ListView of ProcessExamTotalActivity from a root view, by default the window's decor
 * view, and sets it back to null on unbind. A second unbind throws IllegalStateException, since
 * target has already been cleared.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ProcessExamTotalActivity_ViewBinding implements Unbinder {
  private ProcessExamTotalActivity target;

  public ProcessExamTotalActivity_ViewBinding(ProcessExamTotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProcessExamTotalActivity_ViewBinding(ProcessExamTotalActivity target, View source) {
    this.target = target;

    target.processExamTotalDataLv = Utils.findRequiredViewAsType(source, R.id.process_exam_total_data_lv, "field 'processExamTotalDataLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ProcessExamTotalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processExamTotalDataLv = null;
  }
}
