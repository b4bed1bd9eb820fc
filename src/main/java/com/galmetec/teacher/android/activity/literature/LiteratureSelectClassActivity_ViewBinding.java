/*
 * Binds LiteratureSelectClassActivity's term views to its fields and sends clicks on the bottom
 * area to its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks
 * every view up once from a root view; unbind then drops those references and the click listener.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.FixedListView;

public class LiteratureSelectClassActivity_ViewBinding implements Unbinder {
  private LiteratureSelectClassActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View rlBottom;

  public LiteratureSelectClassActivity_ViewBinding(LiteratureSelectClassActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public LiteratureSelectClassActivity_ViewBinding(final LiteratureSelectClassActivity target, View source) {
    this.target = target;

    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.lvTerm = Utils.findRequiredViewAsType(source, R.id.gv_term, "field 'lvTerm'", FixedListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onViewClicked'");
    rlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiteratureSelectClassActivity target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerm = null;
    target.lvTerm = null;

    rlBottom.setOnClickListener(null);
    rlBottom = null;
  }
}
