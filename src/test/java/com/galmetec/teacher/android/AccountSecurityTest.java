/*
 * Drives the security centre of a signed-in teacher through AppDriver and checks each action
 * against the backend's teacher records, SMS codes and sessions and against the app's stored
 * preferences. The tests cover binding a phone, changing and unbinding a bound phone, changing the
 * password, logging out, and an expired session. Each test reads SMS codes straight from the
 * server, so no phone is needed. restoreTeachers() puts the teacher records back after each test.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.security.BangDingActivity;
import com.galmetec.teacher.android.activity.security.EditPwdActivity;
import com.galmetec.teacher.android.activity.security.SecurityCenterActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The security centre reached from the Mine tab: phone binding, password change, logout, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private final AppDriver app = new AppDriver();
    /**
     * Deep copy taken per test instance, before any step runs, so the app's edits to the live
     * array do not change it.
     */
    private final JsonArray teachers = AppDriver.server().collection("teachers").deepCopy();

    @After
    public void restoreTeachers() {
        // Emptied and refilled in place, undoing phone and password changes a test made.
        JsonArray live = AppDriver.server().collection("teachers");
        while (live.size() > 0) live.remove(0);
        live.addAll(teachers);
    }

    static JsonObject teacher(String loginName) {
        // Looks up the server's record by login name; tests read fields such as phone and password
        // from it.
        return AppDriver.server().find("teachers", "login_name", loginName);
    }

    /** The SMS code the stand-in sent to the phone. */
    static String smsCode(String phone) {
        return BackendServer.str(AppDriver.server().find("identityCodes", "phone", phone), "identityCode");
    }

    /** Signs in and opens the security centre from the Mine tab. */
    private Activity securityCentre(String name, String password) throws Exception {
        assertTrue(StartLoginTest.login(app, name, password) instanceof MainActivity);
        app.tap(R.id.activity_home_my_ll);
        // The security centre opens from this icon of the Mine tab.
        Activity centre = app.tap(R.id.fragment_mine_logout_iv);
        assertTrue(String.valueOf(centre), centre instanceof SecurityCenterActivity);
        return centre;
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        securityCentre("limo", "meishu2026");
        assertTrue(app.tap(R.id.rl_bangding) instanceof BangDingActivity);
        app.type(R.id.et_enter, "13900000002");
        // The first tap sends the SMS and shows the prompt with the number; the second, after the
        // code is typed, binds it.
        app.tap(R.id.tv_next);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("验证码已发送至手机号\n13900000002"));
        // The code is read from the server's identityCodes record for this phone, so it matches
        // the one just sent.
        app.type(R.id.et_enter, smsCode("13900000002"));
        Activity back = app.tap(R.id.tv_next);
        assertEquals("13900000002", BackendServer.str(teacher("limo"), "phone"));
        assertTrue(String.valueOf(back), back instanceof SecurityCenterActivity);
        // Replays the resume the centre gets when the binding screen closes; the new number is
        // checked only after it.
        app.resumeTop();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("13900000002"));
    }

    @Test
    public void changeTheBoundPhoneThenUnbindIt() throws Exception {
        // This account stays on login until a subject is chosen, then lands on the home screen.
        assertTrue(StartLoginTest.login(app, "zhangyue", "yinyue2026") instanceof LoginActivity);
        assertTrue(app.tap(R.id.art_iv) instanceof MainActivity);
        app.tap(R.id.activity_home_my_ll);
        app.tap(R.id.fragment_mine_logout_iv);
        app.tap(R.id.rl_bangding);
        // The binding page shows the number already bound to this account before any change.
        assertTrue(app.visibleTexts().contains("当前绑定手机号:13800000001"));
        app.tap(R.id.rl_edit_phone);
        app.type(R.id.et_enter, "13900000003");
        app.tap(R.id.tv_next);
        app.type(R.id.et_enter, smsCode("13900000003"));
        Activity back = app.tap(R.id.tv_next);
        assertEquals("13900000003", BackendServer.str(teacher("zhangyue"), "phone"));
        assertTrue(String.valueOf(back), back instanceof SecurityCenterActivity);

        app.tap(R.id.rl_bangding);
        // Unbinding asks for a code sent to the number bound just before, then clears the phone
        // field to an empty string.
        app.tap(R.id.tv_jiechu);
        app.type(R.id.et_enter, smsCode("13900000003"));
        back = app.tap(R.id.tv_next);
        assertEquals("", BackendServer.str(teacher("zhangyue"), "phone"));
        assertTrue(String.valueOf(back), back instanceof SecurityCenterActivity);
    }

    @Test
    public void changePasswordThenSignInAgain() throws Exception {
        securityCentre("limo", "meishu2026");
        assertTrue(app.tap(R.id.rl_edit_password) instanceof EditPwdActivity);
        app.type(R.id.pwd_old_et, "meishu2026");
        app.type(R.id.pwd_new_et, "short");
        app.type(R.id.pwd_again, "short");
        app.tap(R.id.sub_tv);
        // "short" has 5 characters, under the 10 the toast asks for, so the server's password
        // stays as it was.
        assertEquals("新密码长度不能少于10位", ShadowToast.getTextOfLatestToast());
        assertEquals("meishu2026", BackendServer.str(teacher("limo"), "password"));

        // "huahua20261" has 11 characters, so it passes the length check and the app returns to
        // login.
        app.type(R.id.pwd_new_et, "huahua20261");
        app.type(R.id.pwd_again, "huahua20261");
        Activity login = app.tap(R.id.sub_tv);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("huahua20261", BackendServer.str(teacher("limo"), "password"));
        // A new AppDriver clears the stored preferences, so this sign-in starts as on a fresh
        // install and proves the server's new password.
        assertTrue(StartLoginTest.login(new AppDriver(), "limo", "huahua20261") instanceof MainActivity);
    }

    @Test
    public void logoutReturnsToLoginAndDropsTheSession() throws Exception {
        securityCentre("limo", "meishu2026");
        app.tap(R.id.out_login);
        // Logging out asks for confirmation first; confirming clears login_info and sets
        // autoLogin_v2 to "0".
        Activity login = app.tap(R.id.yes);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("", SPUtils.getInstance().getString("login_info"));
        assertEquals("0", SPUtils.getInstance().getString("autoLogin_v2"));
    }

    @Test
    public void expiredSessionAsksToSignInAgain() throws Exception {
        securityCentre("limo", "meishu2026");
        // Removing every session makes the server treat the app's session as expired on its next
        // request.
        JsonArray sessions = AppDriver.server().collection("sessions");
        while (sessions.size() > 0) sessions.remove(0);
        app.tap(R.id.rl_edit_password);
        app.type(R.id.pwd_old_et, "meishu2026");
        app.type(R.id.pwd_new_et, "huahua20261");
        app.type(R.id.pwd_again, "huahua20261");
        app.tap(R.id.sub_tv);
        // The password request is answered as expired, so the app shows the sign-in-again dialog
        // and the server's password stays as it was.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("登录已失效，请重新登录"));
        Activity login = app.tap(R.id.yes);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("meishu2026", BackendServer.str(teacher("limo"), "password"));
    }
}
