/*
 * Recording callback: success, failure and in-progress updates, each carried as a string.
 */
package com.galmetec.teacher.android.listener;

public interface RecordingListener {
    void onSuccess(String s);
    void onFail(String error);
    void onRecording(String error);

}
