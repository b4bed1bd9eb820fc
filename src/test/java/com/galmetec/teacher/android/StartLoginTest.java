/*
 * Checks the app's start and password login by driving it through AppDriver: each step launches or
 * clicks, and the activity then on top is asserted. A fresh install passes the privacy and guide
 * screens before reaching login. The two static helpers skip those screens, fill the login form's
 * pickers and then sign in, and other test classes reuse them to reach the home screen.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.GuideActivity;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start on a fresh install and a password login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    private Activity launch() {
        app.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return app.settle();
    }

    @Test
    public void freshInstallGoesThroughPrivacyAndGuideToLogin() {
        // Nothing has been stored yet, so the first settled screen must be the privacy screen.
        Activity first = launch();
        assertTrue(String.valueOf(first), first instanceof Privacy);
        // Each click returns the activity on top after it, so the chain passes only if agreeing
        // opens the guide and the guide opens login.
        assertTrue(app.click(R.id.privacy_agree_tv) instanceof GuideActivity);
        assertTrue(app.click(R.id.btn_guide_enter) instanceof LoginActivity);
    }

    /** A fresh start past privacy and guide to the login form, with area, school stage and school picked and the agree box ticked. */
    static LoginActivity loginForm(AppDriver app) throws Exception {
        // Storing both flags as true makes the splash skip the privacy and guide screens, which
        // the assertion two lines below relies on.
        SPUtils.getInstance().put("privacy", true);
        SPUtils.getInstance().put("guide", true);
        app.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Activity login = app.settle();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        app.click(R.id.login_area_select_ll);
        app.pick("确定", "浙江省", "杭州市", "西湖区");
        app.click(R.id.login_period_select_ll);
        app.pick("确定", "小学阶段");
        app.click(R.id.login_school_select_ll);
        app.pick("确定", "杭州市西湖区实验小学");
        ((CheckBox) login.findViewById(R.id.agreePravicy)).setChecked(true);
        return (LoginActivity) login;
    }

    /** Signs in as a teacher would: the login form, then name and password. */
    static Activity login(AppDriver app, String name, String password) throws Exception {
        Activity login = loginForm(app);
        ((EditText) login.findViewById(R.id.et_tn)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Whatever is on top after the tap is returned, so a caller can check for the home screen
        // or a stay on login.
        return app.click(R.id.btn_login);
    }

    @Test
    public void rightPasswordReachesTheHomeCards() throws Exception {
        Activity home = login(app, "limo", "meishu2026");
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("布置任务", "校园社团", "成长档案")));
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStays() throws Exception {
        // The password differs from the right one by one character, and the error toast must carry
        // the server's message.
        Activity screen = login(app, "limo", "meishu2025");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
