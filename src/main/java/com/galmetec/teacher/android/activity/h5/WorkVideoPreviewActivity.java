/*
 * Shows the selected video as a thumbnail before it is handed back: it reads the 'type' and
 * 'assets' extras, loads the first asset into the image view with center crop, and opens
 * VideoPlayActivity on tap. Confirming closes WorkSelectPictureActivity and posts a
 * WorkPushAssetsEvent with the asset paths as received, without the compression that screen's
 * finish button applies; the cancel text only closes this screen.
 */
package com.galmetec.teacher.android.activity.h5;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkVideoPreviewActivity extends BaseActivity {


    @BindView(R.id.activity_video_preview_iv)
    public ImageView activity_video_preview_iv;
    private String tId = "";
    private String type = "";
    private ArrayList<String> assets = new ArrayList<>();

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.album));
        hideLeftIcon();
        hideRightIcon();
        setRightText(getString(R.string.cancel));
        initView();
        initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_preview;
    }

    private void initView() {
        tId = getIntent().getStringExtra("tId");
        type = getIntent().getStringExtra("type");
        assets = getIntent().getStringArrayListExtra("assets");
        // Expects a non-empty 'assets' list; only its first entry is shown and played.
        GlideUtils.getInstance().load(this, assets.get(0), activity_video_preview_iv, RequestOptions.centerCropTransform());
    }


    private void initData() {

    }

    @Override
    public void onRightTextClick() {
        finish();
    }

    @OnClick(R.id.activity_video_preview_iv)
    public void play() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("videoUrl", assets.get(0));
        startActivity(intent);
    }

    @OnClick(R.id.activity_video_preview_finish_tv)
    public void next() {
        // The picker is closed first so both screens end and one event carries the choice.
        ActivityUtils.finishActivity(WorkSelectPictureActivity.class);
        EventBus.getDefault().post(new WorkPushAssetsEvent(assets, type));
        finish();
    }
}
