/*
 * Lets the user pick images or a video from device media in a four-column grid, then compresses
 * the picks and hands their paths back by posting a WorkPushAssetsEvent before closing. The media
 * list arrives as a MediaEvent after LocalMediaUtils.getMedia is called, and SelectPictureNumEvent
 * toggles the finish button; both reach this screen through EventBus while it is registered.
 * Preview shows images in an ImagePreview dialog or sends a video to WorkVideoPreviewActivity.
 * Finishing scales a video to fit within 1280x720 on a background thread and images through
 * GDCompressC, using the source path for any item whose compression fails. Cancel, the left icon
 * and back post an event with null assets and type.
 */
package com.galmetec.teacher.android.activity.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.hw.videoprocessor.VideoProcessor;
import com.readystatesoftware.chuck.internal.support.DividerItemDecoration;
import com.wgd.gdcp.gdcplibrary.GDCompressC;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.wgd.gdcp.gdcplibrary.GDConfig;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.detail.FileItem;
import com.galmetec.teacher.android.activity.association.detail.LocalMediaUtils;
import com.galmetec.teacher.android.activity.association.detail.MediaEvent;
import com.galmetec.teacher.android.activity.association.detail.SelectPictureAdapter;
import com.galmetec.teacher.android.event.SelectPictureNumEvent;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.ImagePreview;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkSelectPictureActivity extends BaseActivity {

    @BindView(R.id.activity_select_picture_rv)
    public RecyclerView activity_select_picture_rv;
    @BindView(R.id.activity_select_picture_bottom_finish_tv)
    public TextView activity_select_picture_bottom_finish_tv;
    /**
     * Null until the first MediaEvent arrives, so preview and next do nothing before the media
     * list is shown; each later MediaEvent replaces it with a new adapter.
     */
    private SelectPictureAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.album));
        hideRightIcon();
        getRightText().setVisibility(View.VISIBLE);
        // The right text acts as cancel: onNewRightTitle posts the null event and closes the
        // screen.
        setOnNewRightText(getString(R.string.cancel));
        initView();
        // Registered before the media scan starts, so its MediaEvent can't arrive unheard.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered again after each onStop, so MediaEvent and SelectPictureNumEvent reach this
        // screen only while it is started.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onLeftIconClick() {
        // A null asset list and null type are posted here, on cancel and on back, as the reply for
        // leaving without a choice.
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, null));
        finish();
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, null));
        finish();
    }

    private void initView() {
        // Four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        activity_select_picture_rv.setLayoutManager(layoutManager);
        activity_select_picture_rv.setItemAnimator(new DefaultItemAnimator());
        activity_select_picture_rv.addItemDecoration(new DividerItemDecoration(this, GridLayoutManager.HORIZONTAL));
    }

    private void initData() {
        // Starts the media scan; its result comes back through renderView as a MediaEvent.
        LocalMediaUtils.getMedia(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renderView(MediaEvent event){
        adapter = new SelectPictureAdapter(this, R.layout.item_select_picture, event.mediaList);
        // A missing 'max' extra gives 0, and an absent or empty 'type' extra leaves the adapter's
        // select type untouched.
        int max = getIntent().getIntExtra("max", 0);
        adapter.setMax(max);
        String type = getIntent().getStringExtra("type");
        if (!StringUtils.isEmpty(type)) { adapter.setSelectType(type); }
        activity_select_picture_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.activity_select_picture_bottom_preview_tv)
    public void preview() {
        if (adapter != null) {
            List<FileItem> list = adapter.getSelectList();
            ArrayList<String> strs = new ArrayList<>();
            // A single video in the selection switches the whole preview to the video screen;
            // otherwise all paths go to the image dialog, opened at index 0.
            String type = "image";
            for (FileItem item : list) {
                if (FileItem.Type.Video == item.type) {
                    type = "video";
                }
                strs.add(item.path);
            }
            if (StringUtils.equals("image", type)) {
                ImagePreview imagePreview = new ImagePreview(this, 0,strs);
                imagePreview.setType(1);
                imagePreview.show();
            } else {
                // Forwards the caller's 'tId', the type and every selected path; the video screen
                // shows and plays only the first path.
                Intent intent = new Intent(this, WorkVideoPreviewActivity.class);
                String tId = getIntent().getStringExtra("tId");
                intent.putExtra("tId", tId);
                intent.putExtra("type", type);
                intent.putStringArrayListExtra("assets",strs);
                startActivity(intent);
            }
        }
    }


    /**
     * Returns the cache subfolder 'movie', creating it when needed; the result of mkdirs is
     * ignored, so an existing folder is fine.
     */
    private File getTempMovieDir(){
        File folder = new File(getCacheDir(),"movie");
        folder.mkdirs();
        return folder;
    }

    /**
     * Takes a file's size as the byte count available() reports on a freshly opened stream; a
     * missing file gives 0.
     */
    private static long getFileSize(File file)throws Exception{
        long size = 0;
        if(file.exists()){
            FileInputStream fis  = new FileInputStream(file);
            size = fis.available();
            fis.close();
        }
        return size;
    }
    /**
     * Adds up the sizes of all files below a directory, recursing into subdirectories.
     */
    private static long getFileSizes(File file)throws Exception{
        long size = 0;
        File flist[] = file.listFiles();
        for(int i = 0; i < flist.length; i++){
            if(flist[i].isDirectory()){
                size = size + getFileSizes(flist[i]);
            }else{
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Sizes a single file or a whole directory tree in bytes. If a helper throws, the exception is
     * printed and 0 is returned, because blockSize is only assigned after the helper returns.
     */
    public static double getFileOrFilesSize(String target){
        File file = new File(target);
        long blockSize = 0;
        try{
            if(file.isDirectory()){
                blockSize = getFileSizes(file);
            }else{
                blockSize = getFileSize(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return blockSize;
    }

    /**
     * Reads duration, width and height as strings from the video's metadata. A value is null when
     * its key is absent, and after an exception the map lacks the keys entirely, so callers check
     * for null either way. The retriever is released in finally on every path.
     */
    private Map<String, String> getVideoInfo(String videoPath){
        Map<String, String> map = new HashMap<>();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            if (videoPath!=null){
                media.setDataSource(videoPath);
            }
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String vWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String vHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            map.put("duration",duration);
            map.put("width",vWidth);
            map.put("height",vHeight);
            Log.e("compress-log","获取原始视频时长： "+duration+" :: 分辨率=> 宽: "+vWidth+" 高："+vHeight);
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        }finally {
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    // 根据图片尺寸按等比压缩参数
    public Map<String, Float> genCompressWH(float oWidth, float oHeight) {
        // Fits a size inside a 1280x720 box while keeping its aspect ratio; a size already within
        // the box comes back unchanged. A source with a wider ratio than 1280/720 is scaled by
        // width, otherwise by height: 1920x800 (ratio 2.4) scales by 1280/1920 to 1280x533.3,
        // 1080x1920 scales by 720/1920 to 405x720, and 640x480 stays 640x480. Results are
        // unrounded floats that callers truncate with intValue or an int cast.
        Map<String, Float> map = new HashMap<>();
        float vBit = oWidth/oHeight;
        float tWidth = 1280;
        float tHeight = 720;
        float tBit = tWidth/tHeight;
        float sca = tWidth/oWidth;
        float sca2 = tHeight/oHeight;
        if (oWidth > tWidth || oHeight > tHeight) {
            if (vBit > tBit) {
                map.put("width", oWidth * sca);
                map.put("height", oHeight * sca);
            } else {
                map.put("width", oWidth * sca2);
                map.put("height", oHeight * sca2);
            }
        } else {
            map.put("width", oWidth);
            map.put("height", oHeight);
        }
        return map;
    }

    /**
     * Decodes an image, draws it onto a new ARGB_8888 bitmap of the size genCompressWH gives, and
     * writes that as JPEG at quality 60 to savePath. Returns savePath on success; if compress
     * reports failure or any step throws, returns srcPath so the caller still gets a usable file.
     */
    private String ImageSizeCompress(String srcPath,String savePath){
        try {
            File file = new File(srcPath);
            FileInputStream fs = new FileInputStream(file);
            BufferedInputStream bfs = new BufferedInputStream(fs);
            Bitmap bitmap = BitmapFactory.decodeStream(bfs);
            bfs.close();
            // 计算图片压缩宽度参数
            Map<String,Float> compress = genCompressWH(bitmap.getWidth(),bitmap.getHeight());
            // 新建Canvas画布：
            int dW = compress.get("width").intValue();
            int dH = compress.get("height").intValue();
            Bitmap bitmap1 = Bitmap.createBitmap(dW,dH, Bitmap.Config.ARGB_8888);// 新建图层
            Canvas canvas = new Canvas(bitmap1);// 新建画布
            Rect newRect = new Rect(0, 0, dW, dH);
            // A null source rect draws the whole bitmap, scaled into the destination rect.
            canvas.drawBitmap(bitmap, null, newRect, null);
            int quality = 60;
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(savePath));
            boolean success = bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            if (!success) {
                return srcPath;
            } else {
                Log.e("compress-log","图片压缩已完成，原始大小和压缩后大小为: "
                        + bitmap.getHeight() + " : " + bitmap.getWidth()
                        + " 总大小是: "+bitmap.getByteCount());
                return savePath;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
    }


    @OnClick(R.id.activity_select_picture_bottom_finish_tv)
    public void next() {
        if (adapter != null) {
            // Disabled at once so a repeated tap can't start a second round; within this method it
            // is re-enabled only when a video is rejected as too long.
            activity_select_picture_bottom_finish_tv.setEnabled(false);
            // Collects one path per selected item, compressed or original, and is shared by all
            // the callbacks below; images are posted once it holds as many entries as the
            // selection.
            List<String> strs = new ArrayList<>();
            List<FileItem> list = adapter.getSelectList();

            // 1-based position of the current item, giving each image its own temp file, e.g.
            // compress_tmp1.jpg, compress_tmp2.jpg.
            int size = 0;
            for ( final FileItem item : list) {
                size+=1;
                if (FileItem.Type.Video == item.type) {
                    // A duration of 61000 divides to 61 and is rejected with a toast; the button
                    // is re-enabled and later items are not processed.
                    if ((item.duration / 1000) > 60) {
                        MyToastUtil.showToast("上传的视频需小于1分钟");
                        activity_select_picture_bottom_finish_tv.setEnabled(true);
                        return;
                    }
                    showProgress("视频压缩中，请稍等...");
                    File tmpPath = new File(
                            getTempMovieDir(),
                            "speed_video" + ".mp4"
                    );
                    // Picks the first unused name: speed_video.mp4, then speed_video1.mp4,
                    // speed_video2.mp4 and so on, so earlier outputs in the cache are not
                    // overwritten.
                    for (int inc = 1 ;tmpPath.exists();inc++) {
                        tmpPath = new File(
                                getTempMovieDir(),
                                "speed_video" + inc + ".mp4"
                        );
                    }
                    String outputPath = tmpPath.getAbsolutePath();
                    Map<String, String> videoInfo = getVideoInfo(item.path);
                    float newWidth = 0;
                    float newHeight = 0;
                    // Without width and height metadata the new size stays 0, and the zero check
                    // in the thread leaves the output dimensions to VideoProcessor.
                    if (videoInfo.get("width") != null && videoInfo.get("height") != null) {
                        float vWidth = Float.valueOf(videoInfo.get("width"));
                        float vHeight = Float.valueOf(videoInfo.get("height"));
                        Map<String, Float> compressWH = genCompressWH(vWidth, vHeight);
                        newWidth = compressWH.get("width");
                        newHeight = compressWH.get("height");
                    }
                    // Final copies so the anonymous Runnable can capture them.
                    float finalNewWidth = newWidth;
                    float finalNewHeight = newHeight;
                    // Compression runs off the UI thread; when it ends the thread posts the result
                    // and closes the screen, putting the original path in place of the output if
                    // processing threw.
                    Thread videoThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean compress_status = false;
                            try {
                                long time = System.currentTimeMillis();
                                if (finalNewWidth > 0) {
                                    // Both branches encode at 4096 / 8 * 1000 = 512000 and 20
                                    // frames per second; only this one also sets the output size.
                                    VideoProcessor.processor(getApplicationContext())
                                            .input(item.path)
                                            .output(outputPath)
                                            .outWidth((int)finalNewWidth)
                                            .outHeight((int)finalNewHeight)
                                            .bitrate(4096 / 8 * 1000)
                                            .frameRate(20)
                                            .process();
                                } else {
                                    VideoProcessor.processor(getApplicationContext())
                                            .input(item.path)
                                            .output(outputPath)
                                            .bitrate(4096 / 8 * 1000)
                                            .frameRate(20)
                                            .process();
                                }
                                // Elapsed seconds and the output size in megabytes (bytes /
                                // 1048576) are only logged.
                                float consuming = (System.currentTimeMillis() - time) / 1000f;
                                Log.e("compress-log","视频压缩已完成，耗时:"+consuming+"s 文件压缩后大小为: "+getFileOrFilesSize(outputPath)/(1024.0*1024.0));
                                compress_status = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                compress_status = false;
                            }
                            if (compress_status) {
                                // A video is posted straight away with type 'video', without the
                                // count check the image callbacks use.
                                strs.add(outputPath);
                                EventBus.getDefault().post(new WorkPushAssetsEvent(strs, "video"));
                                finish();
                            } else {
                                strs.add(item.path);
                                EventBus.getDefault().post(new WorkPushAssetsEvent(strs, "video"));
                                finish();
                            }
                        }
                    });
                    videoThread.start();
                } else {
                        String cacheTmpPath = getCacheDir() + "/compress_tmp"+size+".jpg";
                        try {
                            // Each image is compressed toward 1280x720 with dimension change
                            // enabled; the callbacks below decide when the result is posted.
                            new GDCompressC(this,
                                    new GDConfig()
                                            .setmPath(item.path)
                                            .setSavePath(cacheTmpPath)
                                            .setChangeWH(true)
                                            .setWidth(1280)
                                            .setHeight(720), new GDCompressImageListener() {
                                @Override
                                public void OnSuccess(String s) {
                                    // The success result is moved to the UI thread before it
                                    // touches strs and finishes the screen.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            strs.add(cacheTmpPath);
                                            // Posts only once every selected item has added a
                                            // path, so the last callback to arrive posts; paths
                                            // appear in arrival order, not selection order.
                                            if (strs.size() >= list.size()) {
                                                if (Constants.isDEBUG()) {
                                                    MyToastUtil.showToast("压缩图片完成！");
                                                }
                                                EventBus.getDefault().post(new WorkPushAssetsEvent(strs, "image"));
                                                finish();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void OnError(int i, String s) {
                                    // A failed image falls back to its original path but still
                                    // counts toward the total.
                                    strs.add(item.path);
                                    if (strs.size() >= list.size()) {
                                        EventBus.getDefault().post(new WorkPushAssetsEvent(strs, "image"));
                                        finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the compressor can't be created, the original path is used and
                            // counted the same way.
                            strs.add(item.path);
                            if (strs.size() >= list.size()) {
                                EventBus.getDefault().post(new WorkPushAssetsEvent(strs, "image"));
                                finish();
                            }
                        }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextClick(SelectPictureNumEvent event) {
        // Enables finish when the event's select flag is true and disables it otherwise.
        activity_select_picture_bottom_finish_tv.setEnabled(event.select);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart; events posted while the screen is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Posts the same null event as cancel before the normal back handling closes the screen.
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, null));
        super.onBackPressed();
        activity_select_picture_bottom_finish_tv.setEnabled(true);

    }
}
