/*
 * Immutable snapshot fixed in the constructor, so each progress update needs a new instance.
 * Example: 512 current bytes of a 2048 content length is 25%.
 */
package com.galmetec.teacher.android.listener.impl.model;

/**
 * 上传、下载进度：已传字节数、总字节数、是否完成
 */
public class ProgressModel {

    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
