/*
 * Hands over the thumbnail ImageView so the implementer can fill it.
 */
package com.galmetec.teacher.android.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
  void onShowThumbnail(ImageView ivThumbnail);
}
