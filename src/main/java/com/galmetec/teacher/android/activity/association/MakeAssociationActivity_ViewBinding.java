/*
 * Butter Knife view binding for MakeAssociationActivity. The constructor looks up each required
 * view by id under the given root and stores it in the activity's fields, and unbind clears them
 * again. The one-argument constructor uses the activity window's decor view as that root. The
 * create button also gets a debounced click listener that calls createAssociation, so binding must
 * finish before the user can submit.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class MakeAssociationActivity_ViewBinding implements Unbinder {
  private MakeAssociationActivity target;

  /**
   * Kept so that unbind can still detach the create button's listener after the activity's field
   * has been cleared.
   */
  private View makeAssociationCreateView;

  public MakeAssociationActivity_ViewBinding(MakeAssociationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeAssociationActivity_ViewBinding(final MakeAssociationActivity target, View source) {
    this.target = target;

    target.make_association_name_et = Utils.findRequiredViewAsType(source, R.id.make_association_name_et, "field 'make_association_name_et'", EditText.class);
    target.make_association_owner_tv = Utils.findRequiredViewAsType(source, R.id.make_association_owner_tv, "field 'make_association_owner_tv'", TextView.class);
    target.make_association_type_tv = Utils.findRequiredViewAsType(source, R.id.make_association_type_tv, "field 'make_association_type_tv'", TextView.class);
    target.make_association_introduce_et = Utils.findRequiredViewAsType(source, R.id.make_association_introduce_et, "field 'make_association_introduce_et'", EditText.class);
    // The view is required: Butter Knife throws if the id is not found, and the quoted text names
    // the field and the method in that message.
    View view = Utils.findRequiredView(source, R.id.make_association_create_tv, "field 'make_association_create_tv' and method 'createAssociation'");
    target.make_association_create_tv = Utils.castView(view, R.id.make_association_create_tv, "field 'make_association_create_tv'", TextView.class);
    makeAssociationCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAssociation();
      }
    });
    target.make_association_join_rl = Utils.findRequiredViewAsType(source, R.id.make_association_join_rl, "field 'make_association_join_rl'", RelativeLayout.class);
    target.make_association_join_tv = Utils.findRequiredViewAsType(source, R.id.make_association_join_tv, "field 'make_association_join_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeAssociationActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.make_association_name_et = null;
    target.make_association_owner_tv = null;
    target.make_association_type_tv = null;
    target.make_association_introduce_et = null;
    target.make_association_create_tv = null;
    target.make_association_join_rl = null;
    target.make_association_join_tv = null;

    makeAssociationCreateView.setOnClickListener(null);
    makeAssociationCreateView = null;
  }
}
