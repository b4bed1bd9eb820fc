/*
 * Tests the homework web page opened from the home cards, calling its JavaScript bridge (WorkJs)
 * directly to open native screens for choosing media, assigning unit homework and checking exam
 * results. Each test logs in through StartLoginTest and opens the page from a card. It then acts
 * on the native screen and, once control returns to the page, reads either what the WebView loaded
 * or the last script it evaluated. Uploaded assets are matched to records in the shared server's
 * store, and tests that edit seeded records reseed them so later tests see the seed again.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.widget.AbsListView;

import com.galmetec.teacher.android.activity.AssignWorkClassSelect;
import com.galmetec.teacher.android.activity.ExerciseListActivity;
import com.galmetec.teacher.android.activity.PersonalExerciseDetail;
import com.galmetec.teacher.android.activity.ReportDetailActivity;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.activity.h5.WorkCameraActivity;
import com.galmetec.teacher.android.activity.h5.WorkCameraPreviewActivity;
import com.galmetec.teacher.android.activity.homework.MakeExamActivity;
import com.galmetec.teacher.android.activity.homework.SelectQuestionsActivity;
import com.galmetec.teacher.android.activity.homework.SelectUnitActivity;
import com.galmetec.teacher.android.activity.homework.ShowHomeworkActivity;
import com.galmetec.teacher.android.activity.h5.WorkIssueVoiceActivity;
import com.galmetec.teacher.android.activity.h5.WorkSelectPictureActivity;
import com.galmetec.teacher.android.activity.h5.WorkVideoPreviewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;

/** The homework pages from the home cards: their bridge, the native homework screens and the media screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TasksHomeworkTest {

    /**
     * A fresh driver per test; the server reached through AppDriver.server() is static and shared
     * by every test.
     */
    private final AppDriver app = new AppDriver();

    /** The device's player knows every clip as one second long (a player stopped before it got a clip included). */
    @Before
    public void player() {
        // Every data source reports a duration of 1000 ms and no preparation delay, so players can
        // prepare whatever clip they are given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // EMULATE makes a call in the wrong player state behave as a device's player does instead
        // of throwing; one test below switches this to ASSERT.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /**
     * The returned page is the activity that the named home card opens, and it must be the
     * make-work page.
     */
    private MakeWorkActivity page(String card) throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity page = app.clickText(card);
        assertTrue(String.valueOf(page), page instanceof MakeWorkActivity);
        return (MakeWorkActivity) page;
    }

    /**
     * With script true this returns the last JavaScript the WebView evaluated, which is how the
     * page receives results; otherwise it returns the last URL loaded.
     */
    private static String web(MakeWorkActivity page, boolean script) {
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.wv_make_work);
        return script ? shadowOf(web).getLastEvaluatedJavascript() : shadowOf(web).getLastLoadedUrl();
    }

    /** The uploaded asset the page was handed last, as onWorkAssets({type, assets:[url]}). */
    private static JsonObject handed(MakeWorkActivity page, String type) {
        java.util.List<JsonObject> assets = handedAll(page, type);
        // Exactly one asset must have been handed over, or this fails before returning.
        assertEquals(1, assets.size());
        return assets.get(0);
    }

    /** The uploaded assets the page was handed last, as onWorkAssets({type, assets:[url, …]}), as the stand-in stored them. */
    private static java.util.List<JsonObject> handedAll(MakeWorkActivity page, String type) {
        String js = web(page, true);
        assertTrue(js, js != null && js.startsWith("onWorkAssets(") && js.endsWith(")"));
        // The 13 characters cut from the front are exactly "onWorkAssets(", and the last one cut
        // is the closing parenthesis, leaving the JSON argument.
        JsonObject result = com.google.gson.JsonParser.parseString(js.substring(13, js.length() - 1)).getAsJsonObject();
        assertEquals(type, result.get("type").getAsString());
        java.util.List<JsonObject> assets = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement url : result.getAsJsonArray("assets")) {
            // Each handed URL is looked up in the server's assets collection, so the test checks
            // what was actually stored rather than what the page was told.
            assets.add(AppDriver.server().find("assets", "url", url.getAsString()));
        }
        return assets;
    }

    /** Media: the page asks for audio, the teacher picks an mp3; it is uploaded and handed to the page. */
    @Test
    public void pickedAudioReachesThePage() throws Exception {
        MakeWorkActivity page = page("布置测评");
        // The card must have loaded the make-exam page URL.
        assertTrue(web(page, false), web(page, false).endsWith(Constants.H5_MAKE_EXAM));
        // An inner-class instance bound to this page makes the same bridge call the page's script
        // would make.
        page.new WorkJs().recordAudio();
        Activity voice = app.settle();
        assertTrue(String.valueOf(voice), voice instanceof WorkIssueVoiceActivity);
        app.click(R.id.base_right_text_tv);
        File mp3 = new File(voice.getFilesDir(), "song.mp3");
        // Four bytes are enough for the picked Uri to point at an existing file that can be
        // uploaded.
        Files.write(mp3.toPath(), new byte[]{1, 2, 3, 4});
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("file/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser is built the same way as the one the voice screen starts, so Robolectric can
        // deliver this result to that pending request.
        shadowOf(voice).receiveResult(Intent.createChooser(chooser, "Select a File to Upload"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(mp3)));
        // The voice screen closes itself, leaving this same page instance on top.
        assertTrue(app.settle() == page);
        JsonObject asset = handed(page, "audio");
        assertEquals("song.mp3", asset.get("name").getAsString());
        // An audio asset is stored with type "2"; below, images use "1" and videos "3".
        assertEquals("2", asset.get("type").getAsString());
    }

    /** Media: the page asks for audio, the teacher records a take; it is uploaded and handed to the page. */
    @Test
    public void recordedAudioReachesThePage() throws Exception {
        MakeWorkActivity page = page("布置测评");
        page.new WorkJs().recordAudio();
        Activity voice = app.settle();
        assertTrue(String.valueOf(voice), voice instanceof WorkIssueVoiceActivity);
        ClubsMediaTest.speak(app, 2);
        // Tapping the confirm button must upload the recording and return to the page.
        assertTrue(app.click(R.id.activity_issue_voice_ok_iv) == page);
        JsonObject asset = handed(page, "audio");
        assertEquals("temp.wav", asset.get("name").getAsString());
        assertEquals("2", asset.get("type").getAsString());
        ClubsMediaTest.heard(AppDriver.server().file(asset.get("url").getAsString()), 2);
    }

    /** Assign unit homework: the page opens the class choice; unit, all questions, paper, publish. */
    @Test
    public void assignUnitHomework() throws Exception {
        MakeWorkActivity page = page("布置测评");
        page.new WorkJs().openHomework();
        Activity classes = app.settle();
        assertTrue(String.valueOf(classes), classes instanceof AssignWorkClassSelect);
        // Choosing the "(1)班" row is what later makes the saved exam's klass equal [1].
        app.pickRow((AbsListView) classes.findViewById(R.id.gv_assign_music_work_class), "(1)班");
        Activity unit = app.click(R.id.btn_assign_work_class);
        assertTrue(String.valueOf(unit), unit instanceof SelectUnitActivity);
        // the first question has a clip, and the player refuses a pause while it loads, as a device's does
        AppDriver.server().find("questions", "_id", "q-ar3-1-single").getAsJsonObject("question")
                .add("audios", com.google.gson.JsonParser.parseString("[\"/clip.mp3\"]"));
        // From here on a player call in the wrong state throws, so a pause during loading fails
        // the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Activity questions = app.click(R.id.activity_select_unit_next);
        assertTrue(String.valueOf(questions), questions instanceof SelectQuestionsActivity);
        app.click(R.id.activity_select_question_all_select_cb);
        // Selecting all three questions must give a total of 22 points, which the next screens
        // repeat.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("已选3题", "（共22分）")));
        ((AbsListView) questions.findViewById(R.id.activity_select_questions_lv)).getChildAt(0).findViewById(R.id.music_play_iv).performClick();
        Activity show = app.click(R.id.activity_select_questions_next_tv);
        assertTrue(String.valueOf(show), show instanceof ShowHomeworkActivity);
        Activity make = app.click(R.id.activity_show_homework_next_tv);
        assertTrue(String.valueOf(make), make instanceof MakeExamActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("3年级 1班", "总分：22分")));
        assertTrue(app.click(R.id.make_exam_submit_tv) == page);
        // The exam is found by its stored score, the same 22 that the screens showed.
        JsonObject exam = AppDriver.server().find("exams", "score", "22");
        assertEquals("[1]", exam.get("klass").toString());
        // The paper linked by pId must hold the three selected questions.
        assertEquals(3, AppDriver.server().find("papers", "_id", exam.get("pId").getAsString()).getAsJsonArray("questions").size());
        TasksTest.reseed("questions");
    }

    /** Check unit-exam results: the list, one exam's scores, one student's answers, then finish checking. */
    @Test
    public void checkUnitExamResults() throws Exception {
        // Exams and commits are reset first because this test deletes an exam and changes a
        // commit's score.
        TasksTest.reseed("exams", "commits");
        // A fractional score checks that the report shows it as "5.5".
        AppDriver.server().find("commits", "_id", "ecommit-1").addProperty("score", 5.5);
        MakeWorkActivity page = page("检查客观题作业");
        assertTrue(web(page, false), web(page, false).endsWith(Constants.H5_CHECK_EXAM + "?taskType=obj"));
        page.new WorkJs().openHomework();
        Activity list = app.settle();
        assertTrue(String.valueOf(list), list instanceof ExerciseListActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("第一单元 色彩的感受", "第二单元 线条的魅力")));
        android.view.View row = AppDriver.withText(list.getWindow().getDecorView(), "第二单元 线条的魅力");
        // Climbing from the text view to the list's direct child reaches the whole row, so its
        // delete button is found in the right row.
        while (row.getParent() != list.findViewById(R.id.lv_exerices_list)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        app.settle();
        // Deleting asks for confirmation, and the exam must leave both the list and the server.
        app.clickText("确认");
        assertTrue(app.visibleTexts().toString(), !app.visibleTexts().contains("第二单元 线条的魅力"));
        assertEquals(null, AppDriver.server().find("exams", "_id", "exam-ar3-2"));
        Activity report = app.pickRow((AbsListView) list.findViewById(R.id.lv_exerices_list), "第一单元 色彩的感受");
        assertTrue(String.valueOf(report), report instanceof ReportDetailActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("王小明", "5.5", "陈雨桐", "0.0", "刘子航", "--")));
        Activity one = app.pickRow((AbsListView) report.findViewById(R.id.report_detail_lv), "王小明");
        assertTrue(String.valueOf(one), one instanceof PersonalExerciseDetail);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("1.下面哪种是暖色？（6分)", "回答正确")));
        // Finishing the detail screen returns to the report, where checking is then completed.
        one.finish();
        app.settle();
        app.click(R.id.report_detail_check_completed_tv);
        Activity after = app.clickText("确认");
        assertTrue(String.valueOf(after), after instanceof ExerciseListActivity);
        // Completing the check sets the exam's checked field to 1.
        assertEquals(1, AppDriver.server().find("exams", "_id", "exam-ar3-1").get("checked").getAsInt());
    }

    /** Media: the page asks for a photo; the teacher shoots and uses it; it is uploaded and handed to the page. */
    @Test
    public void photoTakenReachesThePage() throws Exception {
        AppDriver.mountStorage();
        ClubsMediaTest.backCamera();
        MakeWorkActivity page = page("布置主观题作业");
        assertTrue(web(page, false), web(page, false).endsWith(Constants.H5_MAKE_EXAM + "?taskType=sub"));
        // Mode 0 opens the camera with the clip tab showing, as the next assertion checks.
        page.new WorkJs().takeMedia(0, "t1");
        Activity camera = app.settle();
        assertTrue(String.valueOf(camera), camera instanceof WorkCameraActivity);
        assertEquals(android.view.View.VISIBLE, camera.findViewById(R.id.activity_camera_sv_clip_tv).getVisibility());
        Activity preview = app.click(R.id.camera_image_iv);
        assertTrue(String.valueOf(preview), preview instanceof WorkCameraPreviewActivity);
        // a retake opens the camera again, without the clip tab
        Activity retake = app.click(R.id.activity_camera_preview_previous_tv);
        assertTrue(String.valueOf(retake), retake instanceof WorkCameraActivity);
        // The camera reopened by a retake hides the clip tab.
        assertEquals(android.view.View.GONE, retake.findViewById(R.id.activity_camera_sv_clip_tv).getVisibility());
        preview = app.click(R.id.camera_image_iv);
        assertTrue(String.valueOf(preview), preview instanceof WorkCameraPreviewActivity);
        assertTrue(app.click(R.id.activity_camera_preview_finish_tv) == page);
        JsonObject asset = handed(page, "image");
        // A photo is uploaded as a .jpeg with type "1".
        assertTrue(String.valueOf(asset), asset.get("name").getAsString().endsWith(".jpeg"));
        assertEquals("1", asset.get("type").getAsString());
    }

    /** Album photos: the page asks for at most two; a third pick is refused; the two are compressed, uploaded and handed to the page. */
    @Test
    public void albumPhotosReachThePage() throws Exception {
        // Three album photos are available, one more than the page allows.
        AttendanceMediaStore.photos(3);
        MakeWorkActivity page = page("布置主观题作业");
        page.new WorkJs().selectMedia(2, "image", "t1");
        Activity album = app.settle();
        assertTrue(String.valueOf(album), album instanceof WorkSelectPictureActivity);
        android.view.ViewGroup grid = album.findViewById(R.id.activity_select_picture_rv);
        for (int i = 0; i < 3; i++) {
            // The third tap exceeds the limit of 2 passed to selectMedia and is refused with a
            // toast.
            grid.getChildAt(i).findViewById(R.id.item_select_picture_check_iv).performClick();
        }
        assertEquals("最多只能选择2照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(app.click(R.id.activity_select_picture_bottom_finish_tv) == page);
        java.util.List<JsonObject> assets = handedAll(page, "image");
        assertEquals(2, assets.size());
        for (JsonObject asset : assets) {
            // Each handed name starts with compress_tmp, showing that the compressed copy, not the
            // album original, was uploaded.
            assertTrue(String.valueOf(asset), asset.get("name").getAsString().startsWith("compress_tmp"));
            assertEquals("1", asset.get("type").getAsString());
        }
    }

    /** Album video: the teacher picks a video, previews it and confirms; it is uploaded and handed to the page. */
    @Test
    public void albumVideoReachesThePage() throws Exception {
        AttendanceMediaStore.video();
        MakeWorkActivity page = page("布置主观题作业");
        // The single video in the album is the only item that can be ticked.
        page.new WorkJs().selectMedia(9, "", "t1");
        Activity album = app.settle();
        android.view.ViewGroup grid = album.findViewById(R.id.activity_select_picture_rv);
        grid.getChildAt(0).findViewById(R.id.item_select_picture_check_iv).performClick();
        Activity preview = app.click(R.id.activity_select_picture_bottom_preview_tv);
        assertTrue(String.valueOf(preview), preview instanceof WorkVideoPreviewActivity);
        assertTrue(app.click(R.id.activity_video_preview_finish_tv) == page);
        // Confirming in the preview must also finish the album screen beneath it.
        assertTrue(album.isFinishing());
        JsonObject asset = handed(page, "video");
        assertEquals("concert.mp4", asset.get("name").getAsString());
        assertEquals("3", asset.get("type").getAsString());
    }

    /** Camera video: the page asks for a video; the teacher records three seconds and uses it; it is uploaded and handed to the page. */
    @Test
    public void cameraVideoReachesThePage() throws Exception {
        ClubsMediaTest.backCamera();
        MakeWorkActivity page = page("布置主观题作业");
        page.new WorkJs().takeMedia(1, "t1");
        Activity camera = app.settle();
        assertTrue(String.valueOf(camera), camera instanceof WorkCameraActivity);
        camera.findViewById(R.id.camera_video_iv).performClick();
        // the recorder writes the clip where it was told to
        String clip = org.robolectric.util.ReflectionHelpers.getField(
                com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface.getInstance(), "videoFilePath");
        Files.write(new File(clip).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Three seconds of main-looper time pass between starting and stopping the recording.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Activity preview = app.click(R.id.camera_video_iv);
        assertTrue(String.valueOf(preview), preview instanceof WorkCameraPreviewActivity);
        assertTrue(app.visibleTexts().contains("使用视频"));
        assertTrue(app.click(R.id.activity_camera_preview_finish_tv) == page);
        JsonObject asset = handed(page, "video");
        // The uploaded name is the recorder's own file name.
        assertEquals(new File(clip).getName(), asset.get("name").getAsString());
        assertEquals("3", asset.get("type").getAsString());
    }

    /** Rules: each question kind scores by its own rule (pair: pairs x difficulty, gap filling: gaps x difficulty,
     *  suite: parts x difficulty), a pair question of more than four pairs is left out, and the paper sums the scores. */
    @Test
    public void questionKindsScoreByTheirRulesAndThePaperSumsThem() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        // The question screen is opened directly with the extras for unit 2 of grade 3, skipping
        // the class and unit screens.
        Intent intent = new Intent(app.top(), SelectQuestionsActivity.class).putExtra("grade", 3).putExtra("unitName", "第二单元 线条的魅力")
                .putExtra("unit", 2).putExtra("data", "{\"subject\":\"ar\",\"grade\":3,\"class\":[1]}")
                .putExtra("textbookId", "tb-ar-3a").putExtra("press", "人美版");
        app.start(SelectQuestionsActivity.class, intent);
        app.settle();
        java.util.List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1.把颜色和物品连起来（6分)", "2.天空是蓝色，草地是绿色", "3.看图回答（2分)")));
        // The pair question with more than four pairs must not be listed at all.
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.contains("五组连线")));
        app.click(R.id.activity_select_question_all_select_cb);
        // The total is the shown scores added: 6 for the pair question, 2 for the picture
        // question, and 4 for the gap question, giving 12.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("已选3题", "（共12分）")));
    }
}
