/*
 * Runs a capture screen with up to three swipeable pages (photo, video and an optional crop page)
 * over one JCameraView, and hands each capture to WorkCameraPreviewActivity. Intent extras pick
 * the starting page and whether the crop page exists, and initFragment builds matching title and
 * view lists for the ViewPager. Each page's buttons call takePhoto, the record toggle,
 * switchCamera or cancle. Results come back through the JCameraListener that initData registers on
 * the CameraInterface singleton, which saves or forwards the file and calls preview. Recording
 * state is shared by the toggle, the 60 s videoTimer, page changes and onPause, and every stop
 * path ends in videoRecordFinish.
 */
package com.galmetec.teacher.android.activity.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.camera.CameraHelpActivity;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.JCameraView;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener.JCameraListener;
import com.galmetec.teacher.android.event.WorkPushAssetsEvent;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.cvutil.CVUtil;
import org.greenrobot.eventbus.EventBus;

public class WorkCameraActivity extends BaseActivity {
    /**
     * Flash modes are the consecutive values 0x21 to 0x23, so onLeftIconClick can cycle through
     * them by incrementing.
     */
    private static final int TYPE_FLASH_AUTO = 0x021;
    private static final int TYPE_FLASH_ON = 0x022;
    private static final int TYPE_FLASH_OFF = 0x023;
    public static final String FRAGMENT_TAG = "camera";


    /**
     * The public view fields are filled by WorkCameraActivity_ViewBinding and set back to null in
     * its unbind.
     */
    public JCameraView activity_camera_jv;

    public ProgressBar activity_camera_pb;

    public RelativeLayout activity_camera_sv_ll;

    public TextView activity_camera_sv_image_tv;

    public TextView activity_camera_sv_video_tv;

    public TextView activity_camera_sv_clip_tv;

    public ViewPager activity_camera_vp;

    /**
     * These two video-page controls are kept as fields because record start and stop, page
     * changes, onPause and the timer all reset their clickability or icon.
     */
    private ImageView camera_video_iv, camera_video_switch;

    /**
     * Page views inflated by initViewPagerLayout; cameraClipLayout is always inflated but is added
     * to the pager only when showClip is true.
     */
    private View cameraImageLayout, cameraVideoLayout, cameraClipLayout;
    /**
     * titleList and viewList are index-aligned: entry i of each is the title and view for pager
     * page i, so both must add the crop page under the same showClip condition.
     */
    private List<String> titleList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();


    /**
     * 录制时间计数
     */
    private long recordCount = 0;

    /**
     * SystemClock.elapsedRealtime() captured at record start; it is not affected by wall-clock
     * changes, so the length computed at stop stays correct.
     */
    private long recordStartTime = 0;
    /**
     * 闪光灯类型，默认关闭
     */
    private int type_flash = TYPE_FLASH_OFF;

    /**
     * 是否 正在录制中
     */
    private boolean isRecord = false;


    /**
     * Comes from the showClip extra and defaults to true; it decides whether the crop label and
     * third page exist, and whether preview sends the clip flag.
     */
    private boolean showClip = true;
    /**
     * 选择的当前类型 0，拍照，1，视频,2 裁剪
     */
    private int cameraType = 0;

    /**
     * Wall-clock time of the last shutter tap, used by the 2 s guard in takePhoto.
     */
    private long clickTime = 0;

