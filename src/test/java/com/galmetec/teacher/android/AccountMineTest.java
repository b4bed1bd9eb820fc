/*
 * Drives the Mine tab of a signed-in teacher through AppDriver and checks its header texts, the
 * pages its icons open, the environment and subject switches, and the avatar change from gallery
 * or camera. Each test signs in with StartLoginTest.login and taps through the screens. It then
 * checks the screen that opened, the visible texts, the teacher record on the backend and the user
 * the app stores. restore() runs after each test and puts back the teachers collection and the
 * debug flag that tests change.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.h5.AboutUsH5Activity;
import com.galmetec.teacher.android.activity.h5.KlassManagerActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.security.ReportActivity;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.crop.ClipHeaderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** The Mine tab: header, class management, about, feedback, environment and subject switch, avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {

    private final AppDriver app = new AppDriver();
    /**
     * A deep copy made when the test instance is built, so edits the app later makes to the live
     * teachers array do not reach it.
     */
    private final JsonArray teachers = AppDriver.server().collection("teachers").deepCopy();

    @After
    public void restore() {
        // The environment-switch test turns the debug flag off, so it is set back before the next
        // test.
        Constants.setDEBUG(true);
        // Emptied and refilled in place from the snapshot, undoing whatever a test changed in the
        // teacher records.
        JsonArray live = AppDriver.server().collection("teachers");
        while (live.size() > 0) live.remove(0);
        live.addAll(teachers);
    }

    private Activity mine() throws Exception {
        // Returns the home screen rather than the tab's tap result, so callers can later check it
        // finishes or hand it results.
        Activity home = StartLoginTest.login(app, "limo", "meishu2026");
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        app.tap(R.id.activity_home_my_ll);
        return home;
    }

    @Test
    public void headerAndItsPages() throws Exception {
        mine();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("李墨", "杭州市西湖区实验小学", "测试环境")));
        Activity klass = app.tap(R.id.fragment_mine_class_iv);
        assertTrue(String.valueOf(klass), klass instanceof KlassManagerActivity);
        // The class page is a WebView; its last loaded URL must equal Constants.URLH5 applied to
        // the class page constant.
        assertEquals(Constants.URLH5(Constants.H5_KLASS_US_URL), shadowOf((WebView) klass.findViewById(R.id.wv_make_work)).getLastLoadedUrl());
        klass.finish();
        Activity about = app.tap(R.id.fragment_mine_about_iv);
        assertTrue(String.valueOf(about), about instanceof AboutUsH5Activity);
        about.finish();
        assertTrue(app.tap(R.id.fragment_mine_feedback_iv) instanceof ReportActivity);
    }

    @Test
    public void environmentSwitchRestartsAtLogin() throws Exception {
        Activity home = mine();
        Activity login = app.tap(R.id.switch_environment_ll);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // Switching restarts at login: the home screen is finishing and the debug flag is now off.
        assertTrue(home.isFinishing());
        assertFalse(Constants.isDEBUG());
    }

    @Test
    public void subjectSwitchSwapsTheTaughtSubject() throws Exception {
        // This account stays on the login screen until a subject icon is chosen, here the art one.
        assertTrue(StartLoginTest.login(app, "zhangyue", "yinyue2026") instanceof LoginActivity);
        app.tap(R.id.art_iv);
        app.tap(R.id.activity_home_my_ll);
        // Before the switch the tab offers the other subject; after confirming, the subject is
        // "mu", the user's teaching entry holds "mu" but not "ar", and the offer names the other
        // subject again.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("切换至音乐学科"));
        app.tap(R.id.select_subtect_tv);
        app.tap(R.id.yes);
        assertEquals("mu", HttpUtils.getSubject());
        JSONObject teaching = HttpUtils.getUser().getJSONObject("teaching");
        assertTrue(teaching.has("mu") && !teaching.has("ar"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("切换至美术学科"));
    }

    private static void photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Parent folders are made first so the stream can open; a blank 400 by 300 bitmap at
            // quality 90 gives a real JPEG file to read.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The crop screen opened for the photo is confirmed; its result goes back to the Mine tab, which uploads it. */
    private void cropAndCheckUpload(Activity home, Uri shown) {
        Activity clip = app.settle();
        assertTrue(String.valueOf(clip), clip instanceof ClipHeaderActivity);
        assertEquals(shown, clip.getIntent().getData());
        ((BaseActivity) clip).getRightText().performClick();
        // Rebuilt to equal the intent the app started for a result, so receiveResult can find its
        // request code.
        Intent crop = new Intent(home, ClipHeaderActivity.class).setData(shown);
        shadowOf(home).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        app.settle();
        // The upload must have reached the server: the portrait is an /upload/ path with non-empty
        // bytes, and the app's stored user has the same path.
        String portrait = BackendServer.str(AppDriver.server().find("teachers", "login_name", "limo"), "portrait");
        assertTrue(portrait, portrait.startsWith("/upload/") && AppDriver.server().file(portrait).length > 0);
        assertEquals(portrait, HttpUtils.getUserStringParam("portrait"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndStored() throws Exception {
        Activity home = mine();
        app.tap(R.id.iv_teacher_head);
        app.tap(R.id.rl_photo);
        File picked = new File(home.getCacheDir(), "gallery.jpg");
        photo(picked);
        // Action, data and type must equal the app's gallery request so the result is matched to
        // it.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndCheckUpload(home, Uri.fromFile(picked));
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndStored() throws Exception {
        Activity home = mine();
        app.tap(R.id.iv_teacher_head);
        // The shot option sits on the popup opened by the head tap, hence windowView.
        app.windowView(R.id.rl_shot).performClick();
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries no data intent, so the image is written to this file, which
        // the crop screen must then open.
        File shot = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "usericon.jpg");
        photo(shot);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndCheckUpload(home, Uri.fromFile(shot));
    }
}
