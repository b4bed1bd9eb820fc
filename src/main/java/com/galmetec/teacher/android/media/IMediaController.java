/*
 * Mirrors the show, hide and anchor calls of Android's MediaController, adding showOnce for a
 * given view.
 */
package com.galmetec.teacher.android.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
  void hide();

  boolean isShowing();

  void setAnchorView(View view);

  void setEnabled(boolean enabled);

  void setMediaPlayer(MediaController.MediaPlayerControl player);

  void show(int timeout);

  void show();

  void showOnce(View view);
}
