/*
 * Shows the photo or video just captured by WorkCameraActivity and lets the user play it, rotate a
 * crop-page photo, retake it or accept it. Intent extras carry a one-element assets list, the
 * media type and the camera page. initView loads the first asset into the preview, and initData
 * decodes it into the bitmap that rotate works on. Accepting posts a WorkPushAssetsEvent with the
 * current assets and type; retake and back both reopen the camera on the same page without the
 * crop page.
 */
package com.galmetec.teacher.android.activity.h5;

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
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkCameraPreviewActivity extends BaseActivity {
    /**
     * Current image state; each rotate replaces it with the rotated copy, so quarter-turns
     * accumulate.
     */
    Bitmap bitmap;

    public ImageView activity_camera_preview_icon;

    public TextView activity_camera_preview_finish_tv;
    private String tId = "";
    private String type = "";
    private boolean clip = false;
    private ArrayList<String> assets = new ArrayList<>();

    public ImageView activity_camera_preview_iv;

    public ImageView activity_camera_preview_rotate_iv;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera_preview;
    }


    @Override
    public void initBindView(final Bundle savedInstanceState) {
        setTitle("预览");
        hideLeftIcon();
        initView();
        initData();
    }

    private void initView() {
        // type is video or image as sent by WorkCameraActivity.preview and chooses the play icon
        // and the confirm label; rotate is offered only when the clip extra came with the intent.
        type = getIntent().getStringExtra("type");
        clip = getIntent().getBooleanExtra("clip", false);
        assets = getIntent().getStringArrayListExtra("assets");
        activity_camera_preview_icon.setVisibility(StringUtils.equals("video", type) ? View.VISIBLE : View.GONE);
        activity_camera_preview_finish_tv.setText(StringUtils.equals("video", type) ? "使用视频" : "使用照片");
        activity_camera_preview_rotate_iv.setVisibility(clip ? View.VISIBLE : View.GONE);
        GlideUtils.getInstance().load(this, assets.get(0), activity_camera_preview_iv);
    }

    private void initData() {
        bitmap = ImageUtils.getBitmap(assets.get(0));
    }


    /**
     * Plays the first asset in VideoPlayActivity without finishing this screen.
     */
    public void play() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("videoUrl", assets.get(0));
        startActivity(intent);
    }

    /**
     * 重新拍照
     */
    public void previous() {
        // showClip is forced to false, so the reopened camera has only the photo and video pages;
        // tId and isPush are passed through unchanged.
        Intent intent = new Intent(this, WorkCameraActivity.class);
        intent.putExtra("cameraType", getIntent().getIntExtra("cameraType", 0));
        intent.putExtra("showClip", false);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, WorkCameraActivity.class);
        intent.putExtra("cameraType", getIntent().getIntExtra("cameraType", 0));
        intent.putExtra("showClip", false);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
        startActivity(intent);
        finish();
    }

    public void rotate() {
        // -90 turns the image a quarter-turn counter-clockwise. The result is saved as a new
        // time-stamped JPEG, shown, and stored in assets[0] so that next sends the rotated file.
        bitmap = rotaingImageView(bitmap, -90);
        String asset = SDCardUtils.getSDCardPathByEnvironment() + "/iArtTeacher/temp/image" + System.currentTimeMillis() + ".jpeg";
        ImageUtils.save(bitmap, asset, Bitmap.CompressFormat.JPEG);
        GlideUtils.getInstance().load(this, asset, activity_camera_preview_iv);
        assets.set(0, asset);
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @param angle
     * @return Bitmap
     */
    private Bitmap rotaingImageView(Bitmap bitmap, int angle) {
//旋转图片 动作
        Matrix matrix = new Matrix();
        // With filtering on, createBitmap returns a new bitmap sized to the rotated bounds, so a
        // 400×300 image comes back as 300×400.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
// 创建新的图片

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizedBitmap;
    }

    /**
     * 下一步
     */
    public void next() {
        // Subscribers receive the asset paths and the type; this screen then closes without
        // reopening the camera.
        EventBus.getDefault().post(new WorkPushAssetsEvent(assets, type));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
