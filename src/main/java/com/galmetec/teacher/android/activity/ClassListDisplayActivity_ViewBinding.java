/*
 * Connects ClassListDisplayActivity to its layout by finding the class list and the empty text by
 * id and storing them in the activity. unbind sets them to null and may run only once.
 */
package com.galmetec.teacher.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ClassListDisplayActivity_ViewBinding implements Unbinder {
  private ClassListDisplayActivity target;

  public ClassListDisplayActivity_ViewBinding(ClassListDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassListDisplayActivity_ViewBinding(ClassListDisplayActivity target, View source) {
    this.target = target;

    target.lvMusicClass = Utils.findRequiredViewAsType(source, R.id.lv_music_class, "field 'lvMusicClass'", ListView.class);
    target.tvMusicEmpty = Utils.findRequiredViewAsType(source, R.id.tv_music_empty_alert, "field 'tvMusicEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassListDisplayActivity target = this.target;
    // A second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMusicClass = null;
    target.tvMusicEmpty = null;
  }
}
