/*
 * Screen for composing a team post, either plain text or with picture, video or audio attachments,
 * where the kind comes from the "type" extra. initData sorts the incoming asset paths by file
 * extension into three lists. It then shows a picture grid with an add tile, a single video
 * preview, or an audio player. Tapping the send text gathers the attachment paths that still exist
 * on disk and hands them to ZipPicUtil. When a ZipEvent reaches onZipEvent its files are uploaded,
 * the URLs in the reply become an attachment array, and postNews sends the post to the team's news
 * endpoint. Picture choices survive the trip to SelectPictureActivity through a comma-joined
 * "imageList" preference.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.event.ZipEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.ComPressUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ZipPicUtil;
import com.galmetec.teacher.android.view.ExpandableGridView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.io.IOException;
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

public class SendContentActivity extends BaseActivity {

    /**
     * Team id, appended to the news URL and passed on to the picture picker.
     */
    private String tId = "";
    /**
     * Post kind: "text", "image", "video" or "audio". initData replaces it with the intent extra.
     */
    private String type = "image";

    /**
     * Request code for the picture picker; onActivityResult acts only on this code.
     */
    private static final int CODE_ALBUM_SELECT = 100;
    /**
     * Sent with the upload call and passed to the picker. It is "-1" when the intent carries none.
     */
    private String sidType = "-1";

    /**
     * Raw paths from the "assets" extra. The audio player reads its first entry.
     */
    private ArrayList<String> assets = new ArrayList<>();

    public ExpandableGridView activity_send_content_gv;

    /**
     * Picture paths shown in the grid. In image mode, an empty string at the end stands for the
     * add tile while fewer than nine pictures are held.
     */
    private List<String> imageList = new ArrayList<>();

    public EditText activity_send_content_et;

    ImageView activityUploadSkillVideoIv;

    ImageView activityUploadSkillVideoDeleteIv;

    RelativeLayout activityUploadSkillVideoRl;

    private List<String> videoList = new ArrayList<>();
    private List<String> audioList = new ArrayList<>();

    public LinearLayout activity_send_content_audio_ll;
    public ImageView activity_send_content_audio_play_iv;
    public TextView activity_send_content_audio_time_tv;

    /**
     * Created only in audio mode and released in onDestroy.
     */
    private MediaPlayer player;

    /**
     * Points at the live screen from initBindView until onDestroy clears it.
     */
    public static SendContentActivity instance;

    @Override
    public void initBindView(Bundle savedInstanceState) {

        // Registering here lets onZipEvent receive the zip result. onDestroy undoes the
        // registration.
        EventBus.getDefault().register(this);
        instance = this;
        setTitle("发动态");
        hideRightIcon();
        setRightText(getString(R.string.send));
        initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_send_content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is stopped only if it is playing, but released in every case.
        // ENet.cancelRequest receives the same object that every ENet.post here passes as its last
        // argument.
        if (null != player) {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
            player.release();
        }
        ENet.cancelRequest(this);

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Clears the static reference so it does not outlive the screen.
        instance = null;
    }

    private void initData() {

        this.tId = getIntent().getStringExtra("tId");

        this.type = getIntent().getStringExtra("type");

        this.sidType = getIntent().getStringExtra("sidType");
        if (null == this.sidType)
            this.sidType = "-1";

        imageList.clear();
        videoList.clear();
        audioList.clear();

        // When coming back through ImageListActivity, the picture paths saved before the picker
        // opened are restored. For example, "a,b" splits into ["a","b"], while a missing or empty
        // value restores nothing.
        if (null != getIntent().getStringExtra("from") && "ImageListActivity".equals(getIntent().getStringExtra("from"))) {
            if (null != SPUtils.getInstance().getString("imageList") && !"".equals(SPUtils.getInstance().getString("imageList"))) {
                String[] str = SPUtils.getInstance().getString("imageList").split(",");

                List<String> itemList = Arrays.asList(str);
                if (null != itemList && itemList.size() > 0)
                    imageList.addAll(itemList);
            }
        }

        // Text posts ignore any assets. Other kinds sort each path by extension, in lower or upper
        // case, and paths with other extensions are dropped.
        if (!StringUtils.equals("text", this.type)) {
            assets = getIntent().getStringArrayListExtra("assets");
            if (null != assets && assets.size() > 0) {
                for (String path : assets) {
                    if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG") || path.endsWith(".png") || path.endsWith(".PNG"))
                        imageList.add(path);
                    else if (path.endsWith(".mp4") || path.endsWith(".MP4") || path.endsWith(".avi") || path.endsWith(".AVI"))
                        videoList.add(path);
                    else if (path.endsWith(".wav") || path.endsWith(".mp3") || path.endsWith(".MP3"))
                        audioList.add(path);
                }
            }
        }

        switch (type) {
            case "image":
                renderGridViews(imageList, "image");
                break;
            case "video":
                renderGridViews(videoList, "video");
                break;
            case "audio":
                activity_send_content_audio_ll.setVisibility(View.VISIBLE);
                // The player prepares asynchronously, and the duration label is filled only once
                // onPrepared fires.
                player = new MediaPlayer();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // For example, 125000 ms becomes 125 s, then minutes "02" and seconds
                        // "05", shown as "02:05". Minutes and seconds below ten get a leading
                        // zero.
                        int duration = (player.getDuration() / 1000);
                        int minute = duration / 60;
                        String minS;
                        if (minute < 10) {
                            minS = "0" + minute;
                        } else {
                            minS = duration / 60 + "";
                        }
                        int second = duration % 60;
                        String secondS;
                        if (second < 10) {
                            secondS = "0" + second;
                        } else {
                            secondS = second + "";
                        }
                        activity_send_content_audio_time_tv.setText(minS + ":" + secondS);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Resets the button to the play icon when playback reaches the end.
                        activity_send_content_audio_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.click_play));
                    }
                });

                try {
                    // Plays the first asset through its CDN URL, so audio mode needs at least one
                    // entry in assets. An IOException is only logged and leaves the player
                    // unprepared.
                    player.setDataSource(CDNUtils.getInstance().getCdnUrl(assets.get(0)));
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Video mode shows the first path as a tappable thumbnail. Any other type hides that preview
     * and binds the list to the grid, adding the add-tile placeholder in image mode.
     */
    private void renderGridViews(List<String> list, String type) {

        if (StringUtils.equals("video", type)) {

            GlideUtils.getInstance().load(SendContentActivity.this, list.get(0), activityUploadSkillVideoIv);

            activityUploadSkillVideoRl.setVisibility(View.VISIBLE);

            activityUploadSkillVideoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SendContentActivity.this, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", list.get(0));
                    startActivity(intent);
                }
            });
            activityUploadSkillVideoDeleteIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting the video empties the list and re-renders with an empty
                            // type. That hides the preview and binds an empty grid with no add
                            // tile.
                            list.clear();
                            renderGridViews(list, "");
                        }
                    }
            );

        } else {
            activityUploadSkillVideoRl.setVisibility(View.GONE);

            // For example, four pictures become five entries, the last "" drawing the add tile. At
            // nine pictures no tile is added.
            if (null != list && StringUtils.equals("image", type) && list.size() < 9)
                list.add("");

            // A new adapter is built on every render, bound directly to the passed list. In image
            // mode this is imageList itself, so edits to imageList show after
            // notifyDataSetChanged.
            CommonAdapter<String> imageListAdapter = new CommonAdapter<String>(SendContentActivity.this, R.layout.item_association_gv, list) {

                @Override
                protected void convert(ViewHolder holder, final String path, final int position) {

                    if (StringUtils.isEmpty(path)) {
                        holder.getView(R.id.item_association_gv_delete_iv).setVisibility(View.GONE);
                        holder.setImageResource(R.id.item_association_gv_iv, R.drawable.addnew);
                        holder.setOnClickListener(R.id.item_association_gv_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The placeholder is removed before saving, so the preference and
                                // the count hold only real paths. With four pictures the picker
                                // gets max 5.
                                imageList.remove("");
                                SPUtils.getInstance().put("imageList", listToSting(imageList));
                                Intent intent = new Intent(SendContentActivity.this, SelectPictureActivity.class);
                                intent.putExtra("max", 9 - imageList.size());
                                intent.putExtra("from", "SendContentActivity");
                                intent.putExtra("type", "image");
                                intent.putExtra("tId", tId);
                                intent.putExtra("sidType", sidType);
                                startActivityForResult(intent, CODE_ALBUM_SELECT);
                            }
                        });
                    } else {
                        // Only pictures get a delete button. A video cell opens the player
                        // instead.
                        holder.getView(R.id.item_association_gv_delete_iv).setVisibility(StringUtils.equals("image", type) ? View.VISIBLE : View.GONE);

                        GlideUtils.getInstance().load(SendContentActivity.this, list.get(position), (ImageView) holder.getView(R.id.item_association_gv_iv), RequestOptions.centerCropTransform());

                        holder.setOnClickListener(R.id.item_association_gv_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.equals("video", type)) {
                                    Intent intent = new Intent(SendContentActivity.this, VideoPlayActivity.class);
                                    intent.putExtra("videoUrl", list.get(position));
                                    startActivity(intent);
                                } else {
                                    // Previews a copy without the placeholder. Because the tile
                                    // sits last, position still points at the same picture.
                                    List<String> tempList = new ArrayList<>();
                                    tempList.addAll(list);
                                    tempList.remove("");
                                    new ImagePreview(SendContentActivity.this, position, tempList).show();
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.item_association_gv_delete_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes by position, then moves the placeholder back to the end
                                // while fewer than nine pictures remain. For example, deleting one
                                // of nine pictures makes the add tile reappear.
                                imageList.remove(position);
                                imageList.remove("");
                                if (imageList.size() < 9)
                                    imageList.add("");
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            };

            activity_send_content_gv.setAdapter(imageListAdapter);
            imageListAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CODE_ALBUM_SELECT:
                // The add-tile click removed the placeholder before opening the picker. Rebuilding
                // the grid below therefore puts the tile back, even when no data came back. Only
                // .jpg, .JPG, .png, .PNG and .jpeg paths are appended.
                if (null != data) {
                    ArrayList<String> fileList = data.getStringArrayListExtra("assets");
                    if (null != fileList && fileList.size() > 0) {
                        imageList.remove("");
                        for (String path : fileList) {
                            if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpeg"))
                                imageList.add(path);
                        }
                    }
                }
                renderGridViews(imageList, "image");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightTextClick() {

        if (StringUtils.isEmpty(type))
            return;

        switch (type) {
            case "text":
                // A text post needs non-empty text, or it stops with a toast before any request.
                if (null == activity_send_content_et || StringUtils.isEmpty(activity_send_content_et.getText())) {
                    MyToastUtil.showToast(getString(R.string.enter_wrong));
                    return;
                }
                showProgress();
                postNews(activity_send_content_et.getText().toString(), null);
                break;
            case "image":
                // The placeholder "" and any files that have vanished fail the existence check, so
                // only real files reach the upload.
                List<File> images = new ArrayList<>();

                if (null != imageList && imageList.size() > 0) {
                    for (String path : imageList) {

                        if (FileUtils.isFileExists(path))
                            images.add(FileUtils.getFileByPath(path));
                    }
                }
                // Codes 1, 3 and 2 stand for image, video and audio. onZipEvent matches them again
                // to label each attachment.
                uploadFile(1, images);
                break;
            case "video":
                List<File> videoFile = new ArrayList<>();

                if (null != videoList && videoList.size() > 0) {
                    for (String path : videoList) {

                        if (FileUtils.isFileExists(path))
                            videoFile.add(FileUtils.getFileByPath(path));
                    }
                }
                uploadFile(3, videoFile);
                break;
            case "audio":
                List<File> audioFile = new ArrayList<>();

                if (null != audioList && audioList.size() > 0) {
                    for (String path : audioList) {

                        if (FileUtils.isFileExists(path))
                            audioFile.add(FileUtils.getFileByPath(path));
                    }
                }
                uploadFile(2, audioFile);
                break;
            default:
                break;
        }

    }

    private void uploadFile(int type, List<File> fileList) {
        showProgress();
        // With no files the post goes out as text only and must have text. postNews leaves out the
        // empty assets array.
        if (null == fileList || fileList.size() == 0) {
            String content = (null == activity_send_content_et || StringUtils.isEmpty(activity_send_content_et.getText())) ? "" : activity_send_content_et.getText().toString();

            if ("".equals(content)) {
                showToast(getString(R.string.content_not_empty));
                dismissProgress();
                return;
            }
            postNews(content, new JSONArray());
        } else if (fileList.size() > 0) {
            // The upload continues in onZipEvent once a ZipEvent is delivered.
            ZipPicUtil.zipPic(fileList, type, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZipEvent(ZipEvent zipEvent) {

        if (zipEvent.getFileList().size() > 0) {

            // Sends the zipped files with the kind code and sidType. This callback turns the reply
            // into the attachment list.
            ENet.post(zipEvent.getType(), sidType, zipEvent.getFileList(), new StringCallback() {
                public void onSuccess(Response<String> response) {

                    String content = null == activity_send_content_et || StringUtils.isEmpty(activity_send_content_et.getText()) ? "" : activity_send_content_et.getText().toString();

                    try {
                        JSONObject result = new JSONObject(response.body().toString());
                        Iterator<String> iterator = result.keys();

                        JSONArray attachmentList = new JSONArray();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Each reply key starting with "url" becomes one attachment; "cover"
                            // is read only for videos and other keys are ignored. For example,
                            // {"url1":"u","cover":"c"} with code 3 gives
                            // [{"url":"u","type":"video","cover":"c"}].
                            if (key.startsWith("url")) {
                                JSONObject json = new JSONObject();
                                json.put("url", result.getString(key));
                                if (1 == zipEvent.getType())
                                    json.put("type", "image");
                                else if (2 == zipEvent.getType())
                                    json.put("type", "audio");
                                else if (3 == zipEvent.getType()) {
                                    json.put("type", "video");
                                    if (result.has("cover")) {
                                        json.put("cover", result.optString("cover"));
                                    }
                                }
                                attachmentList.put(json);
                            }
                        }

                        postNews(content, attachmentList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {

                    if (null != response) {
                        Throwable throwable = response.getException();
                        if (null != throwable)
                            MyToastUtil.showToast("上传文件报错原因:" + throwable.getMessage());
                    } else {
                        MyToastUtil.showToast("上传文件报错无响应");
                    }
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    // When the upload request ends, it clears the progress indicator and deletes
                    // the compressed-picture path.
                    super.onFinish();
                    dismissProgress();
                    FileUtils.delete(ComPressUtils.getZipPicPath());
                }
            }, this);
        }
    }

    /**
     * The body holds "info" when there is text, "assets" when the array is non-empty, and "type"
     * 2. For example, text "hi" with no files gives {"info":"hi","type":2}.
     */
    private void postNews(String content, JSONArray attachmentList) {
        try {
            JSONObject request = new JSONObject();
            if (!StringUtils.isEmpty(content))
                request.put("info", content);
            if (null != attachmentList && attachmentList.length() > 0)
                request.put("assets", attachmentList);
            request.put("type", 2);

            ENet.post(Constants.URL("/v2/teamnews/") + tId, request, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Only HTTP 200 counts as success. The two events are posted sticky, so
                    // subscribers that register later still receive them, and then this screen
                    // closes.
                    if (200 == response.code()) {
                        MyToastUtil.showToast(getString(R.string.dynamic_send_success));
                        dismissProgress();
                        EventBus.getDefault().postSticky(new AssociationDetailEvent());
                        EventBus.getDefault().postSticky(new ContentRefreshStickyEvent());
                        finish();
                    } else {
                        dismissProgress();
                        MyToastUtil.showToast("发送失败:" + response.code());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    dismissProgress();
                    if (null != response && null != response.getException())
                        MyToastUtil.showToast("发送失败:" + response.getException().getMessage());
                    else
                        MyToastUtil.showToast("发送失败");
                    super.onError(response);
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between pause and play and swaps the icon to match. It does nothing outside audio
     * mode, where player stays null.
     */
    public void playAudio() {
        if (null != player) {
            if (player.isPlaying()) {
                player.pause();
                activity_send_content_audio_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.click_play));
            } else {
                player.start();
                activity_send_content_audio_play_iv.setImageDrawable(getResources().getDrawable(R.drawable.click_stop));
            }
        }
    }


    /**
     * Joins with commas and trims the trailing one: ["a","b"] gives "a,b", and an empty list gives
     * "". initData splits this string again on commas.
     */
    private String listToSting(List<String> list) {
        StringBuilder itemBuilder = new StringBuilder();
        for (String item : list) {
            itemBuilder.append(item + ",");
        }
        String itemList = itemBuilder.toString();
        if (itemList.length() > 0)
            itemList = itemList.substring(0, itemList.length() - 1);
        return itemList;
    }


}
