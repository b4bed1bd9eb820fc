/*
 * Activity screen where a teacher writes a post of text plus up to nine images or one video and
 * publishes it for the item whose tId arrives in the launching Intent. initData fills imageList,
 * videoList and audioList from Intent extras and SharedPreferences, and renderGridViews draws the
 * image grid with an empty-string "add" tile at its end. Picks come back through onActivityResult
 * or a PushVideoEvent. The push button runs postData, which picks the post type from which panel
 * is visible. uploadFile hands files to ZipPicUtil, onZipEvent uploads the ZipEvent files and
 * collects URLs, and postNews sends the final PUT.
 */
package com.galmetec.teacher.android.activity.literature;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.camera.CameraActivity;
import com.galmetec.teacher.android.activity.association.detail.SelectPictureActivity;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.ZipEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.AssetsModel;
import com.galmetec.teacher.android.model.PushModel;
import com.galmetec.teacher.android.model.PushVideoEvent;
import com.galmetec.teacher.android.utils.ClickUtil;
import com.galmetec.teacher.android.utils.ComPressUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.utils.ZipPicUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.ExpandableGridView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.popupwindow.PhotoMenuPopup;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhotoMenuPopup's listener so the popup opened from the add tile calls back into
 * selectCamera and selectPhoto here.
 */
public class PushContentActivity extends BaseActivity implements PhotoMenuPopup.OnSelectEditMenuClickListener {

