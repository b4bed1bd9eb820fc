/*
 * Binds the four views annotated in ProceduralExamActivity by looking up each id in the given root
 * view and casting it to the field's type, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that root. unbind may run only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.galmetec.teacher.android.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ProceduralExamActivity_ViewBinding implements Unbinder {
  private ProceduralExamActivity target;

  public ProceduralExamActivity_ViewBinding(ProceduralExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProceduralExamActivity_ViewBinding(ProceduralExamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when the id is missing
    // from source or has another type.
    target.proceduralExamDataLv = Utils.findRequiredViewAsType(source, R.id.procedural_exam_data_lv, "field 'proceduralExamDataLv'", ListView.class);
    target.proceduralExamListTabLl = Utils.findRequiredViewAsType(source, R.id.procedural_exam_list_tab_ll, "field 'proceduralExamListTabLl'", LinearLayout.class);
    target.proceduralExamNoDataRl = Utils.findRequiredViewAsType(source, R.id.procedural_exam_no_data_rl, "field 'proceduralExamNoDataRl'", RelativeLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProceduralExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proceduralExamDataLv = null;
    target.proceduralExamListTabLl = null;
    target.proceduralExamNoDataRl = null;
    target.llData = null;
  }
}
