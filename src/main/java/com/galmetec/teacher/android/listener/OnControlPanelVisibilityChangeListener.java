/*
 * Notified with the new shown state when a control panel toggles.
 */
package com.galmetec.teacher.android.listener;

public interface OnControlPanelVisibilityChangeListener {
  void change(boolean isShowing);
}
