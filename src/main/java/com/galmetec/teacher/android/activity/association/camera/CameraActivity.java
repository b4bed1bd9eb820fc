/*
 * Runs a capture screen with three swipeable modes on top of a JCameraView: photo, video, and an
 * optional clip mode. A ViewPager holds control layouts inflated in advance, and their buttons
 * call takePhoto, the record toggle or switchCamera. The selected page index also sets the mode
 * everywhere else: label colours, the clip overlay, the help icon, and whether a captured bitmap
 * is cropped by CVUtil. Capture results arrive through a listener set on the shared
 * CameraInterface, are written under basePath, and are handed to CameraPreviewActivity before this
 * screen finishes. Recording is capped at one minute by videoTimer, and isRecord, recordStartTime
 * and recordCount carry its state between the button, the timer, page changes and onPause.
 */
package com.galmetec.teacher.android.activity.association.camera;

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
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.JCameraView;
import com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener.JCameraListener;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.cvutil.CVUtil;

public class CameraActivity extends BaseActivity {


    public static final String FRAGMENT_TAG = "camera";

    /**
     * These public fields are assigned by id in CameraActivity_ViewBinding, so renaming one means
     * changing the binding as well.
     */
    public JCameraView activity_camera_jv;
    public ProgressBar activity_camera_pb;
    public RelativeLayout activity_camera_sv_ll;
    public TextView activity_camera_sv_image_tv;
    public TextView activity_camera_sv_video_tv;
    public TextView activity_camera_sv_clip_tv;
    public ViewPager activity_camera_vp;

    private View cameraImageLayout;
    private View cameraVideoLayout;
    private View  cameraClipLayout;

    /**
     * Titles and page views are parallel lists, so index i of each is the same mode. That index
     * must match the fixed 0, 1 and 2 used by btnSelect, setSelectScrollAndColor, captureSuccess
     * and preview.
     */
    private List<String> titleList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();

    /**
     * Milliseconds recorded so far. Each timer tick updates it, and videoRecordFinish overwrites
     * it with the exact elapsed time.
     */
    private long recordCount = 0;

    /**
     * Holds SystemClock.elapsedRealtime() at the start of recording, so the measured duration does
     * not change if the wall clock is changed.
     */
    private long recordStartTime = 0;

    private static final int TYPE_FLASH_AUTO = 0x021;       //自动闪光
    private static final int TYPE_FLASH_ON = 0x022;         //打开闪光
    private static final int TYPE_FLASH_OFF = 0x023;        //关闭闪关

    /**
     * Starts at off, and onLeftIconClick steps it through the three constants in order, wrapping
     * back to the first.
     */
    private int type_flash = TYPE_FLASH_OFF;

    private String basePath;

    private boolean isRecord = false, showClip = true;

    private int cameraType = 0;//0：拍照 1：摄像 2：智能裁剪

