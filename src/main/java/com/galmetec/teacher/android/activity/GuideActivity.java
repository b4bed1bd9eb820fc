/*
 * Shows two full-screen guide images in a banner with no title bar. The enter button opens
 * LoginActivity and ends this screen.
 */
package com.galmetec.teacher.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.login.LoginActivity;

public class GuideActivity extends BaseActivity {
    public BGABanner mGuideBanner;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);

        mGuideBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing here means pressing back from login does not return to the guide.
                GuideActivity.this.finish();
            }
        });

        BGALocalImageSize localImageSize = new BGALocalImageSize(1080, 1920, 720, 1280);
        // The two drawables are the guide pages in order, stretched with FIT_XY to fill the
        // banner.
        mGuideBanner.setData(localImageSize, ImageView.ScaleType.FIT_XY, R.drawable.guideone, R.drawable.guidetwo);
    }

    @Override
    public boolean isStatusPadding() {
        return false;
    }

}