    public EditText activity_send_content_et;
    public ExpandableGridView activity_send_content_gv;
    public RelativeLayout video_rel;
    public ImageView video_image_iv;
    /**
     * Set in initBindView and reset to null in onDestroy, so it is non-null only while a setup
     * screen has not been destroyed.
     */
    public static PushContentActivity instance;
    private CommonAdapter<String> adapter;
    /**
     * Request code matched in onActivityResult for the SelectPictureActivity launch in
     * selectPhoto.
     */
    private static final int CODE_ALBUM_SELECT = 100;
    private CustomDialog dialog;
    private String tId = "";
    /**
     * Starts as "image", which initData switches on during setup; postData overwrites it with
     * "text", "image" or "video" from the visible panel before choosing an upload path.
     */
    private String type = "image";
    TextView nubTv;
    /**
     * Replaced in initData by the Intent's "assets" extra, which may be null.
     */
    private ArrayList<String> assets = new ArrayList<>();
    /**
     * May end with a "" entry that marks the add tile; methods that count or send images remove it
     * first.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    private List<String> audioList = new ArrayList<>();
    ImageView itemVideoDeleteIv;
    private MediaPlayer player;

    /**
     * Wiring order matters: the EventBus registration must be in place before any PushVideoEvent
     * or ZipEvent is posted, and initData needs the views and Intent ready.
     */
    @Override
    public void initBindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        activity_send_content_et.addTextChangedListener(tw);
        instance = this;
        setTitle(getString(R.string.literature_edit_push));
        hideRightIcon();
        setOnNewRightText(getString(R.string.push));
        initData();
        nubTv.setText(getString(R.string.nub_120));
    }

    /**
     * Only afterTextChanged does work: it refreshes the counter label with the current length.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "hello" shows "5/120"; the label only reports the length and
            // does not stop longer input.
            nubTv.setText(s.length() + "/120");
        }
    };

    /**
     * Cancels pending ENet requests tagged with this activity so their callbacks do not touch a
     * destroyed screen; the isRegistered check avoids unregistering twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        ENet.cancelRequest(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the three media lists from scratch, so a repeat call does not duplicate entries.
     */
    private void initData() {
        tId = getIntent().getStringExtra("tId");
        imageList.clear();
        videoList.clear();
        audioList.clear();
        if (getIntent().getStringExtra("from") != null) {
            // Restores the images saved by selectPhoto under "imageList", but only when launched
            // from ImageListActivity and the saved string is non-empty; "a,b" splits back into two
            // paths.
            if ("ImageListActivity".equals(getIntent().getStringExtra("from")) && SPUtils.getInstance().getString("imageList") != null && !"".equals(SPUtils.getInstance().getString("imageList"))) {
                List<String> stringList = Arrays.asList(SPUtils.getInstance().getString("imageList").split(","));
                if (stringList != null && stringList.size() > 0) {
                    imageList.addAll(stringList);
                }
            }
        }
        // With type at its starting "image", the "assets" extra is sorted by file extension:
        // jpg/jpeg/png in either case go to images, mp4/avi in either case to video. Any other
        // extension is dropped.
        if (!StringUtils.equals("text", type)) {
            assets = getIntent().getStringArrayListExtra("assets");
            if (assets != null && assets.size() > 0) {
                for (String resource : assets) {
                    if (resource.endsWith(".jpg") || resource.endsWith(".JPG") || resource.endsWith(".jpeg") || resource.endsWith(".JPEG") || resource.endsWith(".png") || resource.endsWith(".PNG")) {
                        imageList.add(resource);
                    } else if (resource.endsWith(".mp4") || resource.endsWith(".MP4") || resource.endsWith(".avi") || resource.endsWith(".AVI")) {
                        videoList.add(resource);
                    } else if (resource.endsWith(".wav")) {
                        audioList.add(resource);
                    }
                }
            }
        }
        // Only the image and video cases draw anything; text and audio leave the screen empty at
        // setup.
        switch (type) {
            case "text":
                break;
            case "image":
                renderGridViews(imageList, "image");
                break;
            case "video":
                renderGridViews(videoList, "video");
                // Tapping the video panel plays the first entry of videoList as it is at tap time,
                // so later replacements of videoList are picked up.
                video_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PushContentActivity.this, VideoPlayActivity.class);
                        intent.putExtra("videoUrl", videoList.get(0));
                        startActivity(intent);
                    }
                });
                break;
            case "audio":
                break;
        }
    }

    /**
     * Mutates the passed list: in image mode with fewer than nine entries a "" is appended, e.g. 8
     * images give 9 cells with the add tile last and 9 images give no tile. A new adapter is built
     * each call, so callers re-render instead of only notifying.
     */
    private void renderGridViews(List<String> list, final String type) {
        // an empty entry is shown as the "add photo" tile
        if (list != null && StringUtils.equals("image", type) && list.size() < 9) {
            list.add("");
        }
        adapter = new CommonAdapter<String>(this, R.layout.item_association_gv, list) {
            @Override
            protected void convert(ViewHolder holder, final String item, final int position) {
                RelativeLayout.LayoutParams layoutParams;
                // Tiles are 180dp square on tablets and 90dp on phones, each with an 8dp margin on
                // every side.
                if (ViewUtil.isPad()) {
                    layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(180), SizeUtils.dp2px(180));
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(90), SizeUtils.dp2px(90));
                }
                layoutParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(8), SizeUtils.dp2px(8), SizeUtils.dp2px(8));
                holder.getView(R.id.item_association_gv_iv).setLayoutParams(layoutParams);
                // The "" entry becomes the add tile: no delete icon, the photograph drawable, and
                // a tap that hides the keyboard and opens the photo menu.
                if (StringUtils.isEmpty(item)) {
                    holder.getView(R.id.item_association_gv_delete_iv).setVisibility(View.GONE);
                    ((ImageView) holder.getView(R.id.item_association_gv_iv)).setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.setImageResource(R.id.item_association_gv_iv, R.drawable.photograph);
                    holder.setOnClickListener(R.id.item_association_gv_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.hideSoftInput(PushContentActivity.this);
                            PhotoMenuPopup mPopMenu = new PhotoMenuPopup(PushContentActivity.this);
                            mPopMenu.showPopupWindow();
                            mPopMenu.setOnSelectPhotoMenuClickListener(PushContentActivity.this);
                        }
                    });
                } else {

                    // The delete icon appears only in image mode; video thumbnails can be opened
                    // but not removed here.
                    holder.getView(R.id.item_association_gv_delete_iv).setVisibility(StringUtils.equals("image", type) ? View.VISIBLE : View.GONE);
                    GlideUtils.getInstance().load(PushContentActivity.this, item, ((ImageView) holder.getView(R.id.item_association_gv_iv)));
                    holder.setOnClickListener(R.id.item_association_gv_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils.equals("video", type)) {
                                Intent intent = new Intent(PushContentActivity.this, VideoPlayActivity.class);
                                intent.putExtra("videoUrl", item);
                                startActivity(intent);
                            } else {
                                // The preview gets a copy without the add tile. Because the tile
                                // is always last, position still points at the same image in the
                                // copy, e.g. position 2 of [a,b,c,""] opens c.
                                List<String> showList = new ArrayList<>();
                                showList.addAll(list);
                                showList.remove("");
                                new ImagePreview(PushContentActivity.this, position, showList).show();
                            }
                        }
                    });
                    // Edits imageList rather than the adapter's list, then strips and re-adds the
                    // tile so it stays last. Example: deleting position 1 of [a,b,c,""] gives
                    // [a,c,""], then [a,c], then [a,c,""].
                    holder.setOnClickListener(R.id.item_association_gv_delete_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageList.remove(position);
                            imageList.remove("");
                            if (imageList.size() < 9) {
                                imageList.add("");
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        activity_send_content_gv.setAdapter(adapter);
    }

    /**
     * Handles only the album picker's result. The tile is removed first so that the re-render at
     * the end appends exactly one tile after any new images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ALBUM_SELECT) {
            imageList.remove("");
            if (data != null) {
                ArrayList<String> selectList = data.getStringArrayListExtra("assets");
                // A video pick swaps the grid for the single video panel, empties imageList and
                // takes the picked list, minus any "", as videoList, showing the first item as the
                // thumbnail.
                if (data.getStringExtra("type").equals("video")) {
                    activity_send_content_gv.setVisibility(View.GONE);
                    video_rel.setVisibility(View.VISIBLE);
                    imageList = new ArrayList<>();
                    videoList = selectList;
                    selectList.remove("");
                    adapter.notifyDataSetChanged();
                    GlideUtils.getInstance().load(this, selectList.get(0), video_image_iv);
                    video_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PushContentActivity.this, VideoPlayActivity.class);
                            intent.putExtra("videoUrl", videoList.get(0));
                            startActivity(intent);
                        }
                    });
                } else if (selectList != null && selectList.size() > 0) {
                    for (String resource : selectList) {
                        // Accepted image picks are appended after the existing images; here only
                        // lowercase ".jpeg" is matched, so ".JPEG" picks are skipped.
                        if (resource.endsWith(".jpg") || resource.endsWith(".JPG") || resource.endsWith(".png") || resource.endsWith(".PNG") || resource.endsWith(".jpeg")) {
                            imageList.add(resource);
                        }
                    }
                }
            }
            // Runs even when data is null, restoring the add tile that was removed above.
            renderGridViews(imageList, "image");
        }
    }

    /**
     * The post type comes from which panel is showing: the video panel with videos gives "video";
     * the grid with only the add tile gives "text"; the grid with images gives "image". If neither
     * condition holds, the type from the last run is kept.
     */
    public void postData() {
        if (video_rel.getVisibility() == View.VISIBLE && activity_send_content_gv.getVisibility() == View.GONE && videoList.size() > 0) {
            type = "video";
        } else if (video_rel.getVisibility() == View.GONE && activity_send_content_gv.getVisibility() == View.VISIBLE && imageList.size() > 0) {
            // A grid holding just [""] means no image was chosen, so the post is text only.
            if (imageList.size() == 1 && imageList.get(0).equals("")) {
                type = "text";
            } else {
                type = "image";
            }
        }

        if (StringUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "text":
                // A text post needs non-empty text; otherwise a toast is shown and nothing is
                // sent.
                if (activity_send_content_et == null || StringUtils.isEmpty(activity_send_content_et.getText())) {
                    MyToastUtil.showToast(getString(R.string.enter_wrong));
                    return;
                }
                showProgress();
                postNews(activity_send_content_et.getText().toString(), null);
                break;
            case "image":
                // Only paths that exist as local files are uploaded, so the "" tile and any
                // non-file entry are dropped here.
                List<File> imageFileList = new ArrayList<>();
                if (imageList != null && imageList.size() > 0) {
                    for (String imageStr : imageList) {
                        if (FileUtils.isFileExists(imageStr)) {
                            imageFileList.add(FileUtils.getFileByPath(imageStr));
                        }
                    }
                }
                // Type codes 1 image, 3 video and 2 audio are the ones onZipEvent maps back to
                // "image", "video" and "audio".
                uploadFile(1, imageFileList);
                break;
            case "video":
                List<File> videoFileList = new ArrayList<>();
                if (videoList != null && videoList.size() > 0) {
                    for (String videoStr : videoList) {
                        if (FileUtils.isFileExists(videoStr)) {
                            videoFileList.add(FileUtils.getFileByPath(videoStr));
                        }
                    }
                }
                uploadFile(3, videoFileList);
                break;
            case "audio":
                List<File> audioFileList = new ArrayList<>();
                if (audioList != null && audioList.size() > 0) {
                    for (String audioStr : audioList) {
                        if (FileUtils.isFileExists(audioStr)) {
                            audioFileList.add(FileUtils.getFileByPath(audioStr));
                        }
                    }
                }
                uploadFile(2, audioFileList);
                break;
        }
    }

    /**
     * Handler for the "push" text set in initBindView; the fast-double-click guard stops one tap
     * pair from starting two uploads.
     */
    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        postData();
    }

    /**
     * Shows progress before branching. With no files, the text alone is posted with an empty
     * JSONArray. Empty text then produces a toast, and the progress is dismissed here because no
     * request will finish it.
     */
    private void uploadFile(int type, List<File> fileList) {
        showProgress();
        if (fileList == null || fileList.size() == 0) {
            String content;
            if (activity_send_content_et == null && StringUtils.isEmpty(activity_send_content_et.getText())) {
                content = "";
            } else {
                content = activity_send_content_et.getText().toString();
            }
            if ("".equals(content)) {
                showToast(getString(R.string.content_not_empty));
                dismissProgress();
                return;
            }
            postNews(content, new JSONArray());
        } else {
            // The upload continues in onZipEvent, which receives a ZipEvent carrying a file list
            // and this same type code.
            if (fileList.size() > 0) {
                ZipPicUtil.zipPic(fileList, type, null);
            }
        }
    }

    /**
     * Runs on the main thread, so the callbacks below may update views directly. Nothing is sent
     * when the event's file list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZipEvent(final ZipEvent zipEvent) {
        if (zipEvent.getFileList().size() > 0) {
            // Passes this activity as the last argument, the same object handed to
            // ENet.cancelRequest in onDestroy.
            ENet.post(zipEvent.getType(), "100005", zipEvent.getFileList(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String content;
                    if (activity_send_content_et == null && StringUtils.isEmpty(activity_send_content_et.getText())) {
                        content = "";
                    } else {
                        content = activity_send_content_et.getText().toString();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Every response key starting with "url" becomes one entry of the form
                        // {url, type}. For example, {"url1":"a","url2":"b","cover":"c"} with type
                        // 3 yields two video entries that both carry cover "c"; other keys are
                        // ignored.
                        Iterator<String> it = jsonObject.keys();
                        JSONArray jsonArray = new JSONArray();
                        while (it.hasNext()) {
                            String key = it.next();
                            if (key.startsWith("url")) {
                                JSONObject pushJson = new JSONObject();
                                pushJson.put("url", jsonObject.getString(key));
                                if (1 == zipEvent.getType()) {
                                    pushJson.put("type", "image");
                                } else if (2 == zipEvent.getType()) {
                                    pushJson.put("type", "audio");
                                } else if (3 == zipEvent.getType()) {
                                    pushJson.put("type", "video");
                                    if (jsonObject.has("cover")) {
                                        pushJson.put("cover", jsonObject.optString("cover"));
                                    }
                                }
                                jsonArray.put(pushJson);
                            }
                        }
                        // The text is read at response time, so edits made during the upload are
                        // included.
                        postNews(content, jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Shows the exception message when there is one; a response with no exception
                // shows no toast.
                @Override
                public void onError(Response<String> response) {
                    if (response != null) {
                        Throwable throwable = response.getException();
                        if (throwable != null) {
                            MyToastUtil.showToast("上传文件报错原因:" + throwable.getMessage());
                        }
                    } else {
                        MyToastUtil.showToast("上传文件报错无响应");
                    }
                    super.onError(response);
                }

                // Runs after success or error, so the progress dialog closes and the compressed
                // output at ComPressUtils.getZipPicPath is deleted either way.
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgress();
                    FileUtils.delete(ComPressUtils.getZipPicPath());
                }
            }, this);
        }
    }

    /**
     * Reused by each postNews call and cleared before each fill; the AssetsModel keeps references
     * to these same lists.
     */
    private List<String> iUrl = new ArrayList<>();
    private List<String> vUrl = new ArrayList<>();

    /**
     * Serializes text and media URLs into an AssetsModel and PUTs it to /v2/artperformance/
     * followed by tId. A null array from the text path skips media parsing.
     */
    private void postNews(String content, JSONArray array) {

        JSONObject jsonObject = new JSONObject();

        try {
            AssetsModel assetsModel = new AssetsModel();
            // An empty JSONArray prints as "[]", which passes the length check and parses to an
            // empty list, so neither images nor videos are set.
            if (array != null && array.toString().length() > 0) {
                List<PushModel> pushModelList = JSON.parseArray(array.toString(), PushModel.class);
                iUrl.clear();
                vUrl.clear();
                for (PushModel pushModel : pushModelList) {
                    if (pushModel.getType().equals("image")) {
                        iUrl.add(pushModel.getUrl());
                    } else {
                        vUrl.add(pushModel.getUrl());
                    }
                }
                if (iUrl.size() > 0) {
                    assetsModel.setImages(iUrl);
                }
                if (vUrl.size() > 0) {
                    assetsModel.setVideos(vUrl);
                }
            }
            assetsModel.setText(content);
            // The model goes in as a JSON string under "assets", not as a nested object.
            jsonObject.put("assets", JSON.toJSONString(assetsModel));

            ENet.put(Constants.URL("/v2/artperformance/") + tId, jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Only HTTP 200 counts as published: a toast is shown, the returned
                    // ArtListModel is broadcast on EventBus and the screen closes. Other codes
                    // show the code, and onFinish dismisses the progress.
                    if (200 == (response.code())) {
                        MyToastUtil.showToast(getString(R.string.dynamic_send_success));
                        ArtListModel artListModel = JSON.parseObject(response.body(), ArtListModel.class);
                        EventBus.getDefault().post(artListModel);
                        dismissProgress();
                        finish();
                    } else {
                        MyToastUtil.showToast("发布失败:" + response.code());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (response != null && response.getException() != null) {
                        MyToastUtil.showToast("发布失败:" + response.getException().getMessage());
                    } else {
                        MyToastUtil.showToast("发布失败");
                    }
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgress();
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Comma-joins the paths for storage in SPUtils, e.g. [a,b] gives "a,b" and an empty list gives
     * "". initData splits the value back on ",", so a path containing a comma would come back as
     * two entries.
     */
    private String listToSting(List<String> mImageList) {
        StringBuilder buffer = new StringBuilder();
        for (String str : mImageList) {
            buffer.append(str + ",");
        }
        String toStr = buffer.toString();
        if (toStr.length() > 0) {
            // Removes the trailing comma added after the last element.
            toStr = toStr.substring(0, toStr.length() - 1);
        }
        return toStr;
    }

    /**
     * Needs storage, camera and audio permissions before opening CameraActivity in push mode for
     * the same tId; with showClip false and isPush true, CameraActivity receives the same settings
     * on each launch.
     */
    @Override
    public void selectCamera() {
        AndPermission.with(this).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO").callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                Intent intent = new Intent(PushContentActivity.this, CameraActivity.class);
                intent.putExtra("showClip", false);
                intent.putExtra("tId", getIntent().getStringExtra("tId"));
                intent.putExtra("isPush", true);
                startActivity(intent);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // The denial dialog names storage and camera only; a denied RECORD_AUDIO adds no
                // text. "To set" opens the app's permission settings.
                dialog = new CustomDialog(PushContentActivity.this);
                StringBuilder query = new StringBuilder();
                query.append(getString(R.string.open_permission));
                for (String str : deniedPermissions) {
                    if (str.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                        query.append(getString(R.string.read_and_write_permission));
                    }
                    if (str.equals("android.permission.CAMERA")) {
                        query.append(getString(R.string.photo_permission));
                    }
                }
                // Drops the last character of the assembled text before the closing sentence is
                // appended.
                String permissionStr = query.substring(0, query.length() - 1);
                dialog.setMessage(permissionStr + getString(R.string.to_use_function_normal));
                dialog.setTitle(getString(R.string.permission_application));
                dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        JumpPermissionManagementUtils.GoToSetting(PushContentActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }).start();
    }

    /**
     * Opens the album picker for the remaining image slots after the same storage and camera
     * permission check.
     */
    @Override
    public void selectPhoto() {
        AndPermission.with(PushContentActivity.this).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA").callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                // The add tile must leave the list before it is saved and counted, or it would be
                // stored as a path and take up a slot.
                imageList.remove("");
                // Saved so initData can restore the current images when the flow comes back
                // through ImageListActivity.
                SPUtils.getInstance().put("imageList", listToSting(imageList));
                // max is the number of free slots, e.g. 3 chosen images allow 6 more; "sidType"
                // and "tId" pass through unchanged.
                Intent intent = new Intent(PushContentActivity.this, SelectPictureActivity.class)
                        .putExtra("max", 9 - imageList.size()).putExtra("from", "PushContentActivity")
                        .putExtra("tId", PushContentActivity.this.tId).putExtra("sidType", "100005");
                // The "type" extra is sent only when images already exist; onActivityResult reads
                // "type" from the result data, not from this extra.
                if (imageList != null && imageList.size() > 0) {
                    intent.putExtra("type", "image");
                }
                startActivityForResult(intent, CODE_ALBUM_SELECT);
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                dialog = new CustomDialog(PushContentActivity.this);
                StringBuilder query = new StringBuilder();
                query.append(getString(R.string.open_permission));
                for (String str : deniedPermissions) {
                    if (str.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                        query.append(getString(R.string.read_and_write_permission));
                    }
                    if (str.equals("android.permission.CAMERA")) {
                        query.append(getString(R.string.photo_permission));
                    }
                }
                String permissionStr = query.substring(0, query.length() - 1);
                dialog.setMessage(permissionStr + getString(R.string.to_use_function_normal));
                dialog.setTitle(getString(R.string.permission_application));
                dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        JumpPermissionManagementUtils.GoToSetting(PushContentActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }).start();
    }

    /**
     * Without a thread mode, EventBus runs this on the posting thread. A "video" event shows the
     * video panel with the first asset as the thumbnail; any other event appends its assets to the
     * image grid.
     */
    @Subscribe
    public void onEvent(PushVideoEvent event) {
        imageList.remove("");
        if (event.getType().equals("video")) {
            // imageList is replaced with an empty list so no images are sent with the video; the
            // old adapter is only notified, not rebuilt.
            imageList = new ArrayList<>();
            adapter.notifyDataSetChanged();

            activity_send_content_gv.setVisibility(View.GONE);
            video_rel.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(this, event.getAssets().get(0), video_image_iv);
            videoList = event.getAssets();
        } else {
            // Appends after the existing images; the tile was removed above so the re-render adds
            // a single tile at the end.
            imageList.addAll(event.getAssets());
            renderGridViews(imageList, "image");
        }
    }

    /**
     * Returns from the video panel to the image grid. videoList keeps its entries, but postData
     * ignores them once the video panel is hidden.
     */
    public void onViewClicked() {
        imageList.remove("");
        renderGridViews(imageList, "image");
        activity_send_content_gv.setVisibility(View.VISIBLE);
        video_rel.setVisibility(View.GONE);
    }

    /**
     * Layout that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_act_push;
    }
}
