/*
 * ButterKnife binding for ContentFragment: the constructor finds the required emptyView ImageView
 * in source and assigns it to the fragment. unbind nulls that field once, and a second call throws
 * IllegalStateException.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
