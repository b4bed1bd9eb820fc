/*
 * Stacks a SurfaceView and three overlay views in a FrameLayout and forwards each camera operation
 * to the CameraInterface singleton, passing the preview's surface holder and the view's current
 * size. Preview starts only once the camera is open and the surface exists: onResume starts it if
 * surfaceReady is already set, otherwise surfaceCreated does. The shown result lives in
 * captureBitmap, or in firstFrame with videoUrl; confirmState reads these fields and resetState
 * clears them. isRecording blocks photos and second recordings until recordEnd or onPause.
 */
package com.galmetec.teacher.android.activity.association.camera.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener.JCameraListener;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.view.CameraView;
import com.galmetec.teacher.android.utils.MyToastUtil;

/**
 * Camera preview with photo and video capture, driven by CameraInterface. The host calls
 * onResume/onPause with its own, takePhoto, recordStart and recordEnd; the results go to the
 * JCameraListener set on CameraInterface: a photo right after it is taken, a video after a
 * recordEnd that is not too short. A tap on the preview focuses there.
 * <p>
 * Over the preview lie a still image (the photo just taken or the first frame of the video just
 * made), the crop frame of the clip mode and a tip line.
 */
public class JCameraView extends FrameLayout implements CameraView, SurfaceHolder.Callback {

    /**
     * TYPE_PICTURE and TYPE_VIDEO choose what confirmState delivers; TYPE_SHORT is only passed to
     * resetState, which ignores its type.
     */
    public static final int TYPE_PICTURE = 0x001;
    public static final int TYPE_VIDEO = 0x002;
    public static final int TYPE_SHORT = 0x003;

    private SurfaceView surfaceView;
    private ImageView photoIv;
    private View clipView;
    private TextView tipTv;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume knows whether it can
     * start the preview now or must wait for the surface.
     */
    private boolean surfaceReady;
    /**
     * Becomes true only when startRecord reports success.
     */
    private boolean isRecording;
    /**
     * Result fields: captureBitmap holds a photo, firstFrame with videoUrl a video; resetState
     * nulls all three.
     */
    private Bitmap captureBitmap;
    private Bitmap firstFrame;
    private String videoUrl;