    /**
     * Time of the last shutter tap, which takePhoto uses to ignore taps less than two seconds
     * apart.
     */
    private long clickTime = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("");
        setLeftIcon(R.drawable.camera_lamp_auto);
        setRightIconShow(false);
        // These extras must be read before initFragment, because showClip decides whether the
        // third page and its title exist and cameraType picks the opening page.
        showClip = getIntent().getBooleanExtra("showClip", true);
        cameraType = getIntent().getIntExtra("cameraType",0);
        activity_camera_sv_clip_tv.setVisibility(showClip ? View.VISIBLE : View.GONE);
        initView();
        initData();
        initFragment();
    }

    /**
     * Shows the help icon, used only in clip mode, forced to 20x20 dp and pinned right and
     * vertically centred. Because RelativeLayout.LayoutParams are set, the icon's parent must be a
     * RelativeLayout.
     */
    private void setRightIconShow(boolean isShow){
        if (isShow){
            setRightIcon(R.drawable.camera_help);

            RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(SizeUtils.dp2px(20),SizeUtils.dp2px(20));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            getRightIcon().setLayoutParams(layoutParams);
        }else {
            hideRightIcon();
        }
    }


    private void initView() {
        // A max of 60000 matches the 60 000 ms videoTimer, so the progress value is recorded
        // milliseconds.
        activity_camera_pb.setMax(60000);
    }

    private void initFragment() {
        titleList.clear();
        titleList.add(getString(R.string.photo));
        titleList.add(getString(R.string.video));
        if (showClip)
            titleList.add(getString(R.string.cut));
        viewList.clear();
        initViewPagerLayout();
        viewList.add(cameraImageLayout);
        viewList.add(cameraVideoLayout);
        if (showClip)
            viewList.add(cameraClipLayout);
        // The pages are the views inflated in advance. instantiateItem adds and returns the view
        // itself, so isViewFromObject compares by identity, and destroyItem only detaches the
        // view, which is kept for reuse.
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
        // Opens on the page named by the cameraType extra. A value of 2 has a page only when
        // showClip is true.
        activity_camera_vp.setCurrentItem(cameraType);
        pagerAdapter.notifyDataSetChanged();
    }

    private void initViewPagerLayout() {
        cameraImageLayout = LayoutInflater.from(this).inflate(R.layout.camera_image_layout,null);
        TextView camera_image_tv = cameraImageLayout.findViewById(R.id.camera_image_tv);
        ImageView camera_image_iv = cameraImageLayout.findViewById(R.id.camera_image_iv);
        ImageView camera_image_switch = cameraImageLayout.findViewById(R.id.camera_image_switch);
        camera_image_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        camera_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        camera_image_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        cameraVideoLayout = LayoutInflater.from(this).inflate(R.layout.camera_video_layout,null);
        TextView camera_video_tv = cameraVideoLayout.findViewById(R.id.camera_video_tv);
        // These two are fields rather than locals because onPause, the timer's onFinish and
        // setSelectScrollAndColor reset them.
        camera_video_iv = cameraVideoLayout.findViewById(R.id.camera_video_iv);
        camera_video_switch = cameraVideoLayout.findViewById(R.id.camera_video_switch);
        camera_video_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        camera_video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When starting, the count and start time are reset before the timer and recorder
                // start. The flash toggle and camera switch are disabled so neither changes
                // mid-recording.
                if (!isRecord) {//开始录像
                    isRecord = true;
                    recordCount = 0;
                    recordStartTime = SystemClock.elapsedRealtime();
                    videoTimer.start();
                    activity_camera_jv.recordStart();
                    getLeftIcon().setClickable(false);
                    camera_video_switch.setClickable(false);
                    camera_video_iv.setImageResource(R.drawable.voice_pause);
                } else {//结束录像
                    isRecord = false;
                    camera_video_switch.setClickable(true);
                    camera_video_iv.setImageResource(R.drawable.camera_photo);
                    videoRecordFinish();
                }
            }
        });
        camera_video_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        cameraClipLayout = LayoutInflater.from(this).inflate(R.layout.camera_clip_layout,null);
        TextView camera_clip_tv = cameraClipLayout.findViewById(R.id.camera_clip_tv);
        ImageView camera_clip_iv = cameraClipLayout.findViewById(R.id.camera_clip_iv);
        ImageView camera_clip_switch = cameraClipLayout.findViewById(R.id.camera_clip_switch);
        camera_clip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        camera_clip_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        camera_clip_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
    }

    /**
     * Ends a recording for any of four callers: the stop tap, the timer finishing, a page change
     * or onPause. The timer is cancelled first so no later tick can overwrite the exact duration
     * taken below.
     */
    private void videoRecordFinish() {
        if (videoTimer != null)
            videoTimer.cancel();
        isRecord = false;
        // Under 1500 ms counts as too short. recordCount is taken from the real elapsed time at
        // stop, so it does not lag behind the once-a-second timer ticks.
        recordCount = SystemClock.elapsedRealtime() - recordStartTime;
        if (recordCount < 1500) {
            activity_camera_pb.setProgress(0);
        }
        // Passes whether the clip was too short, plus its length. For example, a start at 10 000
        // and a stop at 11 200 gives 1200, which is under 1500, so progress is reset and
        // recordEnd(true, 1200) is called.
        activity_camera_jv.recordEnd(recordCount < 1500, recordCount);
        // Re-enables the flash toggle that was disabled when recording started.
        getLeftIcon().setClickable(true);
        activity_camera_jv.setTipVisible(View.GONE);
    }

    /**
     * Called from the mode labels through the binding. It only moves the pager, and onPageSelected
     * then applies the mode.
     */
    public void btnSelect(View view) {
        switch (view.getId()) {
            case R.id.activity_camera_sv_image_tv:
                activity_camera_vp.setCurrentItem(0);
                break;
            case R.id.activity_camera_sv_video_tv:
                activity_camera_vp.setCurrentItem(1);
                break;
            case R.id.activity_camera_sv_clip_tv:
                activity_camera_vp.setCurrentItem(2);
                break;
        }

    }

    private void setSelectScrollAndColor(int i) {
        // Leaving the video page mid-recording ends the recording first, so it never keeps running
        // behind photo or clip mode.
        if (isRecord) {
            videoRecordFinish();
        }
        // All three labels are reset to black, then only the selected one is highlighted.
        activity_camera_sv_image_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        activity_camera_sv_video_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        activity_camera_sv_clip_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
        switch (i) {
            case 0://拍照
                activity_camera_sv_image_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.GONE);
                setRightIconShow(false);
                break;
            case 1://视频
                activity_camera_sv_video_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.GONE);
                setRightIconShow(false);
                if (null != camera_video_switch) {
                    camera_video_switch.setClickable(true);
                }
                if (null != camera_video_iv) {
                    camera_video_iv.setImageResource(R.drawable.camera_photo);
                }
                break;
            case 2://智能裁剪
                activity_camera_sv_clip_tv.setTextColor(ContextCompat.getColor(this, R.color.attendance_photo_select));
                activity_camera_jv.setClipVisibile(View.VISIBLE);
                setRightIconShow(true);
                break;
        }
    }

    private void initData() {
        // On API 30 and above the app-specific external pictures folder is used; below that, the
        // SD card path from SDCardUtils. Both images and videos go to basePath plus
        // /iArtTeacher/temp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            basePath= getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }else {
            basePath = SDCardUtils.getSDCardPathByEnvironment();
        }
        String savePath = basePath+"/iArtTeacher/temp";
        activity_camera_jv.setSaveVideoPath(savePath);
        activity_camera_jv.setMediaQuality(2000000);
        // The listener is set on the CameraInterface singleton, not on the view. Both callbacks
        // end in preview, which finishes this activity.
        CameraInterface.getInstance().setjCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                String imagePath = basePath+"/iArtTeacher/temp/image" + System.currentTimeMillis() + ".jpeg";
                boolean b;
                // Page 2 is clip mode, where the bitmap passes through calibrationCropBitmap
                // before saving; other modes save the bitmap as captured. The file name uses the
                // current time in milliseconds.
                if (2 == activity_camera_vp.getCurrentItem()) {//智能裁剪
                    b = ImageUtils.save(CVUtil.getInstance().calibrationCropBitmap(bitmap), imagePath, Bitmap.CompressFormat.JPEG);
                } else {
                    b = ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
                }
                // If the save fails, nothing follows: the screen stays open and preview is not
                // started.
                if (b) {
                    preview("image", imagePath);
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                preview("video", url);
            }
        });
        setFlashRes();
    }

    @Override
    public void onLeftIconClick() {
        // The cycle runs like this: from off (0x023) the increment gives 0x024, which wraps to
        // auto (0x021), then comes on (0x022), then off again.
        type_flash++;
        if (type_flash > 0x023) {
            type_flash = 0x021;
        }
        setFlashRes();
    }

    @Override
    public void onRightIconClick() {
        Intent intent = new Intent(CameraActivity.this, CameraHelpActivity.class);
        startActivity(intent);
    }

    private void cancle() {
        finish();
    }

    private void takePhoto() {
        // A tap within 2000 ms of the previous tap is dropped, but clickTime is still updated for
        // it. So with taps at t, t+1500 and t+3000, the first fires, the second is dropped and
        // moves clickTime to t+1500, and the third, only 1500 ms later, is dropped too.
        if (System.currentTimeMillis() - clickTime > 2000)
            activity_camera_jv.takePhoto();
        clickTime = System.currentTimeMillis();
    }

    /**
     * Copies tId, isPush and sidType from this activity's own intent. It sends the captured path
     * as a one-item "assets" list and the current page as cameraType, then finishes so Back does
     * not return here.
     */
    private void preview(String type, String url) {
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        Intent intent = new Intent(CameraActivity.this, CameraPreviewActivity.class);
        intent.putExtra("tId", getIntent().getStringExtra("tId"));
        intent.putExtra("type", type);
        intent.putExtra("isPush", getIntent().getBooleanExtra("isPush", false));
        intent.putExtra("sidType", getIntent().getStringExtra("sidType"));
        if (2 == activity_camera_vp.getCurrentItem()) {
            // The "clip" extra is added only on the clip page, and it carries showClip.
            intent.putExtra("clip", showClip);
        }
        intent.putStringArrayListExtra("assets", (ArrayList<String>) urlList);
        intent.putExtra("cameraType", activity_camera_vp.getCurrentItem());
        startActivity(intent);
        finish();
    }

    private void switchCamera() {
        activity_camera_jv.switchCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity_camera_jv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera view is paused first. An active recording is then ended and its controls
        // restored, just as a stop tap would.
        activity_camera_jv.onPause();
        if (isRecord) {
            isRecord = false;
            camera_video_switch.setClickable(true);
            camera_video_iv.setImageResource(R.drawable.camera_photo);
            videoRecordFinish();
        }
    }


    private ImageView camera_video_iv;
    private ImageView camera_video_switch;

    /**
     * Counts down 60 s in 1 s ticks, and the callbacks turn time remaining into time elapsed. For
     * example, with 45 000 ms left the title shows 15 s via durationToMinSec and progress is 15
     * 000 of 60 000. As a field initializer, the timer exists before initBindView runs.
     */
    CountDownTimer videoTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setTitle(StampToDateUtils.durationToMinSec(60 * 1000 - millisUntilFinished));
            recordCount = 60 * 1000 - millisUntilFinished;
            activity_camera_pb.setProgress((int) recordCount);
        }

        @Override
        public void onFinish() {
            // Reaching the one-minute cap ends the recording with the same control reset as a stop
            // tap; isRecord is cleared inside videoRecordFinish.
            videoTimer.cancel();
            camera_video_switch.setClickable(true);
            camera_video_iv.setImageResource(R.drawable.camera_photo);
            videoRecordFinish();
        }
    };


    /**
     * Sets both the left icon image and the camera view's flash mode string. A value outside the
     * three constants changes neither.
     */
    private void setFlashRes() {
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
        // Cancelling stops pending ticks, which would otherwise update views and end the recording
        // after the activity is gone.
        if (videoTimer != null)
            videoTimer.cancel();
    }
}
