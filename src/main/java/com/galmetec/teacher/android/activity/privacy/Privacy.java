/*
 * Consent screen. The two links open the agreement and policy pages through ACTION_VIEW, and agree
 * stores consent and moves on. Refusing, or pressing back, closes every activity. agree writes the
 * "privacy" flag, and on the first run the "guide" flag, into SPUtils' default store before
 * leaving.
 */
package com.galmetec.teacher.android.activity.privacy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.SplashActivity;
import com.galmetec.teacher.android.activity.GuideActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;

/**
 * 隐私政策同意页，SplashActivity 在未同意时打开（启动页不关闭）。
 * 同意后继续启动页的流程（引导页只出现一次，否则登录），并关闭启动页；不同意则退出应用。
 */
public class Privacy extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("用户协议与隐私政策");
        hideLeftIcon();
        findViewById(R.id.privacy_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the address to whichever installed app handles it, so the page
                // opens outside this app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.AGREEMENT_URL)));
            }
        });
        findViewById(R.id.privacy_policy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRAVICY_URL)));
            }
        });
        findViewById(R.id.privacy_agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agree();
            }
        });
        findViewById(R.id.privacy_disagree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disagree();
            }
        });
    }

    private void agree() {
        // Consent is saved before any navigation, so it is already stored when this screen and the
        // splash close right after.
        SPUtils.getInstance().put("privacy", true);
        // getBoolean returns false for a missing key, so the first agreement ever goes to the
        // guide; the flag is set before starting it so later runs go to login.
        if (!SPUtils.getInstance().getBoolean("guide")) {
            SPUtils.getInstance().put("guide", true);
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // The splash stays open underneath this screen, so it is finished by class here; back from
        // the next screen then does not return to it.
        ActivityUtils.finishActivity(SplashActivity.class);
        finish();
    }

    private void disagree() {
        // Closes the whole activity stack, including the splash, without storing consent.
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void onBackPressed() {
        disagree();
    }
}
