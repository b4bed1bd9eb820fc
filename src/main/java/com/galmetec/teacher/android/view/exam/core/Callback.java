package com.galmetec.teacher.android.view.exam.core;

/**
 * Events of a Recorder. They come from the recording thread.
 */
public interface Callback {
    /**
     * Capture has really begun.
     */
    void onStart();

    /**
     * The microphone could not be opened, usually because RECORD_AUDIO is not granted.
     */
    void onPermissionDenied();

    /**
     * The recording after stop(), as a playable WAV file.
     */
    void onFinish(String filepath);
}
