package com.galmetec.teacher.android.listener.impl;

/**
 * 进度回调（主线程）：the listener a ProgressHandler passes the start, progress and finish phases
 * to; each ProgressHandler subclass decides how it is told of each phase.
 */
public interface UIProgressListener {
}
