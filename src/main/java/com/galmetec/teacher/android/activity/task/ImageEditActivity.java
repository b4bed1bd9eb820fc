/*
 * Lets the user draw over an image passed in through the "image" intent extra and hands the result
 * back to the caller. initBindView sets up the title bar, then creates the drawing view, adds it
 * to frameLayout, and gives it the source bitmap, the seek bar's brush size and a default color.
 * The color and undo handlers change the drawing view's state. The right title text saves a
 * snapshot of frameLayout as a PNG and finishes with RESULT_OK, while the left text finishes
 * without setting a result.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;

public class ImageEditActivity extends BaseActivity {
    private String imagePath;

    /**
     * Created in initData and sized to the full screen; every button handler and SaveToSd use it,
     * so they may only run after initData.
     */
    private TuyaView tuyaView;


    /**
     * Public because the binding class assigns these fields straight from the layout.
     */
    public FrameLayout frameLayout;
    public SeekBar sb_size;
    public ImageView iv;

    public ImageView btn_color_one;
    public ImageView btn_color_two;
    public ImageView btn_color_three;
    public ImageView btn_color_four;
    public ImageView btn_color_five;
    public ImageView btn_color_six;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // initView only touches the title bar, while initData needs the bound views frameLayout,
        // sb_size and iv.
        initView();
        initData();
    }

    private void initView() {
        getLeftText().setVisibility(View.VISIBLE);
        setLeftText(R.string.cancel);
        hideLeftIcon();
        setRightText(R.string.complete);
        // The right text gets RelativeLayout parameters so it sits at the right edge, centered
        // vertically; this relies on its parent being a RelativeLayout.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lps.addRule(RelativeLayout.CENTER_VERTICAL);
        getRightText().setLayoutParams(lps);
        hideRightIcon();
        setTitle("");

    }

    private void initData() {
        imagePath = getIntent().getStringExtra("image");
        tuyaView = new TuyaView(this, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        frameLayout.addView(tuyaView);
        tuyaView.requestFocus();
        // Sets the brush from the seek bar's starting progress, because the listener below fires
        // only on later changes.
        tuyaView.selectPaintSize(sb_size.getProgress());
        // The image is used twice: Glide loads it into iv for display, and the decoded bitmap goes
        // to the drawing view.
        GlideUtils.getInstance().load(this, imagePath, iv);
        tuyaView.setSrcBitmap(ImageUtils.getBitmap(imagePath));
        sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Both progress changes and the start of a drag push the current progress as the
                // brush size, so the stop callback has nothing left to do.
                tuyaView.selectPaintSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tuyaView.selectPaintSize(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts on color index 0 and highlights the first button, the same as btnColorOne does.
        tuyaView.selectPaintColor(0);
        resetSelected();
        btn_color_one.setSelected(true);
    }




    private void SaveToSd() {
        // Saving goes ahead only when the drawing view reports at least one entry from
        // getSavePath; otherwise a toast is shown and the activity stays open.
        if (tuyaView.getSavePath().size() > 0 && tuyaView.getSavePath() != null) {
            if (tuyaView.getSavePath().size() > 0) {
                showProgress(getString(R.string.wait_for_saving));
                // The drawing cache is switched on just long enough to take a bitmap of the
                // container's rendered pixels, so the PNG holds whatever frameLayout shows at that
                // moment.
                frameLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
                frameLayout.setDrawingCacheEnabled(false);
                String path = SDCardUtils.getSDCardPathByEnvironment() + ("/iArtTeacher/temp/");
                // The file is named by the current time in milliseconds, so each save writes a new
                // file in the temp folder.
                String fileName = System.currentTimeMillis() + ".png";
                FileUtils.createOrExistsDir(path);
                ImageUtils.save(bitmap, path + fileName , Bitmap.CompressFormat.PNG);
                // The caller receives the untouched source path, the new PNG path and a true edit
                // flag.
                Intent intent = new Intent();
                intent.putExtra("file_path", imagePath);
                intent.putExtra("extra_output", path + fileName);
                intent.putExtra("image_is_edit", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            showToast(getString(R.string.not_add_pic_edit));
        }
    }

    @Override
    public void onLeftTextClick() {
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onRightTextClick() {
        SaveToSd();
    }

    /**
     * Each color handler picks a palette index from 0 to 5 and clears every button before marking
     * its own, so only one button appears selected.
     */
    public void btnColorOne() {
        tuyaView.selectPaintColor(0);
        resetSelected();
        btn_color_one.setSelected(true);
    }

    public void btnColorTwo() {
        tuyaView.selectPaintColor(1);
        resetSelected();
        btn_color_two.setSelected(true);
    }

    public void btnColorThree() {
        tuyaView.selectPaintColor(2);
        resetSelected();
        btn_color_three.setSelected(true);
    }

    public void btnColorFour() {
        tuyaView.selectPaintColor(3);
        resetSelected();
        btn_color_four.setSelected(true);
    }

    public void btnColorFive() {
        tuyaView.selectPaintColor(4);
        resetSelected();
        btn_color_five.setSelected(true);
    }

    public void btnColorSixl() {
        tuyaView.selectPaintColor(5);
        resetSelected();
        btn_color_six.setSelected(true);
    }

    /**
     * Wired to the undo button, this calls the drawing view's redo method.
     */
    public void undo() {
        tuyaView.redo();
    }

    private void resetSelected() {
        btn_color_one.setSelected(false);
        btn_color_two.setSelected(false);
        btn_color_three.setSelected(false);
        btn_color_four.setSelected(false);
        btn_color_five.setSelected(false);
        btn_color_six.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the saving progress that SaveToSd may still be showing when the activity
        // finishes.
        dismissProgress();
    }
}
