/*
 * Looks up the activity's grade label, class label and list view in the layout, assigns them to
 * its fields, and sets them back to null on unbind.
 */
package com.galmetec.teacher.android.activity.outside;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class OutsideCensusActivity_ViewBinding implements Unbinder {
  private OutsideCensusActivity target;

  public OutsideCensusActivity_ViewBinding(OutsideCensusActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public OutsideCensusActivity_ViewBinding(OutsideCensusActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, naming the field in the message.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvKlass = Utils.findRequiredViewAsType(source, R.id.tv_klass, "field 'tvKlass'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
  }

  @Override
  public void unbind() {
    OutsideCensusActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrade = null;
    target.tvKlass = null;
    target.lvData = null;
  }
}
