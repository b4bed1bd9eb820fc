/*
 * Shows a still of the first selected video asset and lets the user either play it or continue to
 * SendContentActivity. initView reads tId, type and assets from the launching intent and loads
 * assets.get(0) into the image view. play and next are reached through the click bindings in
 * VideoPreviewActivity_ViewBinding. The right-hand cancel text closes the screen.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.ArrayList;

public class VideoPreviewActivity extends BaseActivity {

    private String tId = "";
    private String type = "";
    /**
     * Replaced by the intent's list in initView; play and next both use only its first element.
     */
    private ArrayList<String> assets = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.album));
        hideLeftIcon();
        hideRightIcon();
        setRightText(getString(R.string.cancel));
        initView();
        initData();
    }

    private void initView() {
        tId = getIntent().getStringExtra("tId");
        type = getIntent().getStringExtra("type");
        assets = getIntent().getStringArrayListExtra("assets");

        // Center-crop scales the frame to fill the image view and crops whatever overflows.
        GlideUtils.getInstance().load(this, assets.get(0), activity_video_preview_iv, RequestOptions.centerCropTransform());
    }

    private void initData() {

    }

    @Override
    public void onRightTextClick() {
        // Cancel closes only this screen and starts nothing.
        finish();
    }

    /**
     * 跳预览
     **/
    public void play() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // The same first asset that was previewed is passed on as the URL to play.
        intent.putExtra("videoUrl", assets.get(0));
        startActivity(intent);
    }

    /**
     * 跳下一步
     **/
    public void next() {
        Intent intent = new Intent(this, SendContentActivity.class);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("type", type);
        intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
        intent.putStringArrayListExtra("assets", assets);
        startActivity(intent);
        // Finishing here means that going back from SendContentActivity skips this preview.
        finish();
    }

    /**
     * Assigned by VideoPreviewActivity_ViewBinding and set to null by its unbind.
     */
    public ImageView activity_video_preview_iv;
}
