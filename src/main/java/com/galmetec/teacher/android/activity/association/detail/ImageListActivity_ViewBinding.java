/*
 * Binds the RecyclerView field of ImageListActivity by id from a root view, by default the
 * window's decor view, and nulls it on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ImageListActivity_ViewBinding implements Unbinder {
  private ImageListActivity target;

  public ImageListActivity_ViewBinding(ImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageListActivity_ViewBinding(ImageListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or not a RecyclerView; the quoted field name appears in that
    // error.
    target.activity_image_list_rv = Utils.findRequiredViewAsType(source, R.id.activity_image_list_rv, "field 'activity_image_list_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the null check above.
    this.target = null;

    target.activity_image_list_rv = null;
  }
}
