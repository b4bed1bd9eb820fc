package com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Results of JCameraView, delivered on the main thread.
 */
public interface JCameraListener {

    /**
     * A photo, turned upright.
     */
    void captureSuccess(Bitmap bitmap);

    /**
     * A video saved as url (an .mp4 in the save path) and its first frame.
     */
    void recordSuccess(String url, Bitmap firstFrame);
}
