package com.galmetec.teacher.android.activity.association.camera.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one camera (android.hardware.Camera) behind JCameraView: opening, preview, flash, focus,
 * photos and video recording. Settings (flash, save path, video bitrate, the listener) are kept
 * across openings. Camera callbacks arrive on the thread that opened it, the main thread.
 */
public class CameraInterface {

    private static CameraInterface instance;

    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraId = -1;
    private Camera.Size previewSize;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private String saveVideoPath;
    private int mediaQuality = 1600000;
    private MediaRecorder mediaRecorder;
    private String videoFilePath;
    private JCameraListener jCameraListener;
    private int displayOrientation;

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    public void setjCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    JCameraListener getjCameraListener() {
        return jCameraListener;
    }

    /**
     * Videos are saved in path, which is created if missing.
     */
    void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        new File(path).mkdirs();
    }

    /**
     * Video bitrate in bits per second.
     */
    void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    /**
     * One of Camera.Parameters.FLASH_MODE_AUTO, _ON, _OFF.
     */
    void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Opens the camera facing the current side. Returns false when it cannot be opened.
     */
    boolean doOpenCamera() {
        if (camera != null) {
            return true;
        }
        cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            return false;
        }
        setFlashMode(flashMode);
        return camera != null;
    }

    /**
     * Starts the preview on holder, with the preview size whose shape is closest to the view's.
     */
    void doStartPreview(SurfaceHolder holder, Context context, int viewWidth, int viewHeight) {
        if (camera == null) {
            return;
        }
        try {
            int orientation = getDisplayOrientation(context);
            camera.setDisplayOrientation(orientation);
            displayOrientation = orientation;
            Camera.Parameters parameters = camera.getParameters();
            // The preview sizes are landscape; in portrait the view's sides are swapped.
            boolean swap = orientation == 90 || orientation == 270;
            previewSize = getBestSize(parameters.getSupportedPreviewSizes(),
                    swap ? viewHeight : viewWidth, swap ? viewWidth : viewHeight);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    void doStopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Stops a running recording (its file is kept for stopRecord) and releases the camera.
     */
    void doDestroyCamera() {
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns to the other side and starts its preview on holder.
     */
    void switchCamera(SurfaceHolder holder, Context context, int viewWidth, int viewHeight) {
        if (mediaRecorder != null) {
            return;
        }
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        doDestroyCamera();
        if (doOpenCamera()) {
            doStartPreview(holder, context, viewWidth, viewHeight);
        }
    }

    /**
     * Takes a photo and hands it to callback turned upright; the preview starts again afterwards.
     */
    void takePicture(final Context context, final TakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        final int rotation = getPictureRotation(context);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                cam.startPreview();
                if (bitmap != null) {
                    callback.captureResult(bitmap, bitmap.getHeight() >= bitmap.getWidth());
                }
            }
        });
    }

    /**
     * Starts recording an .mp4 into the save path. Returns false when the recorder cannot start.
     */
    boolean startRecord(Surface surface, Context context) {
        if (camera == null || mediaRecorder != null) {
            return false;
        }
        videoFilePath = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (previewSize != null) {
                mediaRecorder.setVideoSize(previewSize.width, previewSize.height);
            }
            mediaRecorder.setVideoEncodingBitRate(mediaQuality);
            mediaRecorder.setOrientationHint(getPictureRotation(context));
            mediaRecorder.setOutputFile(videoFilePath);
            mediaRecorder.setPreviewDisplay(surface);
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            if (videoFilePath != null) {
                new File(videoFilePath).delete();
            }
            videoFilePath = null;
            return false;
        }
    }

    /**
     * Ends the recording. A short one is deleted; otherwise callback gets the file and its first
     * frame. Nothing happens when no recording was made.
     */
    void stopRecord(boolean isShort, StopRecordCallback callback) {
        releaseRecorder();
        if (videoFilePath == null) {
            return;
        }
        String path = videoFilePath;
        videoFilePath = null;
        if (isShort) {
            new File(path).delete();
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.recordResult(path, firstFrame);
    }

    /**
     * Focuses on the touched point (view coordinates) where the camera supports focus areas.
     */
    void handleFocus(float x, float y, int viewWidth, int viewHeight) {
        if (camera == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // Focus areas use -1000..1000 on both axes, in the sensor's orientation.
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                Matrix matrix = new Matrix();
                matrix.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
                matrix.postRotate(displayOrientation);
                matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
                matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
                matrix.invert(matrix);
                float[] point = {x, y};
                matrix.mapPoints(point);
                int centerX = (int) point[0];
                int centerY = (int) point[1];
                Rect rect = new Rect(clamp(centerX - 100), clamp(centerY - 100), clamp(centerX + 100), clamp(centerY + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(areas);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
            }
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written: the file is unusable.
                e.printStackTrace();
                if (videoFilePath != null) {
                    new File(videoFilePath).delete();
                    videoFilePath = null;
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private int getDisplayDegrees(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private int getDisplayOrientation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayDegrees(context);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int getPictureRotation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayDegrees(context);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The largest size whose width/height ratio is closest to width/height.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width == 0 || height == 0) {
            return null;
        }
        float target = (float) width / height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - target);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean isVertical);
    }

    interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }
}
