/*
 * Reports a download result: a path on success, otherwise a message.
 */
package com.galmetec.teacher.android.listener;

public interface DownFileListener {

    void onSuccess(String path);
    void onFail(String message);
}
