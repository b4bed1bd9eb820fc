/*
 * Single no-argument callback fired when the player's back action runs.
 */
package com.galmetec.teacher.android.listener;

public interface OnPlayerBackListener {
  void onPlayerBack();
}