    public JCameraView(Context context) {
        super(context);
        initView();
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Children draw in the order they are added, so the photo, the clip frame and the tip each
     * cover the ones before; all overlays start GONE.
     */
    private void initView() {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        photoIv = new ImageView(getContext());
        photoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoIv.setBackgroundColor(Color.BLACK);
        photoIv.setVisibility(GONE);
        addView(photoIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        clipView = new ClipFrameView(getContext());
        clipView.setVisibility(GONE);
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipTv = new TextView(getContext());
        tipTv.setTextColor(Color.WHITE);
        tipTv.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // 60 dp in pixels, for example 180 px at density 3.
        tipParams.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
        addView(tipTv, tipParams);
    }

    public void setSaveVideoPath(String path) {
        CameraInterface.getInstance().setSaveVideoPath(path);
    }

    public void setMediaQuality(int quality) {
        CameraInterface.getInstance().setMediaQuality(quality);
    }

    /**
     * "auto", "on" or "off".
     */
    public void setFlashRes(String flash) {
        // Any other value, null included, turns the flash off.
        if ("auto".equals(flash)) {
            CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        } else if ("on".equals(flash)) {
            CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    public void setTipVisible(int visibility) {
        tipTv.setVisibility(visibility);
    }

    public void setClipVisibile(int visibility) {
        clipView.setVisibility(visibility);
    }

    public void onResume() {
        // Clears any result still shown from before the pause, so it no longer covers the live
        // preview.
        resetState(TYPE_PICTURE);
        if (!CameraInterface.getInstance().doOpenCamera()) {
            setTip("无法打开相机");
            return;
        }
        // On the first resume the surface may not exist yet; surfaceCreated then starts the
        // preview.
        if (surfaceReady) {
            startPreviewCallback();
        }
    }

    public void onPause() {
        // Lets photos and recordings start again after the next resume.
        isRecording = false;
        CameraInterface.getInstance().doDestroyCamera();
    }

    public void takePhoto() {
        if (isRecording) {
            return;
        }
        CameraInterface.getInstance().takePicture(getContext(), new CameraInterface.TakePictureCallback() {
            @Override
            public void captureResult(Bitmap bitmap, boolean isVertical) {
                // showPicture must run first, because confirmState reads the captureBitmap it
                // stores.
                showPicture(bitmap, isVertical);
                confirmState(TYPE_PICTURE);
            }
        });
    }

    public void recordStart() {
        if (isRecording) {
            return;
        }
        // The flag takes startRecord's result, so a failed start leaves it false and a later
        // recordStart can try again.
        isRecording = CameraInterface.getInstance().startRecord(surfaceView.getHolder().getSurface(), getContext());
        if (!isRecording) {
            setTip("无法录像");
        }
    }

    /**
     * Ends the recording of time ms. A short one is thrown away with a tip; otherwise the video is
     * shown by its first frame and delivered.
     */
    public void recordEnd(boolean isShort, long time) {
        // Cleared before stopping in both branches, so takePhoto and recordStart are unblocked
        // even for a short clip.
        isRecording = false;
        if (isShort) {
            // No callback is passed and confirmState is not called, so a short clip is never
            // delivered.
            CameraInterface.getInstance().stopRecord(true, null);
            MyToastUtil.showToast("录制时间过短");
            resetState(TYPE_SHORT);
            return;
        }
        CameraInterface.getInstance().stopRecord(false, new CameraInterface.StopRecordCallback() {
            @Override
            public void recordResult(String url, Bitmap firstFrame) {
                // playVideo stores videoUrl before confirmState reads it.
                playVideo(firstFrame, url);
                confirmState(TYPE_VIDEO);
            }
        });
    }

    public void switchCamera() {
        CameraInterface.getInstance().switchCamera(surfaceView.getHolder(), getContext(), getWidth(), getHeight());
    }

    @Override
    public void startPreviewCallback() {
        CameraInterface.getInstance().doStartPreview(surfaceView.getHolder(), getContext(), getWidth(), getHeight());
    }

    @Override
    public void stopVideo() {
        CameraInterface.getInstance().doStopPreview();
    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        captureBitmap = bitmap;
        photoIv.setImageBitmap(bitmap);
        photoIv.setVisibility(VISIBLE);
    }

    /**
     * Shows the recorded video by its first frame; the host plays it on its preview screen.
     */
    @Override
    public void playVideo(Bitmap firstFrame, String url) {
        this.firstFrame = firstFrame;
        this.videoUrl = url;
        // With no frame, the url is still stored and delivered, and the image view is left as it
        // was.
        if (firstFrame != null) {
            photoIv.setImageBitmap(firstFrame);
            photoIv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTip(String tip) {
        tipTv.setText(tip);
        tipTv.setVisibility(VISIBLE);
    }

    /**
     * Hands the shown result to the JCameraListener.
     */
    @Override
    public void confirmState(int type) {
        JCameraListener listener = CameraInterface.getInstance().getjCameraListener();
        // With no listener the result stays on screen but is never delivered.
        if (listener == null) {
            return;
        }
        // A type whose result field is null delivers nothing.
        if (type == TYPE_PICTURE && captureBitmap != null) {
            listener.captureSuccess(captureBitmap);
        } else if (type == TYPE_VIDEO && videoUrl != null) {
            listener.recordSuccess(videoUrl, firstFrame);
        }
    }

    /**
     * Drops the shown result and goes back to the live preview.
     */
    @Override
    public void resetState(int type) {
        // Every result field is cleared, whatever the type.
        captureBitmap = null;
        firstFrame = null;
        videoUrl = null;
        photoIv.setImageBitmap(null);
        photoIv.setVisibility(GONE);
    }

    @Override
    public boolean handlerFoucs(float x, float y) {
        // The view size goes along so that the tap coordinates can be related to the preview area.
        CameraInterface.getInstance().handleFocus(x, y, getWidth(), getHeight());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus happens on the finger lift only; returning true for every event consumes
        // ACTION_DOWN, which Android requires before it sends the ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return handlerFoucs(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewCallback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The preview stops because its surface is gone; the camera itself stays open until
        // onPause.
        stopVideo();
    }

    /**
     * The crop guide of the clip mode: a white frame inset by an eighth of each side.
     */
    private static class ClipFrameView extends View {

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipFrameView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            // A 2 dp stroke.
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // For example, 800 by 1200 px gives dx 100 and dy 150, so the frame runs from
            // (100,150) to (700,1050).
            int dx = getWidth() / 8;
            int dy = getHeight() / 8;
            canvas.drawRect(dx, dy, getWidth() - dx, getHeight() - dy, paint);
        }
    }
}