    /**
     * Root folder for captured files, chosen in initData; the capture callback builds image paths
     * from it, so it must be set before any photo is taken.
     */
    private String basePath = "";


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera;
    }


    /**
     * Reads cameraType and showClip from the launching intent before initView, initData and
     * initFragment run; initFragment relies on showClip for the page count and on cameraType for
     * the first page.
     */
    @Override
    public void initBindView(final Bundle savedInstanceState) {
        setTitle("");
        setLeftIcon(R.drawable.camera_lamp_auto);
        setRightIconShow(false);
        cameraType = getIntent().getIntExtra("cameraType", 0);
        showClip = getIntent().getBooleanExtra("showClip", true);
        activity_camera_sv_clip_tv.setVisibility(showClip ? View.VISIBLE : View.GONE);
        initView();
        initData();
        initFragment();
    }

    /**
     * When shown, the help icon is 20 dp square, pinned to the title bar's right edge and
     * vertically centred; otherwise it is hidden.
     */
    private void setRightIconShow(boolean flag) {
        if (flag) {
            setRightIcon(R.drawable.camera_help);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            getRightIcon().setLayoutParams(layoutParams);

        } else {
            hideRightIcon();
        }
    }

    private void initView() {
        // The bar counts milliseconds to match videoTimer's 60000 ms span, so onTick can set
        // progress straight from elapsed time; for example, 15000 fills a quarter.
        activity_camera_pb.setMax(60 * 1000);

    }


    private void initFragment() {
        titleList.clear();
        titleList.add(getString(R.string.photo));
        titleList.add(getString(R.string.video));

        if (showClip) {
            titleList.add(getString(R.string.cut));
        }


        viewList.clear();
        initViewPagerLayout();
        viewList.add(cameraImageLayout);
        viewList.add(cameraVideoLayout);
        if (showClip) {
            viewList.add(cameraClipLayout);
        }
        // The pager items are the pre-inflated views themselves: instantiateItem adds the view and
        // returns it as the key, isViewFromObject is an identity check, and destroyItem only
        // detaches the view.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        activity_camera_vp.setAdapter(pagerAdapter);
        // The listener is registered before setCurrentItem, so a starting page other than 0 is set
        // up by setSelectScrollAndColor.
        activity_camera_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectScrollAndColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // cameraType is used directly as the page index: 0 is photo, 1 is video and 2 is crop.
        activity_camera_vp.setCurrentItem(cameraType);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Each of the three layouts gets its own cancel, shutter and switch-camera buttons. The photo
     * and crop pages share takePhoto, because captureSuccess decides on cropping from the current
     * page.
     */
    private void initViewPagerLayout() {
        cameraImageLayout = LayoutInflater.from(this).inflate(R.layout.camera_image_layout, null);
        TextView cameraImageTv = cameraImageLayout.findViewById(R.id.camera_image_tv);
        ImageView cameraImageIv = cameraImageLayout.findViewById(R.id.camera_image_iv);
        ImageView cameraImageSwitch = cameraImageLayout.findViewById(R.id.camera_image_switch);
        cameraImageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                cancle();
            }
        });
        cameraImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();

            }
        });
        cameraImageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });

        cameraVideoLayout = LayoutInflater.from(this).inflate(R.layout.camera_video_layout, null);
        TextView cameraVideoTv = cameraVideoLayout.findViewById(R.id.camera_video_tv);
        camera_video_iv = cameraVideoLayout.findViewById(R.id.camera_video_iv);
        camera_video_switch = cameraVideoLayout.findViewById(R.id.camera_video_switch);
        cameraVideoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                cancle();
            }
        });
        camera_video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start branch: resets the count, starts the 60 s timer and the camera recording,
                // and locks the flash icon and camera switch so neither can change mid-recording.
                if (!isRecord) {
                    isRecord = true;
                    recordCount = 0;
                    recordStartTime = SystemClock.elapsedRealtime();
                    videoTimer.start();
                    activity_camera_jv.recordStart();
                    getLeftIcon().setClickable(false);
                    camera_video_switch.setClickable(false);
                    camera_video_iv.setImageResource(R.drawable.voice_pause);
                } else {
                    // Stop branch: restores the switch and shutter icon here, while
                    // videoRecordFinish re-enables the flash icon.
                    isRecord = false;
                    camera_video_switch.setClickable(true);
                    camera_video_iv.setImageResource(R.drawable.camera_photo);
                    videoRecordFinish();
                }

            }
        });
        camera_video_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });

        cameraClipLayout = LayoutInflater.from(this).inflate(R.layout.camera_clip_layout, null);

        TextView cameraClipTv = cameraClipLayout.findViewById(R.id.camera_clip_tv);
        ImageView cameraClipIv = cameraClipLayout.findViewById(R.id.camera_clip_iv);
        ImageView cameraClipSwitch = cameraClipLayout.findViewById(R.id.camera_clip_switch);
        cameraClipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                cancle();
            }
        });
        cameraClipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();

            }
        });
        cameraClipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });

    }

    /**
     * Ends a recording from any path: stop tap, page change, pause or the 60 s timeout. Clips
     * under 1500 ms are passed to recordEnd as too short and the bar is reset. recordCount is
     * taken from the real elapsed time at stop, so it does not lag behind the timer ticks.
     */
    private void videoRecordFinish() {
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        isRecord = false;
        recordCount = SystemClock.elapsedRealtime() - recordStartTime;

        if (recordCount < 1500) {
            activity_camera_pb.setProgress(0);
        }
        // A stop after 1200 ms clears the bar and passes (true, 1200); a stop after 5000 ms keeps
        // the bar and passes (false, 5000).
        activity_camera_jv.recordEnd(recordCount < 1500, recordCount);
        getLeftIcon().setClickable(true);
        activity_camera_jv.setTipVisible(View.GONE);
    }

    /**
     * Any page change during a recording first ends it. The method then resets all three labels to
     * black and highlights the selected one; only page 2 shows the crop overlay and help icon.
     * Case 1 also unlocks the video controls in case an earlier recording left them locked.
     */
    private void setSelectScrollAndColor(int position) {
        if (isRecord) {
            videoRecordFinish();
        }
        activity_camera_sv_image_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        activity_camera_sv_video_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        activity_camera_sv_clip_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        switch (position) {
            case 0:
                activity_camera_sv_image_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.GONE);
                setRightIconShow(false);
                break;
            case 1:
                activity_camera_sv_video_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.GONE);
                setRightIconShow(false);
                if (camera_video_switch != null) {
                    camera_video_switch.setClickable(true);
                }
                if (camera_video_iv != null) {
                    camera_video_iv.setImageResource(R.drawable.camera_photo);
                }
                break;
            case 2:
                activity_camera_sv_clip_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.VISIBLE);
                setRightIconShow(true);
                break;
            default:
                break;
        }

    }

    /**
     * On API 30 and above, files go into the app's external pictures directory; below that, into
     * the external storage root. Videos and photos both land in basePath plus /iArtTeacher/temp.
     */
    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            basePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            basePath = SDCardUtils.getSDCardPathByEnvironment();
        }
        String saveVideoPath = basePath + "/iArtTeacher/temp";
        activity_camera_jv.setSaveVideoPath(saveVideoPath);
        //设置视频质量
        activity_camera_jv.setMediaQuality(2000000);
        // The listener is set on the shared CameraInterface singleton, so the page that is current
        // when a result arrives decides how it is handled.
        CameraInterface.getInstance().setjCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                boolean isSuccess;
                String imagePath = basePath + "/iArtTeacher/temp/image" + System.currentTimeMillis() + ".jpeg";
                // On the crop page the frame passes through CVUtil.calibrationCropBitmap before it
                // is saved; other pages save it unchanged, as image followed by the current
                // milliseconds and .jpeg.
                if (2 == activity_camera_vp.getCurrentItem()) {
                    isSuccess = ImageUtils.save(CVUtil.getInstance().calibrationCropBitmap(bitmap), imagePath, Bitmap.CompressFormat.JPEG);
                } else {
                    isSuccess = ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
                }
                // If the JPEG fails to save, no preview opens and the camera screen stays up.
                if (isSuccess) {
                    preview("image", imagePath);
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                preview("video", url);
            }
        });
        // Applies the default off mode to both the left icon and the camera view.
        setFlashRes();
    }

    /**
     * Click target for the three mode labels, wired by the view binding; it only moves the pager,
     * and the page listener does the rest.
     */
    public void btnSelect(View view) {
        switch (view.getId()) {
            case R.id.activity_camera_sv_clip_tv:
                activity_camera_vp.setCurrentItem(2);
                break;
            case R.id.activity_camera_sv_image_tv:
                activity_camera_vp.setCurrentItem(0);
                break;
            case R.id.activity_camera_sv_video_tv:
                activity_camera_vp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 闪光灯
     */
    @Override
    public void onLeftIconClick() {
        // Cycles auto, then on, then off, then auto again: from off, 0x23 + 1 = 0x24 exceeds 0x23
        // and wraps to 0x21.
        type_flash++;
        if (type_flash > 0x23) {
            type_flash = 0x21;
        }
        setFlashRes();
    }

    /**
     * 拍摄帮助
     */
    @Override
    public void onRightIconClick() {
        startActivity(new Intent(this, CameraHelpActivity.class));
    }

    /**
     * 取消
     */
    private void cancle() {
        // A WorkPushAssetsEvent with null assets and type tells subscribers that nothing was
        // captured; the back press posts the same event.
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, null));
        finish();
    }


    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new WorkPushAssetsEvent(null, null));
        super.onBackPressed();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // A shot fires only when more than 2000 ms have passed since the previous tap, and
        // clickTime updates on every tap, fired or not. Taps at 0, 1500 and 3000 ms fire only at
        // 0, because each later gap is 1500.
        if (System.currentTimeMillis() - clickTime > 2000L) {
            activity_camera_jv.takePhoto();
        }
        clickTime = System.currentTimeMillis();
    }

    /**
     * 预览
     */
    private void preview(String type, String path) {
        // Sends the single path as the assets list, plus the media type, the tId from this
        // screen's intent and the current page as cameraType so the preview can reopen the same
        // page. The clip flag is added only from page 2. This activity then finishes, so a retake
        // starts a fresh camera screen.
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        Intent intent = new Intent(this, WorkCameraPreviewActivity.class);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("type", type);
        if (2 == activity_camera_vp.getCurrentItem()) {
            intent.putExtra("clip", showClip);
        }
        intent.putStringArrayListExtra("assets", list);
        intent.putExtra("cameraType", activity_camera_vp.getCurrentItem());
        startActivity(intent);
        finish();

    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        activity_camera_jv.switchCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity.
        activity_camera_jv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity_camera_jv.onPause();
        // A recording still running when the activity pauses is ended and the video controls
        // restored, so returning finds an idle recorder.
        if (isRecord) {
            isRecord = false;
            camera_video_switch.setClickable(true);
            camera_video_iv.setImageResource(R.drawable.camera_photo);
            videoRecordFinish();
        }

    }


    /**
     * Counts 60 s in 1 s ticks. how is the time left, so 60000 - how is the time elapsed; for
     * example, how = 45000 gives 15000 ms for the title and the progress bar.
     */
    CountDownTimer videoTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long how) {
            setTitle(StampToDateUtils.durationToMinSec(60000L - how));
            recordCount = 60000L - how;
            activity_camera_pb.setProgress((int) recordCount);
        }

        @Override
        public void onFinish() {
            // At the 60 s limit the recording ends the same way as a manual stop.
            videoTimer.cancel();
            camera_video_switch.setClickable(true);
            camera_video_iv.setImageResource(R.drawable.camera_photo);
            videoRecordFinish();
        }
    };


    private void setFlashRes() {
        // A value outside the three modes changes nothing.
        switch (type_flash) {
            case TYPE_FLASH_AUTO:
                getLeftIcon().setImageResource(R.drawable.camera_lamp_auto);
                activity_camera_jv.setFlashRes("auto");
                break;
            case TYPE_FLASH_ON:
                getLeftIcon().setImageResource(R.drawable.camera_lamp_yes);
                activity_camera_jv.setFlashRes("on");
                break;
            case TYPE_FLASH_OFF:
                getLeftIcon().setImageResource(R.drawable.camera_lamp_no);
                activity_camera_jv.setFlashRes("off");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick touches views after the activity is gone.
        if (videoTimer != null) {
            videoTimer.cancel();
        }
    }
}
