package com.galmetec.teacher.android.activity.association.camera.cameralibrary.view;

import android.graphics.Bitmap;

/**
 * <p>
 * 暴露给外部开发者的摄像控制方法
 * </p>
 */

public interface CameraView {
    /**开启预览回调*/
    void startPreviewCallback();

    /**暂停摄像*/
    void stopVideo();

    /**
     * Shows a captured bitmap; isVertical passes the shot's orientation along with it.
     */
    void showPicture(Bitmap bitmap, boolean isVertical);

    /**
     * Takes a first-frame bitmap alongside the url of the video to play.
     */
    void playVideo(Bitmap firstFrame, String url);

    void setTip(String tip);

    void confirmState(int type);

    void resetState(int type);

    /**
     * 触碰屏幕实现聚焦
     * @param x x坐标
     * @param y y坐标
     */
    boolean handlerFoucs(float x, float y);
}
