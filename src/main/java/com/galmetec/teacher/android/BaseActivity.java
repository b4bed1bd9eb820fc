package com.galmetec.teacher.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.utils.MyToastUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: a title bar (left icon and text, centred title, right icon, right
 * text and a second "new right" text) above a container holding the screen's own layout. The
 * status bar is translucent; isStatusPadding decides whether the page starts below it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LinearLayout rootLl;
    private RelativeLayout titleRl;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleTv;
    /**
     * Also read directly by subclasses as the anchor of their popups.
     */
    protected ImageView rightIcon;
    private TextView rightText;
    private TextView newRightText;

    private Dialog mProgressDialog;
    private View dialogView;
    private TextView dialogTextView;
    private ImageView dialogImageView;

    /**
     * 页面布局，0 表示没有自己的布局
     */
    protected abstract int getContentLayoutId();

    /**
     * Runs at the end of onCreate, after the views are bound.
     */
    public abstract void initBindView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super first, so ActivityUtils.getTopActivity() already returns this screen.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_base);
        rootLl = (LinearLayout) findViewById(R.id.base_root_ll);
        titleRl = (RelativeLayout) findViewById(R.id.base_title_rl);
        leftIcon = (ImageView) findViewById(R.id.base_left_icon_iv);
        leftText = (TextView) findViewById(R.id.base_left_text_tv);
        titleTv = (TextView) findViewById(R.id.base_title_tv);
        rightIcon = (ImageView) findViewById(R.id.base_right_icon_iv);
        rightText = (TextView) findViewById(R.id.base_right_text_tv);
        newRightText = (TextView) findViewById(R.id.base_new_right_text_tv);
        leftIcon.setOnClickListener(titleClickListener);
        leftText.setOnClickListener(titleClickListener);
        rightIcon.setOnClickListener(titleClickListener);
        rightText.setOnClickListener(titleClickListener);
        newRightText.setOnClickListener(titleClickListener);

        if (getContentLayoutId() != 0) {
            FrameLayout contentFl = (FrameLayout) findViewById(R.id.base_content_fl);
            getLayoutInflater().inflate(getContentLayoutId(), contentFl, true);
        }
        ButterKnife.bind(this);
        if (isStatusPadding()) {
            rootLl.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        initBindView(savedInstanceState);
    }

    /**
     * A field rather than an implemented interface, so subclasses keep their own onClick(View).
     */
    private final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftIcon) {
                onLeftIconClick();
            } else if (v == leftText) {
                onLeftTextClick();
            } else if (v == rightIcon) {
                onRightIconClick();
            } else if (v == rightText) {
                onRightTextClick();
            } else if (v == newRightText) {
                onNewRightTitle();
            }
        }
    };

    /**
     * 是否给页面留出状态栏的高度；false 时页面从屏幕顶端开始
     */
    public boolean isStatusPadding() {
        return true;
    }

    /**
     * 标题栏的显示与隐藏
     */
    public void setTitleLayoutVisible(int visibility) {
        titleRl.setVisibility(visibility);
    }

    /**
     * setTitle(int) and setTitle(String) both end here.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(@DrawableRes int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    /**
     * 默认返回
     */
    public void onLeftIconClick() {
        finish();
    }

    public TextView getLeftText() {
        return leftText;
    }

    /**
     * Only sets the text; the left text stays hidden until made visible.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftText(@StringRes int resId) {
        leftText.setText(resId);
    }

    /**
     * Sets the text and its visibility (View.VISIBLE, View.GONE, ...) at once.
     */
    public void setLeftText(String text, int visibility) {
        leftText.setText(text);
        leftText.setVisibility(visibility);
    }

    public void onLeftTextClick() {
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(@DrawableRes int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void onRightIconClick() {
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightText(@StringRes int resId) {
        rightText.setText(resId);
        rightText.setVisibility(View.VISIBLE);
    }

    public void onRightTextClick() {
    }

    public void setOnNewRightText(String text) {
        newRightText.setText(text);
        newRightText.setVisibility(View.VISIBLE);
    }

    public String getNewRightText() {
        return newRightText.getText().toString();
    }

    public void onNewRightTitle() {
    }

    /**
     * 获取状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showToast(String message) {
        MyToastUtil.showToast(message);
    }

    public void showToast(int resId) {
        MyToastUtil.showToast(resId);
    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    /**
     * One dialog per screen, made on first use and reused. An empty message shows the spinner
     * alone. Does nothing once the screen is finishing.
     */
    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (dialogView == null) {
            dialogView = getLayoutInflater().inflate(R.layout.progress_hud, null);
            dialogTextView = (TextView) dialogView.findViewById(R.id.message);
            dialogImageView = (ImageView) dialogView.findViewById(R.id.spinnerImageView);
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(message)) {
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setText(message);
            dialogTextView.setVisibility(View.VISIBLE);
        }
        AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();
    }

    /**
     * Safe to call when nothing is showing.
     */
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AnimationDrawable spinner = (AnimationDrawable) dialogImageView.getBackground();
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
