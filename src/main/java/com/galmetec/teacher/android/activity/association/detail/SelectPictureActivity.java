/*
 * On bind it sets up a four-column grid, registers on EventBus and starts the LocalMediaUtils
 * query. The adapter is built only when the MediaEvent answer arrives, so preview and next do
 * nothing before that. The adapter reports selection changes as SelectPictureNumEvent, which
 * enables or disables the finish button. preview and next both read the adapter's selection,
 * derive its type and paths, and branch on isForResult: either they return the result to the
 * caller or they start the next screen, passing tId and sidType on from their own intent.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.readystatesoftware.chuck.internal.support.DividerItemDecoration;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.SelectPictureNumEvent;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.ImagePreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册选择（社团动态、文艺活动）。最多 max 张图片或 1 个视频。
 * 由编辑页（from 为 SendContentActivity / PushContentActivity）打开时，以 assets 与 type 返回结果；
 * 否则带着所选文件打开发动态页 SendContentActivity。
 */
public class SelectPictureActivity extends BaseActivity {

    public RecyclerView activity_select_picture_rv;
    public TextView activity_select_picture_bottom_finish_tv;
    private SelectPictureAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.album));
        hideRightIcon();
        // The right-hand cancel text leads to onNewRightTitle, which finishes without setting a
        // result, so a caller waiting for a result gets RESULT_CANCELED.
        setOnNewRightText(getString(R.string.cancel));
        activity_select_picture_rv = findViewById(R.id.activity_select_picture_rv);
        activity_select_picture_bottom_finish_tv = findViewById(R.id.activity_select_picture_bottom_finish_tv);
        activity_select_picture_bottom_finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.activity_select_picture_bottom_preview_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        activity_select_picture_rv.setLayoutManager(layoutManager);
        activity_select_picture_rv.setItemAnimator(new DefaultItemAnimator());
        activity_select_picture_rv.addItemDecoration(new DividerItemDecoration(this, GridLayoutManager.HORIZONTAL));
        // Registered before the query starts, so the MediaEvent it posts cannot be missed.
        EventBus.getDefault().register(this);
        LocalMediaUtils.getMedia(this);
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        finish();
    }

    /**
     * 左上角返回相册文件夹列表（文艺活动的编辑页除外）。由发动态页打开时，已选图片已存于 imageList，
     * 发动态页关闭，文件夹列表的取消（isClose 为 "0"）再打开它
     */
    @Override
    public void onLeftIconClick() {
        String from = getIntent().getStringExtra("from");
        if (!StringUtils.equals("PushContentActivity", from)) {
            if (StringUtils.equals("SendContentActivity", from)) {
                // Relies on the static SendContentActivity.instance being set whenever from is
                // SendContentActivity.
                SendContentActivity.instance.finish();
            }
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("tId", getIntent().getStringExtra("tId"));
            intent.putExtra("type", getIntent().getStringExtra("type"));
            // Opened from the posting page the flag is "0", and "1" in every other case.
            intent.putExtra("isClose", StringUtils.equals("SendContentActivity", from) ? "0" : "1");
            intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
            startActivity(intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renderView(MediaEvent event) {
        // Each MediaEvent builds a new adapter that replaces any earlier one; the max extra
        // defaults to 9 when absent.
        adapter = new SelectPictureAdapter(this, R.layout.item_select_picture, event.mediaList);
        adapter.setMax(getIntent().getIntExtra("max", 9));
        String type = getIntent().getStringExtra("type");
        // When the caller passes a type, the adapter's selection is limited to it; with an empty
        // or missing type the adapter keeps its default.
        if (!StringUtils.isEmpty(type)) {
            adapter.setSelectType(type);
        }
        activity_select_picture_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextClick(SelectPictureNumEvent event) {
        activity_select_picture_bottom_finish_tv.setEnabled(event.select);
    }

    /**
     * 所选文件的类型：有视频即为 video，否则 image
     */
    private String getSelectType(List<FileItem> list) {
        // A single video makes the whole selection "video": [image, video] gives "video", while an
        // empty list gives "image".
        for (FileItem item : list) {
            if (FileItem.Type.Video == item.type) {
                return "video";
            }
        }
        return "image";
    }

    /**
     * Paths keep the selection order.
     */
    private ArrayList<String> getSelectPaths(List<FileItem> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (FileItem item : list) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * 由编辑页打开，需以结果返回
     */
    private boolean isForResult() {
        String from = getIntent().getStringExtra("from");
        return StringUtils.equals("SendContentActivity", from) || StringUtils.equals("PushContentActivity", from);
    }

    public void preview() {
        if (adapter == null) {
            return;
        }
        List<FileItem> list = adapter.getSelectList();
        String type = getSelectType(list);
        ArrayList<String> paths = getSelectPaths(list);
        // Images open in a preview dialog from index 0; an empty selection also counts as "image",
        // so the dialog gets an empty path list.
        if (StringUtils.equals("image", type)) {
            ImagePreview imagePreview = new ImagePreview(this, 0, paths);
            imagePreview.setType(1);
            imagePreview.show();
        } else if (isForResult()) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            // A "video" selection holds at least one item, so paths.get(0) exists.
            intent.putExtra("videoUrl", paths.get(0));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("tId", getIntent().getStringExtra("tId"));
            intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
            intent.putExtra("type", type);
            intent.putStringArrayListExtra("assets", paths);
            startActivity(intent);
        }
    }

    public void next() {
        // Without an adapter or with nothing selected, the button does nothing.
        if (adapter == null || adapter.getSelectList().isEmpty()) {
            return;
        }
        List<FileItem> list = adapter.getSelectList();
        String type = getSelectType(list);
        for (FileItem item : list) {
            // Any video longer than 60 seconds blocks the whole selection; for example, a duration
            // of 90000 gives 90, so the toast shows and nothing is returned or started.
            if (FileItem.Type.Video == item.type && (item.duration / 1000) > 60) {
                MyToastUtil.showToast("上传的视频需小于1分钟");
                return;
            }
        }
        ArrayList<String> paths = getSelectPaths(list);
        if (isForResult()) {
            Intent data = new Intent();
            data.putStringArrayListExtra("assets", paths);
            data.putExtra("type", type);
            // The caller reads the paths from assets and the kind from type.
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, SendContentActivity.class);
            intent.putExtra("tId", getIntent().getStringExtra("tId"));
            intent.putExtra("type", type);
            intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
            // from is passed on, so the posting page knows where the flow began.
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.putStringArrayListExtra("assets", paths);
            startActivity(intent);
        }
        // Finishes in both branches, after the result is set or the posting page is started.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further MediaEvent or SelectPictureNumEvent
        // reaches this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
