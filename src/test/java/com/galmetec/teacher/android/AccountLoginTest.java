/*
 * Robolectric tests that drive the real screens through AppDriver against an in-process
 * BackendServer. They cover the start, privacy refusal, password, phone and WeChat sign-in, the
 * update prompt, the server notice, the legal links, password reset and the checks made at
 * sign-in. Each test instance snapshots the server store, and restore() puts back three of its
 * collections and the static Constants flags, so changes do not leak into the next test. Other
 * collections such as sessions are not restored, so tests compare their sizes with a baseline
 * taken inside the test, never with a fixed number.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.h5.WechatBindViewController;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.privacy.Privacy;
import com.galmetec.teacher.android.activity.security.EditPwdActivity;
import com.galmetec.teacher.android.activity.security.GengHuanActivity;
import com.galmetec.teacher.android.activity.security.JIeChuActivity;
import com.galmetec.teacher.android.activity.skill.SkillLoginActivity;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galmetec.teacher.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The start, the sign-in ways and what the login screen offers besides the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private final AppDriver app = new AppDriver();
    /**
     * JUnit makes a new instance for each test method, so this snapshot is taken fresh for every
     * test; deepCopy keeps it unchanged while the live store is modified.
     */
    private final JsonObject store = AppDriver.server().store().deepCopy();

    @After
    public void restore() {
        JsonObject live = AppDriver.server().store();
        // Only these three keys are put back; anything the app writes elsewhere in the store
        // during a test stays.
        for (String key : new String[]{"teachers", "versions", "settings"}) live.add(key, store.get(key).deepCopy());
        // Constants fields are static and live for the whole test JVM, so they are set back to
        // true for the next test.
        Constants.isShowNotice = true;
        Constants.isShowUpdate = true;
        Constants.IS_UPDATE = true;
    }

    private Activity launch() {
        // Starts the splash the way the launcher does, with a MAIN/LAUNCHER intent, and returns
        // whatever settle() leaves on top.
        app.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return app.settle();
    }

    /** The app is closed and opened again from the launcher (its settings stay). */
    private Activity relaunch() {
        // Finishing every activity first makes the launch begin on an empty stack, while SPUtils
        // preferences carry over.
        ActivityUtils.finishAllActivities();
        Activity screen = launch();
        // The loop settles up to five more times while the splash is still on top; if it is still
        // showing after that, the splash itself is returned.
        for (int i = 0; i < 5 && screen instanceof SplashActivity; i++) screen = app.settle();
        return screen;
    }

    private LoginActivity loginForm() throws Exception {
        return StartLoginTest.loginForm(app);
    }

    /**
     * The cast assumes the id belongs to an EditText; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void refusingPrivacyLeavesTheApp() {
        // With no preferences set, the first launch stops at the Privacy screen, and the checks
        // below show that the splash's start requests had already finished by then.
        Activity privacy = launch();
        assertTrue(privacy instanceof Privacy);
        // the start took the addresses from /vcSetting and the newest release from the version list
        assertEquals(AppDriver.server().url(), Constants.BASE_URL);
        assertEquals("http://" + AppDriver.server().cdnHost(), Constants.CDN_URL);
        // The stored value is passed as the assertion message, so a failure prints what was
        // actually saved.
        assertTrue(SPUtils.getInstance().getString("updateBean"), SPUtils.getInstance().getString("updateBean").contains("\"code\":1"));
        app.click(R.id.privacy_disagree_tv);
        assertNull(app.top());
        assertFalse(SPUtils.getInstance().getBoolean("privacy"));
    }

    @Test
    public void phoneLoginIsRememberedForTheNextStart() throws Exception {
        LoginActivity login = loginForm();
        // Switches the form to phone sign-in; choosing music_iv afterwards sets the subject to
        // "mu".
        app.click(R.id.bottom_btn_phone);
        assertTrue(app.visibleTexts().contains("手机号"));
        app.type(R.id.et_tn, "13800000001");
        app.type(R.id.et_password, "yinyue2026");
        app.click(R.id.btn_login);
        assertTrue(app.visibleTexts().toString(), app.tap(R.id.music_iv) instanceof MainActivity);
        assertEquals("mu", HttpUtils.getSubject());

        // After a relaunch the form is shown again with the phone number and password filled in,
        // and the school and stage of the last account appear on it.
        Activity again = relaunch();
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        assertEquals("13800000001", text(again, R.id.et_tn));
        assertEquals("yinyue2026", text(again, R.id.et_password));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("杭州市西湖区实验小学", "小学阶段", "账号登录 >")));
    }

    @Test
    public void autoLoginOnTheNextStart() throws Exception {
        // The auto-login box is ticked directly instead of by a click.
        LoginActivity login = loginForm();
        ((CheckBox) login.findViewById(R.id.autoSelect)).setChecked(true);
        app.type(R.id.et_tn, "limo");
        app.type(R.id.et_password, "meishu2026");
        assertTrue(app.click(R.id.btn_login) instanceof MainActivity);
        // The session count is taken after this sign-in, so the one extra session after relaunch
        // proves that the next start signed in again by itself.
        int sessions = AppDriver.server().collection("sessions").size();

        Activity again = relaunch();
        assertTrue(String.valueOf(again), again instanceof MainActivity);
        assertEquals(sessions + 1, AppDriver.server().collection("sessions").size());
    }

    @Test
    public void dualSubjectTeacherChoosesArt() throws Exception {
        // An account teaching two subjects stays on LoginActivity to choose one, and isSubjects
        // records that a choice was needed.
        assertTrue(StartLoginTest.login(app, "zhangyue", "yinyue2026") instanceof LoginActivity);
        assertTrue(SPUtils.getInstance().getBoolean("isSubjects"));
        assertTrue(app.tap(R.id.art_iv) instanceof MainActivity);
        JSONObject teaching = HttpUtils.getUser().getJSONObject("teaching");
        assertTrue(teaching.has("ar") && !teaching.has("mu"));
        // The stored save_mu string must equal this exact JSON text once art has been chosen.
        assertEquals("{\"3\":[1,2]}", SPUtils.getInstance().getString("save_mu"));
    }

    /** WeChat hands the app its answer the way the WeChat app does: an intent to the app's WXEntryActivity. */
    private void wechatAnswers(String code) {
        // Builds a successful SendAuth response with the given code and the state "wxlogin", the
        // same way the WeChat app packs it into a Bundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wxlogin";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric only records the intent that send() started; the test takes it from the
        // shadow application and starts WXEntryActivity itself.
        Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token extra marks the intent as a WeChat message before it is handed to
        // WXEntryActivity.
        toApp.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        app.start(WXEntryActivity.class, toApp);
    }

    @Test
    public void wechatLoginSignsInABoundTeacher() throws Exception {
        loginForm();
        app.click(R.id.bottom_btn_wechat);
        // This code belongs to a bound dual-subject account, so a success toast is followed by the
        // subject choice, and choosing art signs in as teacher-1.
        wechatAnswers("wx-code-zhangyue");
        app.settle();
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.tap(R.id.art_iv) instanceof MainActivity);
        assertEquals("teacher-1", HttpUtils.getId());
    }

    @Test
    public void wechatLoginOfAnUnboundUserOpensTheBindPage() throws Exception {
        loginForm();
        app.click(R.id.bottom_btn_wechat);
        // An unknown code opens the bind page, which receives the unionid and nickname that the
        // backend returned.
        wechatAnswers("wx-code-stranger");
        Activity bind = app.settle();
        assertTrue(String.valueOf(bind), bind instanceof WechatBindViewController);
        assertEquals("union-stranger", bind.getIntent().getStringExtra("unionid"));
        assertEquals("微信新用户", bind.getIntent().getStringExtra("nickname"));
    }

    @Test
    public void updatePromptAnsweredNoStaysAway() throws Exception {
        // A copy of the first release with code 99 becomes the newest one, and restore() removes
        // it again after the test.
        JsonObject newer = AppDriver.server().collection("versions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("code", 99);
        newer.addProperty("name", "9.9");
        newer.addProperty("description", "新版本说明");
        AppDriver.server().collection("versions").add(newer);
        loginForm();
        // The window focus checks again after the resume: still one prompt.
        app.focusTop();
        // Counting windows that contain the No button checks that the second focus check did not
        // open a second prompt.
        assertEquals(1, app.windows().stream().filter(w -> w.findViewById(R.id.popup_update_app_no_tv) != null).count());
        assertTrue(app.visibleTexts().toString(), app.windowView(R.id.popup_update_app_code_tv).isShown());
        assertEquals("V9.9", ((android.widget.TextView) app.windowView(R.id.popup_update_app_code_tv)).getText().toString());
        // Answering No closes the prompt, and after a resume it does not return.
        app.tap(R.id.popup_update_app_no_tv);
        assertNull(app.windowView(R.id.popup_update_app_no_tv));
        app.resumeTop();
        assertNull(app.windowView(R.id.popup_update_app_no_tv));
    }

    @Test
    public void serverNoticeShowsOnce() throws Exception {
        // The notice is sent as a JSON array of strings in the server settings.
        JsonArray notice = new JsonArray();
        notice.add("今晚22点系统维护");
        AppDriver.server().settings().add("notice", notice);
        // Presetting privacy and guide lets the launch skip those screens and reach the one that
        // shows the notice.
        SPUtils.getInstance().put("privacy", true);
        SPUtils.getInstance().put("guide", true);
        launch();
        app.focusTop();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("今晚22点系统维护"));
        app.tap(R.id.yes);
        assertFalse(app.visibleTexts().contains("今晚22点系统维护"));
        relaunch();
        app.focusTop();
        assertFalse(app.visibleTexts().contains("今晚22点系统维护"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        LoginActivity login = loginForm();
        // The clicks go straight to the form's views, and getNextStartedActivity returns the
        // recorded intents in the order they were started.
        login.findViewById(R.id.pravicyTouchBtn).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.school-app.example/privacy-policy-teacher.html", privacy.getDataString());
        login.findViewById(R.id.agreeMentTouchBtn).performClick();
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://www.school-app.example/user-agreement-teacher.html", agreement.getDataString());
    }

    @Test
    public void forgottenPasswordIsResetByTheBoundPhone() throws Exception {
        loginForm();
        app.tap(R.id.tv_forget_password);
        // The forgotten-password link leads to a screen whose btn_login opens the reset flow.
        assertTrue(app.tap(R.id.btn_login) instanceof GengHuanActivity);
        assertTrue(app.visibleTexts().contains("找回密码"));
        app.type(R.id.et_enter, "13800000001");
        assertTrue(app.tap(R.id.tv_next) instanceof JIeChuActivity);
        // Picks whichever of "111111" and "000000" differs from the real SMS code, so the
        // wrong-code toast is sure to appear.
        app.type(R.id.et_enter, "000000".equals(AccountSecurityTest.smsCode("13800000001")) ? "111111" : "000000");
        app.tap(R.id.tv_next);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_enter, AccountSecurityTest.smsCode("13800000001"));
        assertTrue(app.tap(R.id.tv_next) instanceof EditPwdActivity);
        app.type(R.id.pwd_new_et, "xinmima20261");
        app.type(R.id.pwd_again, "xinmima20261");
        Activity login = app.tap(R.id.sub_tv);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // The server holds the new password as plain text for the reset account.
        assertEquals("xinmima20261", BackendServer.str(AccountSecurityTest.teacher("zhangyue"), "password"));
    }

    @Test
    public void skillEvaluationEntryOpensItsLogin() throws Exception {
        loginForm();
        assertTrue(app.tap(R.id.skip_skill_tv) instanceof SkillLoginActivity);
    }

    @Test
    public void rulesOfTheSignIn() throws Exception {
        LoginActivity login = loginForm();
        // an empty account is refused before anything is sent
        int sessions = AppDriver.server().collection("sessions").size();
        app.type(R.id.et_password, "meishu2026");
        app.click(R.id.btn_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sessions, AppDriver.server().collection("sessions").size());

        app.type(R.id.et_tn, "limo");
        assertTrue(app.click(R.id.btn_login) instanceof MainActivity);
        // the password goes out as its lower-case MD5
        JSONObject sent = new JSONObject(SPUtils.getInstance().getString("login_info"));
        assertEquals(BackendServer.md5("meishu2026"), sent.getString("password"));
        // the term kept is the one of the school year whose term covers today
        int[] now = currentTerm();
        assertEquals(now[0], HttpUtils.getYear());
        assertEquals(now[1], SPUtils.getInstance().getInt("current_term"));
        assertEquals(now[1], HttpUtils.getTerm());
        // the evaluation frequency comes from the area's first indicator
        assertEquals(1, SPUtils.getInstance().getInt("ISTERM"));
    }

    /**
     * Scans every school year in the schedules and each entry of its termDetail, and returns
     * {year, term key as int} for the first term whose termStart to termEnd range, both ends
     * included, holds the current time in milliseconds; if the term keyed "2" covers now, it
     * returns {that year, 2}.
     */
    private static int[] currentTerm() {
        long now = System.currentTimeMillis();
        for (JsonElement year : AppDriver.server().collection("schedules")) {
            for (java.util.Map.Entry<String, JsonElement> term : year.getAsJsonObject().getAsJsonObject("termDetail").entrySet()) {
                JsonObject t = term.getValue().getAsJsonObject();
                // Both bounds are compared as epoch milliseconds against
                // System.currentTimeMillis().
                if (t.get("termStart").getAsLong() <= now && now <= t.get("termEnd").getAsLong()) {
                    return new int[]{year.getAsJsonObject().get("year").getAsInt(), Integer.parseInt(term.getKey())};
                }
            }
        }
        // Fails the test when the seeded schedules do not cover the day it runs on.
        throw new AssertionError("no term covers today");
    }
}
