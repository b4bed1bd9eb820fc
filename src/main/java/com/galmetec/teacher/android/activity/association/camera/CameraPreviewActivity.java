/*
 * Previews the first photo or video path passed in the intent, and lets the user play it, rotate
 * it, go back to the camera or move forward with it. initView reads the extras and must run before
 * initData, which decodes the bitmap from the same path. rotate then replaces both that bitmap and
 * the first entry of assets, so next hands on the file the latest rotation wrote.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.detail.SendContentActivity;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.model.PushVideoEvent;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CameraPreviewActivity extends BaseActivity {

    public ImageView activity_camera_preview_iv;
    public ImageView activity_camera_preview_icon;
    public TextView activity_camera_preview_finish_tv;
    public ImageView activity_camera_preview_rotate_iv;

    private String tId = "";
    private String type = "";
    private boolean clip = false;
    /**
     * Replaced in initView by the list from the intent; every later read uses index 0, so that
     * list must hold at least one path.
     */
    private ArrayList<String> assets = new ArrayList<>();

    /**
     * Holds the photo in its current orientation; each rotation replaces it, so rotations build on
     * one another and four clicks bring the picture back to where it started.
     */
    Bitmap bitmap;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("预览");
        hideLeftIcon();
        initView();
        initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera_preview;
    }

    private void initView() {
        tId = getIntent().getStringExtra("tId");
        type = getIntent().getStringExtra("type");
        clip = getIntent().getBooleanExtra("clip", false);
        assets = getIntent().getStringArrayListExtra("assets");

        // Only the type "video" shows the play icon and the video label on the confirm button; any
        // other value is treated as a photo.
        activity_camera_preview_icon.setVisibility(StringUtils.equals("video", type) ? View.VISIBLE : View.GONE);
        activity_camera_preview_finish_tv.setText(StringUtils.equals("video", type) ? "使用视频" : "使用照片");
        // The rotate button appears only when the "clip" extra is true; a missing extra counts as
        // false.
        activity_camera_preview_rotate_iv.setVisibility(clip ? View.VISIBLE : View.GONE);
        GlideUtils.getInstance().load(this, assets.get(0), activity_camera_preview_iv);
    }

    private void initData() {
        bitmap = ImageUtils.getBitmap(assets.get(0));
    }

    public void play() {
        Intent intent = new Intent(CameraPreviewActivity.this, VideoPlayActivity.class);
        intent.putExtra("videoUrl", assets.get(0));
        startActivity(intent);
    }

    public void previous() {
        Intent intent = new Intent(CameraPreviewActivity.this, CameraActivity.class);
        // Passes the incoming camera settings back unchanged except showClip, which is always
        // false; finishing afterwards keeps this preview off the back stack.
        intent.putExtra("cameraType", getIntent().getIntExtra("cameraType", 0));
        intent.putExtra("showClip", false);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
        intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
        startActivity(intent);
        finish();
    }

    public void rotate() {
        // A -90 degree rotation turns the picture a quarter turn counter-clockwise, so a 4000x3000
        // bitmap becomes 3000x4000.
        bitmap = rotaingImageView(bitmap, -90);
        // The millisecond timestamp gives each rotation its own file instead of overwriting the
        // previous one; it lies next to the photo taken, in the folder CameraActivity chose.
        String filePath = new File(assets.get(0)).getParent() + "/image" + System.currentTimeMillis() + ".jpeg";
        ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
        GlideUtils.getInstance().load(this, filePath, activity_camera_preview_iv);
        // Pointing the first asset at the new file is what makes next send the rotated image
        // rather than the original capture.
        assets.set(0, filePath);
    }


    /**
     * Builds a rotated copy of the whole bitmap through a matrix; the filter flag smooths the
     * resampled pixels, and the source bitmap is not changed.
     */
    private Bitmap rotaingImageView(Bitmap bitmap, int angle) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }


    public void next() {
        // In push mode the assets reach the waiting screen through an EventBus PushVideoEvent
        // instead of a new activity; both branches finish so the preview does not stay behind.
        if (getIntent().getBooleanExtra("isPush", false)) {
            EventBus.getDefault().post(new PushVideoEvent(assets, tId, type));
            finish();
        } else {
            Intent intent = new Intent(CameraPreviewActivity.this, SendContentActivity.class);
            intent.putExtra("tId", tId);
            intent.putExtra("type", type);
            intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
            intent.putStringArrayListExtra("assets", assets);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
