/*
 * Lets the user mark up one picture with a doodle or with positioned audio comments and send the
 * result to the server. onCreate binds the views, downloads the picture into a task folder on
 * external storage and shows it. Once the image view has a size, it overlays the stored audio
 * comments for this picture index. The actionType field decides what the shared cancel and save
 * buttons do: 0 is plain viewing, 1 doodling on a TuyaView, 2 recording into a DragView. A plain
 * save uploads the edited image and each local audio file, then posts one remark per upload;
 * success() waits for both the image and audio flags before posting a sticky RemarksEvent and
 * closing.
 */
package com.galmetec.teacher.android.activity.task;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.task.drag.DragView;
import com.galmetec.teacher.android.event.RemarksEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.RecordingListener;
import com.galmetec.teacher.android.model.AudioComment;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.AudioEditLayout;
import com.galmetec.teacher.android.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for cancel, save, doodle and record, which onClick tells apart by view
 * id.
 */
public class ImageEdit2Activity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout activity_image_top_rl;
    private TextView activity_image_cancle_tv, activity_image_save_tv;
    private FrameLayout activity_image_container_fl;
    private ImageView activity_image_iv, activity_image_bottom_edit_iv,
            activity_image_bottom_record_iv;

    private LinearLayout activity_image_bottom_ll;
    private ImageEditEditLayout activity_image_edit_ieel;
    private ImageEditRecordLayout activity_image_record_ierl;
    /**
     * The progress dialog and its three views are built lazily by showProgress and reused on later
     * calls.
     */
    private Dialog mProgressDialog;
    private View dialogView;
    private TextView dialogTextView;
    private ImageView dialogImageView;

    private TuyaView tuyaView; // 涂鸦
    private DragView dragView; //拖拽笔记

    private String imagePath = "";
    private String pId = "";
    private String cId = "";//作业id 或 学生id
    private int index = 0;//插图id
    private String remarks = ""; // 已存在的点评，是一个json array
    private String localImagePath = ""; // 编辑好的图片
    private int actionType = 0; // 当前动作类型，0：初始状态，1：涂鸦状态，2：录音状态
    private String taskDir = ""; // 作业目录
    /**
     * Starts as the comments parsed from remarks and grows by one entry per saveAudio. Only
     * entries with this picture's index and type 2 are drawn, and a successful upload swaps an
     * entry's local path for the server response body.
     */
    private List<AudioComment> audioCommentList = new ArrayList<>();
    private String localAudioPath = ""; // 录音文件local path
    /**
     * Set to true by uploadServer when there is no edited image; otherwise set by success(1) after
     * the image remark post returns.
     */
    private boolean isImageUpload = false; //图片评语是否上传(如果没有修改图片也返回true)
    /**
     * uploadServer clears this as soon as it finds a local .amr comment to send, and success(2)
     * sets it again after an audio remark post.
     */
    private boolean isAudioUpload = false; // 介质评语是否上传（如果没有录音评语，也返回true）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit2);
        // initView must run first, because the download callback in initData renders into the
        // views it binds.
        initView();
        initData();
    }

    private void initView() {
        getSupportActionBar().hide();
        activity_image_top_rl = (RelativeLayout) findViewById(R.id.activity_image_top_rl);
        activity_image_cancle_tv = (TextView) findViewById(R.id.activity_image_cancle_tv);
        activity_image_save_tv = (TextView) findViewById(R.id.activity_image_save_tv);
        activity_image_container_fl = (FrameLayout) findViewById(R.id.activity_image_container_fl);
        activity_image_iv = (ImageView) findViewById(R.id.activity_image_iv);
        activity_image_bottom_ll = (LinearLayout) findViewById(R.id.activity_image_bottom_ll);
        activity_image_bottom_edit_iv = (ImageView) findViewById(R.id.activity_image_bottom_edit_iv);
        activity_image_bottom_record_iv = (ImageView) findViewById(R.id.activity_image_bottom_record_iv);
        activity_image_edit_ieel = (ImageEditEditLayout) findViewById(R.id.activity_image_edit_ieel);
        activity_image_record_ierl = (ImageEditRecordLayout) findViewById(R.id.activity_image_record_ierl);

        // Only these four views get this listener; other clicks in the layout never reach onClick.
        activity_image_cancle_tv.setOnClickListener(this);
        activity_image_save_tv.setOnClickListener(this);
        activity_image_bottom_edit_iv.setOnClickListener(this);
        activity_image_bottom_record_iv.setOnClickListener(this);
    }

    private void initData() {
        // Uses the external storage path reported by SDCardUtils.
        taskDir = SDCardUtils.getSDCardPathByEnvironment() + "/iArtTeacher/task/";
        // If the folder can't be created, the screen stays blank: no extras are read and nothing
        // is downloaded.
        if(!FileUtils.createOrExistsDir(taskDir)){return;}
        // A missing string extra leaves null in place of the empty default, and a missing index
        // leaves 0.
        index = getIntent().getIntExtra("index", 0);
        cId = getIntent().getStringExtra("cId");
        pId = getIntent().getStringExtra("pId");
        imagePath = getIntent().getStringExtra("image");
        remarks = getIntent().getStringExtra("remarks");
        // The download is stored under taskDir with the picture's own file name, which is the path
        // renderImageView loads when no edit has been saved.
        ENet.download(this, CDNUtils.getInstance().getCdnUrl(imagePath), new FileCallback(taskDir, FileUtils.getFileName(imagePath)){
            @Override
            public void onSuccess(Response<File> response) {
                // The image is shown only on HTTP 200. Otherwise nothing is shown.
                if (200 == response.code()) {
                    renderView();
                }
            }
        });
    }

    /**
     * Shows the image first. Audio markers wait for a layout pass, because their positions are
     * scaled by the image view's measured width and height.
     */
    private void renderView(){
        try {
            renderImageView();
            if(StringUtils.isEmpty(remarks)){
                return ;
            }
            // remarks is a JSON array string that AudioComment turns into a list; renderAudioView
            // then filters it by index and type.
            audioCommentList = AudioComment.arrayAudioCommentFromData(remarks);
            activity_image_iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // With a zero width or height, every marker would sit at the image's corner,
                    // so markers are drawn only once the view is measured.
                    if(activity_image_iv.getWidth() > 0 && activity_image_iv.getHeight() > 0){
                        renderAudioView();
                    }
                    // The listener removes itself on its first call whatever the size, so markers
                    // are placed here at most once; later redraws come from saveAudio.
                    activity_image_iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }catch (Exception e){
            // A parse or layout error is only logged; the image already requested stays on screen.
            e.printStackTrace();
        }
    }

    private void renderAudioView(){
        if(audioCommentList != null && audioCommentList.size() > 0){
            // Every child after the first is removed before redrawing, so markers are not added
            // twice. With only one child the count is 0 and nothing is removed.
            activity_image_container_fl.removeViews(1, activity_image_container_fl.getChildCount() - 1);
            for (AudioComment comment : audioCommentList){
                // Only comments for this picture index that have type 2, the audio type that
                // saveAudio writes, become markers.
                if (index == comment.index){
                    if(2 == comment.type){
                        activity_image_container_fl.addView(createAudioEditLayout(comment));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_image_cancle_tv://取消
                cancle();
                break;
            case R.id.activity_image_save_tv://保存
                save();
                break;
            case R.id.activity_image_bottom_edit_iv://涂鸦
                // The state is set before the overlay is built, so cancel and save know which
                // overlay to tear down.
                actionType = 1;
                editPop();
                break;
            case R.id.activity_image_bottom_record_iv://录音
                actionType = 2;
                recordPop();
                break;
        }
    }

    private void cancle(){
        // A recording in progress is cancelled first, whatever the state.
        if(null != activity_image_record_ierl){
            activity_image_record_ierl.calcelRecord();
        }
        switch (actionType){
            case 0://如果是普通状态，退出
                finish();
                break;
            case 1://如果是涂鸦状态，退出涂鸦直接进入普通状态
                activity_image_bottom_ll.setVisibility(View.VISIBLE);
                activity_image_edit_ieel.setVisibility(View.GONE);
                actionType = 0;
                // Removing the doodle view drops its strokes; localImagePath keeps any edit saved
                // earlier.
                if(null != tuyaView && null != activity_image_container_fl){
                    activity_image_container_fl.removeView(tuyaView);
                }
                break;
            case 2://如果是录音状态，退出录音进入普通状态
                activity_image_bottom_ll.setVisibility(View.VISIBLE);
                activity_image_record_ierl.setVisibility(View.GONE);
                activity_image_record_ierl.resetView();
                actionType = 0;
                // The drag overlay and any marker not yet saved are discarded; localAudioPath is
                // not cleared here.
                if(null != dragView && null != activity_image_container_fl){
                    activity_image_container_fl.removeView(dragView);
                }
                break;
        }
    }

    private void save(){
        switch (actionType){
            // In plain state, save sends everything that has been stored locally.
            case 0://保存
                uploadServer();
                break;
            case 1://保存涂鸦
                activity_image_bottom_ll.setVisibility(View.VISIBLE);
                activity_image_edit_ieel.setVisibility(View.GONE);
                // saveImage captures the container while the doodle view is still attached, so the
                // removal below must come after it or the strokes would be lost from the PNG.
                saveImage();
                actionType = 0;
                if(null != tuyaView && null != activity_image_container_fl){
                    activity_image_container_fl.removeView(tuyaView);
                }
                // Reloads the image view, which now shows the saved PNG if one was written.
                renderImageView();
                break;
            case 2://保存录音
                activity_image_bottom_ll.setVisibility(View.VISIBLE);
                activity_image_record_ierl.setVisibility(View.GONE);
                activity_image_record_ierl.resetView();
                // saveAudio reads the marker's position from dragView before removing it, then
                // redraws all markers.
                saveAudio();
                actionType = 0;
                renderImageView();
                break;
        }
    }

    /**
     * Captures the container's drawing cache (the image, the doodle overlay and any other
     * children) as one bitmap and writes it as a PNG in taskDir, named by the current time in
     * milliseconds.
     */
    private void saveImage(){
        // With no stroke paths nothing is saved, and localImagePath keeps its earlier value.
        if(tuyaView.getSavePath().size() <= 0 || tuyaView.getSavePath() == null){
            MyToastUtil.showToast(getString(R.string.not_add_pic_edit));
            return;
        }
        if(tuyaView.getSavePath().size() > 0){
            activity_image_container_fl.setDrawingCacheEnabled(true);
            Bitmap temp = Bitmap.createBitmap(activity_image_container_fl.getDrawingCache());
            activity_image_container_fl.setDrawingCacheEnabled(false);
            // Each save makes a new file. localImagePath is set before the write result is known,
            // so it names this file even when writing fails.
            localImagePath = taskDir + System.currentTimeMillis() + ".png";
            boolean result = ImageUtils.save(temp, localImagePath, Bitmap.CompressFormat.PNG);
            if(result){
                MyToastUtil.showToast(getString(R.string.pic_save_successfully));
            }else{
                MyToastUtil.showToast(getString(R.string.pic_save_failed));
            }
        }
    }

    private void saveAudio(){
        if(null == dragView || null == activity_image_container_fl){return;}
        View v = dragView.getChildAt(0);
        // Nothing was recorded, so the overlay is dropped and no comment is added.
        if(null == v){activity_image_container_fl.removeView(dragView); return;}
        // The position is stored as a whole percent of the overlay size, with integer division
        // truncating. For example, a marker at left 270 in a 900-pixel-wide overlay gives
        // 100*270/900 = 30.
        int x = 100 * v.getLeft() / dragView.getWidth();
        int y = 100 * v.getTop() / dragView.getHeight();
        Log.d("locate_image_top1", "" + v.getTop());
        Log.d("locate_image_top2", "" + dragView.getHeight());

        AudioComment comment = new AudioComment();
        // content holds the local recording path until uploadServer replaces it with the server
        // response.
        comment.content = localAudioPath;
        comment.index = index;
        comment.type = 2;
        comment.x = x;
        comment.y = y;
        // Each save appends a comment, and earlier comments for this index stay in the list.
        audioCommentList.add(comment);
        activity_image_container_fl.removeView(dragView);
        renderAudioView();
    }

    private void uploadServer() {
        // Needs at least an edited image path or a recording path; otherwise it only shows a
        // message.
        if(StringUtils.isEmpty(localImagePath) && StringUtils.isEmpty(localAudioPath)){
            MyToastUtil.showToast(getString(R.string.no_media_comment));
            return ;
        }
        showProgress(getString(R.string.wait_for_media_comment));
        // The same list is cleared and refilled with a single file before each post.
        final List<File> fileList = new ArrayList<>();
        //首先上传图片
        if(StringUtils.isEmpty(localImagePath)){
            // Having no edited image counts as the image half being done, from success()'s point
            // of view.
            isImageUpload = true;
        }else{
            fileList.clear();
            fileList.add(FileUtils.getFileByPath(localImagePath));
            // Type 1 marks an image file. The response body goes to uploadTask, which reads a url
            // from it as JSON.
            ENet.post(1, "-1", fileList, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (200 == response.code()) {
                        // Image remarks are posted at position 0,0.
                        uploadTask(response.body().toString(), 1, 0, 0);
                    }
                }
            }, this);
        }

        if (audioCommentList != null && audioCommentList.size() > 0) {
            isAudioUpload = true;
            for (final AudioComment comment : audioCommentList) {
                // Only comments whose content is a local .amr path under external storage are
                // sent; comments already holding a server value are skipped.
                if (!StringUtils.isEmpty(comment.content)
                        && comment.content.startsWith(SDCardUtils.getSDCardPathByEnvironment())
                        && comment.content.endsWith(".amr")) {
                    // Any local file makes the audio half wait for success(2).
                    isAudioUpload = false;
                    fileList.clear();
                    fileList.add(FileUtils.getFileByPath(comment.content));
                    ENet.post(2, "-1", fileList, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (200 == response.code()) {
                                // Once content is replaced, a later upload run skips this comment.
                                comment.content = response.body().toString();//覆盖本地文件地址
                                // The percent position recorded by saveAudio is posted with the
                                // remark.
                                uploadTask(response.body().toString(), 2, comment.x, comment.y);// 更新评语
                            }
                        }
                    }, this);
                }else{
                    // Already on the server, nothing to send for this comment.
                }
            }
        }else{
            isAudioUpload = true;
        }
    }

    /**
     * Turns an upload response into a remark post: it reads the url from the JSON body and posts
     * it as content along with pId, cId, type, x, y and index.
     */
    private void uploadTask(String responseStr, final int type, int x, int y){
        try {
            // An empty body or a missing url returns here, so success() is not called for that
            // upload.
            if (StringUtils.isEmpty(responseStr)) {
                return;
            }
            JSONObject responseJson = new JSONObject(responseStr);
            String url = responseJson.optString("url");
            if (StringUtils.isEmpty(url)) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("pId", pId);
            json.put("cId", cId);
            json.put("type", type);
            json.put("x", x);
            json.put("y", y);
            json.put("content", responseJson.optString("url"));
            json.put("index", index);
            ENet.post(Constants.URL("/v2/taskremarks"), json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The reply body is not read; reaching onSuccess is enough to mark this type
                    // as done.
                    success(type);
                }
            }, this);
        } catch(JSONException e){
            // A malformed response is only logged, and the progress dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * Runs once for each remark post that returns. The activity closes only when both flags are
     * true, and isAudioUpload is one flag shared by all audio remarks.
     */
    private void success(int type){
        if(1 == type){
            isImageUpload = true;
        }
        if(2 == type){
            isAudioUpload = true;
        }
        if(isImageUpload && isAudioUpload){
            MyToastUtil.showToast(getString(R.string.media_comment_complete));
            dismissProgress();
            // The event is sticky, so a subscriber that registers after this activity finishes
            // still gets the picture index.
            EventBus.getDefault().postSticky(new RemarksEvent(index));
            finish();
        }
    }

    private void editPop(){
        // Markers are removed before doodling, so they are not baked into the PNG that saveImage
        // captures from the container.
        activity_image_container_fl.removeViews(1, activity_image_container_fl.getChildCount() - 1);
        activity_image_bottom_ll.setVisibility(View.GONE);
        activity_image_edit_ieel.setVisibility(View.VISIBLE);
        // A fresh TuyaView, sized to the image view's current width and height and centred, is
        // made on each entry, so strokes from an earlier session don't carry over.
        tuyaView = new TuyaView(this, activity_image_iv.getWidth(), activity_image_iv.getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity_image_iv.getWidth(), activity_image_iv.getHeight());
        params.gravity = Gravity.CENTER;
        tuyaView.setLayoutParams(params);
        activity_image_container_fl.addView(tuyaView);
        tuyaView.requestFocus();
        // The source bitmap is read from imagePath as passed in the intent, not from the
        // downloaded copy in taskDir.
        tuyaView.setSrcBitmap(ImageUtils.getBitmap(imagePath));
        activity_image_edit_ieel.setTuyaView(tuyaView);
    }

    private void recordPop(){
        if(!StringUtils.isEmpty(localAudioPath)){
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.recording_has_saved_sure_cover));
            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                }
            });
            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                }
            });
        }
        activity_image_bottom_ll.setVisibility(View.GONE);
        activity_image_record_ierl.setVisibility(View.VISIBLE);
        // Each entry makes a new DragView, sized like the image view and centred, to hold the one
        // marker that saveAudio reads.
        dragView = new DragView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity_image_iv.getWidth(), activity_image_iv.getHeight());
        params.gravity = Gravity.CENTER;
        dragView.setLayoutParams(params);
        activity_image_container_fl.addView(dragView);
        activity_image_record_ierl.setRecordingListener(new RecordingListener() {
            @Override
            public void onSuccess(String path) {
                // A new recording replaces the previous path, which every marker made later will
                // play.
                localAudioPath = path;
                // A new marker starts at 50% of the image width and height, for example at (450,
                // 800) on a 900x1600 view.
                dragView.addView(createAudioEditLayout(50, 50, true));
                // Save is turned off by onRecording and back on here, so saveAudio can't run while
                // a recording is under way.
                activity_image_save_tv.setEnabled(true);
            }

            @Override
            public void onFail(String msg) {
                MyToastUtil.showToast(getString(R.string.record_fail));
                // On failure the plain controls return, but actionType stays 2 and dragView stays
                // in the container.
                activity_image_bottom_ll.setVisibility(View.VISIBLE);
                activity_image_record_ierl.setVisibility(View.GONE);
                activity_image_record_ierl.resetView();
            }

            @Override
            public void onRecording(String path) {
                activity_image_save_tv.setEnabled(false);
            }
        });
    }

    /**
     * Builds the marker for a new recording inside dragView. Its margins are percent offsets of
     * the image view's size, measured from dragView's own corner, and it plays localAudioPath.
     */
    private AudioEditLayout createAudioEditLayout(int x, int y, boolean isVisible){
        AudioEditLayout audioEditLayout = new AudioEditLayout(this);
        int x_pos = x * activity_image_iv.getWidth() / 100;//按图片实际显示宽度换算
        int y_pos = y * activity_image_iv.getHeight() / 100;//按图片实际显示高度换算
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x_pos;
        layoutParams.topMargin = y_pos;
        audioEditLayout.setLayoutParams(layoutParams);
        audioEditLayout.setAudioPath(localAudioPath);
        audioEditLayout.setDeleteVisible(isVisible);
        audioEditLayout.setDeleteListener(new AudioEditLayout.DeleteFileListener() {
            @Override
            public void onSuccess() {
                // Deleting removes dragView's first child, the same child that saveAudio reads the
                // position from.
                dragView.removeViews(0, 1);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onCancel() {

            }
        });
        return audioEditLayout;
    }

    /**
     * Builds the marker for a stored comment, placed directly in the container, so the image
     * view's left and top are added. For example, x = 30 on a 900-wide image at left 90 gives 270
     * + 90 = 360.
     */
    private AudioEditLayout createAudioEditLayout(AudioComment comment){
        AudioEditLayout audioEditLayout = new AudioEditLayout(this);
        int x_pos = comment.x * activity_image_iv.getWidth() / 100;//按图片实际显示宽度换算
        int y_pos = comment.y * activity_image_iv.getHeight() / 100;//按图片实际显示高度换算
        x_pos = activity_image_iv.getLeft() + x_pos;
        y_pos = activity_image_iv.getTop() + y_pos;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x_pos;
        layoutParams.topMargin = y_pos;
        audioEditLayout.setLayoutParams(layoutParams);
        if(comment != null || !StringUtils.isEmpty(comment.content)){
            // Stored markers play their content value and have no delete control.
            audioEditLayout.setAudioPath(comment.content);
            audioEditLayout.setDeleteVisible(false);
        }
        return audioEditLayout;
    }

    //显示涂鸦或录音之后的图片效果
    private void renderImageView(){
        // Reloads whichever image is current, the last edited save or else the download (same
        // directory and file name it was saved under).
        GlideUtils.getInstance().load(this, StringUtils.isEmpty(localImagePath) ? taskDir + FileUtils.getFileName(imagePath) : localImagePath, activity_image_iv, RequestOptions.centerCropTransform());
    }

    /**
     * Inflates the dialog view and creates the dialog only on the first call; later calls reuse
     * them.
     */
    public void showProgress(String message) {
        if (dialogView == null) {
            LayoutInflater inflater = getLayoutInflater();
            dialogView = inflater.inflate(R.layout.progress_hud, null);
            dialogTextView = (TextView) dialogView.findViewById(R.id.message);
            dialogImageView = (ImageView) dialogView.findViewById(R.id.spinnerImageView);
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(message)) {
            // An empty message hides the text view instead of showing empty text.
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setText(message);
        }
        // The spinner is the image's background AnimationDrawable, started only if it is not
        // already running.
        AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();
    }

    public void showProgress() {
        // Shows the dialog with the string-resource loading text.
        showProgress(this.getString(R.string.loading));
    }

    public void dismissProgress() {
        // Stops the spinner and closes the dialog only if it was created and is showing, so
        // calling this twice is harmless.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every ENet call in this class passes this activity, and the same object is handed to
        // cancelRequest when the activity is destroyed.
        ENet.cancelRequest(this);
    }
}
