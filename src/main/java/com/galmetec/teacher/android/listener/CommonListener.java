/*
 * Callback for success with JSON, failure, cancellation, or continuing a delete.
 */
package com.galmetec.teacher.android.listener;

public interface CommonListener {

  void onSuccess(String json);
  void onFail(String err);
  void onCancel(String err);
  void continueDelete();

}
