package com.galmetec.teacher.android.listener;

/**
 * des:进度回调，done 为 true 表示完成
 */
public interface ProgressListener {
    /**
     * For example, 512 of 2048 bytes is 25%; done marks the final call.
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
