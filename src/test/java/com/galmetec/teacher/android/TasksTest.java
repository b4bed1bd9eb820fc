package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.activity.task.ImageEdit2Activity;
import com.galmetec.teacher.android.activity.task.ImageEditRecordLayout;
import com.galmetec.teacher.android.activity.task.TaskDetailDisplayActivity;

import com.galmetec.teacher.android.activity.SelectTaskActivity;
import com.galmetec.teacher.android.activity.task.TaskChoiceClassActivity;
import com.galmetec.teacher.android.activity.task.TaskListActivity;
import com.galmetec.teacher.android.activity.task.TaskSelectContentActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The micro-lesson task jobs from the home cards, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TasksTest {

    private final AppDriver app = new AppDriver();

    /** Each test starts on the seeded tasks, publications and submissions. */
    @Before
    public void seed() throws Exception {
        reseed("taskspublish", "taskcommits");
    }

    /** The school years go back to the seeded ones for the tests after this one. */
    @After
    public void seedSchoolYears() throws Exception {
        reseed("schedules");
    }

    static void reseed(String... names) throws Exception {
        JsonObject seed;
        try (java.io.Reader r = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get("stubs/server/seed.json"))) {
            seed = com.google.gson.JsonParser.parseReader(r).getAsJsonObject();
        }
        synchronized (AppDriver.server()) {
            for (String name : names) {
                AppDriver.server().store().add(name, seed.get(name));
            }
        }
    }

    private static JsonObject published(String tId) {
        for (JsonObject p : AppDriver.server().filter("taskspublish", "tId", tId)) {
            return p;
        }
        return null;
    }

    /** Grade, unit, after-class type, one task, the class, publish; then the task list. */
    @Test
    public void assignTaskFromTheHomeCard() throws Exception {
        // from January to August the term covering today belongs to the school year begun the calendar year before
        JsonObject schoolYear = AppDriver.server().find("schedules", "_id", "schedule-zj-2026");
        schoolYear.addProperty("year", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1);
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity content = app.clickText("布置任务");
        assertTrue(String.valueOf(content), content instanceof TaskSelectContentActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("第一单元 色彩的感受"));
        Activity select = app.click(R.id.task_select_next_tv);
        assertTrue(String.valueOf(select), select instanceof SelectTaskActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("观察身边的颜色"));
        app.click(R.id.base_right_icon_iv);
        app.popupPick("课后");
        app.pickRow((AbsListView) app.top().findViewById(R.id.lv_task_select), "色彩日记");
        Activity classes = app.click(R.id.rl_assign_task_next);
        assertTrue(String.valueOf(classes), classes instanceof TaskChoiceClassActivity);
        app.pickRow((AbsListView) classes.findViewById(R.id.gv_task_class_choice), "(1)班");
        Activity list = app.click(R.id.rl_assign_task);
        assertTrue(String.valueOf(list), list instanceof TaskListActivity);
        assertTrue(content.isFinishing() && select.isFinishing());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("三年级", "色彩日记", "课后", "0人")));
        JsonObject pub = published("task-ar3-1-b");
        assertEquals("[1]", pub.get("klass").toString());
        assertEquals(3, pub.get("grade").getAsInt());
        assertEquals(schoolYear.get("year"), pub.get("year"));
        // 查看任务 on the home screen looks the task up in the school year
        list.finish();
        Activity listed = app.clickText("查看任务");
        assertTrue(String.valueOf(listed), listed instanceof TaskListActivity);
    }

    /** Opens the seeded task's submissions feed from the home card 查看任务. */
    private Activity openFeed() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity list = app.clickText("查看任务");
        assertTrue(String.valueOf(list), list instanceof TaskListActivity);
        Activity feed = app.pickRow((AbsListView) list.findViewById(R.id.activity_task_elv), "观察身边的颜色");
        assertTrue(String.valueOf(feed), feed instanceof TaskDetailDisplayActivity);
        return feed;
    }

    /** The feed row (a child of the list) that shows this text. */
    private View row(String text) {
        View view = AppDriver.withText(app.top().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Activity click(View view) {
        view.performClick();
        return app.settle();
    }

    private static JsonObject commit(String id) {
        return AppDriver.server().find("taskcommits", "_id", id);
    }

    /** The published tasks by grade, with their type and number of submissions. */
    @Test
    public void publishedTasksFromTheHomeCard() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity list = app.clickText("查看任务");
        assertTrue(String.valueOf(list), list instanceof TaskListActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("三年级", "观察身边的颜色", "课前", "3人")));
    }

    /** With nothing published yet: the home card offers to assign a task. */
    @Test
    public void noPublishedTaskOffersToAssignOne() throws Exception {
        AppDriver.server().store().add("taskspublish", new com.google.gson.JsonArray());
        StartLoginTest.login(app, "limo", "meishu2026");
        app.clickText("查看任务");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("您的班级还没有布置任务，去布置任务吗？"));
        Activity content = app.clickText("确定");
        assertTrue(String.valueOf(content), content instanceof TaskSelectContentActivity);
    }

    /** The feed of one task: its description and one row per submission, filtered by class. */
    @Test
    public void submissionsFeedWithClassFilter() throws Exception {
        openFeed();
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("拍一张身边你最喜欢的颜色", "王小明", "我拍的红色邮筒",
                "李墨: 颜色很鲜艳", "陈雨桐", "赵欣怡")));
        app.click(R.id.base_right_icon_iv);
        app.popupPick("(2)班");
        texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("赵欣怡") && !texts.contains("王小明"));
    }

    /** 20 more submissions of the seeded task, older than the seeded ones. */
    private static void moreCommits() {
        for (int i = 0; i < 20; i++) {
            JsonObject more = commit("commit-1").deepCopy();
            more.addProperty("_id", "commit-more-" + i);
            more.addProperty("c", 1789000000000L - i);
            more.getAsJsonObject("author").addProperty("name", "学生" + i);
            AppDriver.server().collection("taskcommits").add(more);
        }
    }

    /** Pulls up at the end of the feed to load its next page; returns the feed's rows. */
    private RecyclerView loadMore(Activity feed) {
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) feed.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        app.settle();
        View pull = feed.findViewById(R.id.activity_refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{android.view.MotionEvent.ACTION_DOWN, 1500}, {android.view.MotionEvent.ACTION_MOVE, 1400},
                {android.view.MotionEvent.ACTION_MOVE, 200}, {android.view.MotionEvent.ACTION_UP, 200}}) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, (int) step[0], 100, step[1], 0));
        }
        app.settle();
        return list;
    }

    /** The feed comes in pages of 20; pulling up at its end loads the next page. */
    @Test
    public void feedLoadsTheNextPage() throws Exception {
        moreCommits();
        assertEquals(24, loadMore(openFeed()).getAdapter().getItemCount());
    }

    /** Like, then unlike, a submission. */
    @Test
    public void likeAndUnlike() throws Exception {
        openFeed();
        click(row("王小明").findViewById(R.id.thumbBtn));
        assertEquals("2", ((TextView) row("王小明").findViewById(R.id.tv_thumb_num)).getText().toString());
        assertEquals("[{\"id\":\"stu-xh-3-1-2\"},{\"id\":\"teacher-2\"}]", commit("commit-1").get("thumbs").toString());
        click(row("王小明").findViewById(R.id.tv_thumb_num));
        assertEquals("1", ((TextView) row("王小明").findViewById(R.id.tv_thumb_num)).getText().toString());
        assertEquals("[{\"id\":\"stu-xh-3-1-2\"}]", commit("commit-1").get("thumbs").toString());
    }

    /** Comment on a submission, reply to a student's comment, delete my own second comment. */
    @Test
    public void commentReplyAndDelete() throws Exception {
        Activity feed = openFeed();
        click(row("陈雨桐").findViewById(R.id.snsBtn));
        ((EditText) feed.findViewById(R.id.circleEt)).setText("唱得很好听");
        app.click(R.id.sendIv);
        assertTrue(app.visibleTexts().contains("李墨: 唱得很好听"));
        assertEquals("唱得很好听", commit("commit-2").getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());

        app.clickText("陈雨桐: 真好看");
        ((EditText) feed.findViewById(R.id.circleEt)).setText("谢谢你");
        app.click(R.id.sendIv);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("李墨 回复 陈雨桐: 谢谢你"));
        assertEquals("陈雨桐", commit("commit-1").getAsJsonArray("comments").get(3).getAsJsonObject().get("toName").getAsString());

        app.clickText("李墨: 构图再大胆一些");
        app.clickText("删除");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("李墨: 颜色很鲜艳") && !texts.contains("李墨: 构图再大胆一些"));
        assertEquals(3, commit("commit-1").getAsJsonArray("comments").size());
        assertEquals("颜色很鲜艳", commit("commit-1").getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Pass and un-pass a submission. */
    @Test
    public void passAndUnpass() throws Exception {
        openFeed();
        click(row("陈雨桐").findViewById(R.id.adopt_btn));
        assertEquals(1, commit("commit-2").get("passed").getAsInt());
        String passed = ((TextView) row("陈雨桐").findViewById(R.id.adopt_tv)).getText().toString();
        click(row("陈雨桐").findViewById(R.id.adopt_tv));
        assertEquals(0, commit("commit-2").get("passed").getAsInt());
        assertFalse(passed.equals(((TextView) row("陈雨桐").findViewById(R.id.adopt_tv)).getText().toString()));
    }

    /** An audio submission plays in its row from the CDN. */
    @Test
    public void playAudio() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        Activity feed = openFeed();
        click(row("陈雨桐").findViewById(R.id.rl_audio_play));
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) feed.findViewById(R.id.recyclerView)).getRecyclerView();
        java.lang.reflect.Field field = list.getAdapter().getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) field.get(list.getAdapter());
        assertTrue(player.isPlaying());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(
                com.galmetec.teacher.android.utils.CDNUtils.getInstance().getCdnUrl("/audio/c2.mp3")), shadowOf(player).getDataSource());
    }

    /** A video submission plays in the video screen. */
    @Test
    public void playVideo() throws Exception {
        openFeed();
        Activity player = click(row("赵欣怡").findViewById(R.id.iv_video_cover));
        assertTrue(String.valueOf(player), player instanceof VideoPlayActivity);
        assertEquals("/video/c3.mp4", player.getIntent().getStringExtra("videoUrl"));
    }

    /** Rules: a class already holding the task is grey and can't be picked; with no class picked nothing is published. */
    @Test
    public void classesHoldingTheTaskAreGreyAndNothingIsPublishedWithoutAClass() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        app.clickText("布置任务");
        app.click(R.id.task_select_next_tv);
        app.pickRow((AbsListView) app.top().findViewById(R.id.lv_task_select), "观察身边的颜色");
        Activity classes = app.click(R.id.rl_assign_task_next);
        AbsListView grid = (AbsListView) classes.findViewById(R.id.gv_task_class_choice);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals(0xffb2b2b2, ((ColorDrawable) row.findViewById(R.id.rl_checkbox_bg).getBackground()).getColor());
        app.pickRow(grid, "(1)班");
        assertEquals("该班级已布置过此任务", ShadowToast.getTextOfLatestToast());
        assertFalse(classes.findViewById(R.id.rl_assign_task).isEnabled());
        assertEquals("[1,2]", published("task-ar3-1-a").get("klass").toString());
    }

    /** A harmless mistake: an empty comment is refused with a hint and nothing is sent. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        Activity feed = openFeed();
        click(row("陈雨桐").findViewById(R.id.snsBtn));
        ((EditText) feed.findViewById(R.id.circleEt)).setText("  ");
        app.click(R.id.sendIv);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, commit("commit-2").getAsJsonArray("comments").size());
    }

    /** Opens the image of 王小明's submission in the full-screen preview. */
    private Dialog preview() throws Exception {
        AppDriver.mountStorage();
        openFeed();
        AbsListView grid = (AbsListView) row("王小明").findViewById(R.id.gv_task_iv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.settle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        return preview;
    }

    /** An image submission opens in the preview, whose download saves the photo. */
    @Test
    public void imagePreviewDownloads() throws Exception {
        Dialog preview = preview();
        click(preview.findViewById(R.id.preview_image_download_rl));
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the annotation screen on 王小明's image, showing this picture as the image loader shows it on a device. */
    private Activity annotate(android.graphics.Bitmap shown) throws Exception {
        Dialog preview = preview();
        Activity edit = click(preview.findViewById(R.id.preview_image_edit_tv));
        assertTrue(String.valueOf(edit), edit instanceof ImageEdit2Activity);
        ((android.widget.ImageView) edit.findViewById(R.id.activity_image_iv)).setImageBitmap(shown);
        app.settle();
        return edit;
    }

    /** Saves the remarks (the save is tapped twice, as the screen asks); the feed is back with the done toast. */
    private Activity saveRemarks() {
        app.click(R.id.activity_image_save_tv);
        Activity feed = app.click(R.id.activity_image_save_tv);
        assertTrue(String.valueOf(feed), feed instanceof TaskDetailDisplayActivity);
        assertEquals("点评已完成", ShadowToast.getTextOfLatestToast());
        return feed;
    }

    /** Record a voice note on a submitted image and save the remarks; the feed reloads with them. */
    @Test
    public void annotateImageByVoiceNote() throws Exception {
        Activity edit = annotate(android.graphics.Bitmap.createBitmap(320, 400, android.graphics.Bitmap.Config.ARGB_8888));
        app.click(R.id.activity_image_bottom_record_iv);
        app.click(R.id.image_edit_record_iv);
        Thread.sleep(1100); // the record button takes one tap a second
        app.click(R.id.image_edit_record_iv);
        // the device's recorder leaves its take in the file it was given
        java.lang.reflect.Field take = ImageEditRecordLayout.class.getDeclaredField("filePath");
        take.setAccessible(true);
        java.nio.file.Files.write(java.nio.file.Paths.get((String) take.get(edit.findViewById(R.id.activity_image_record_ierl))), new byte[]{35, 33, 65, 77, 82});
        saveRemarks();
        JsonObject voice = null;
        for (com.google.gson.JsonElement r : commit("commit-1").getAsJsonArray("t_remarks")) {
            if (r.getAsJsonObject().get("type").getAsInt() == 2) {
                voice = r.getAsJsonObject();
            }
        }
        assertEquals(0, voice.get("index").getAsInt());
        assertTrue(voice.toString(), voice.get("content").getAsString().endsWith(".amr"));
        // no picture was drawn: no image remark, and the feed still shows the submitted picture
        assertEquals(1, commit("commit-1").getAsJsonArray("t_remarks").size());
        assertEquals("/img/home/task.png", ((AbsListView) row("王小明").findViewById(R.id.gv_task_iv)).getAdapter().getItem(0));
    }

    /** Save the voice note mode before recording anything; the empty marker is dropped and nothing is sent. */
    @Test
    public void savingAVoiceNoteBeforeRecordingDropsIt() throws Exception {
        Activity edit = annotate(android.graphics.Bitmap.createBitmap(320, 400, android.graphics.Bitmap.Config.ARGB_8888));
        android.view.ViewGroup container = edit.findViewById(R.id.activity_image_container_fl);
        int layers = container.getChildCount();
        app.click(R.id.activity_image_bottom_record_iv);
        app.click(R.id.activity_image_save_tv);
        assertEquals(layers, container.getChildCount());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.activity_image_bottom_ll).getVisibility());
        app.click(R.id.activity_image_save_tv);
        assertEquals("还没有添加点评", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(0, commit("commit-1").getAsJsonArray("t_remarks").size());
    }

    /** Draw a stroke on a submitted image and save; the drawn picture is the image's remark, shown in the feed,
     *  which later keeps the pages the teacher loads when they come back to it from a video. */
    @Test
    public void annotateImageByDrawing() throws Exception {
        moreCommits();
        byte[] original = AppDriver.server().file("/img/home/task.png");
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeByteArray(original, 0, original.length);
        Activity edit = annotate(android.graphics.Bitmap.createScaledBitmap(picture, 320, 400, false));
        app.click(R.id.activity_image_bottom_edit_iv);
        android.view.ViewGroup container = edit.findViewById(R.id.activity_image_container_fl);
        View tuya = container.getChildAt(container.getChildCount() - 1);
        long t = android.os.SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{android.view.MotionEvent.ACTION_DOWN, 60}, {android.view.MotionEvent.ACTION_MOVE, 160},
                {android.view.MotionEvent.ACTION_UP, 260}}) {
            tuya.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, (int) step[0], step[1], 200, 0));
        }
        Activity feed = saveRemarks();
        com.google.gson.JsonArray remarks = commit("commit-1").getAsJsonArray("t_remarks");
        assertEquals(remarks.toString(), 1, remarks.size());
        JsonObject remark = remarks.get(0).getAsJsonObject();
        assertEquals(1, remark.get("type").getAsInt());
        assertEquals(0, remark.get("index").getAsInt());
        byte[] png = AppDriver.server().file(remark.get("content").getAsString());
        android.graphics.Bitmap drawn = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(picture.getPixel(2, 2), drawn.getPixel(20, 20));
        assertEquals(android.graphics.Color.BLACK, drawn.getPixel(160, 200));
        assertEquals(remark.get("content").getAsString(), ((AbsListView) row("王小明").findViewById(R.id.gv_task_iv)).getAdapter().getItem(0));
        RecyclerView list = loadMore(feed);
        list.scrollToPosition(0);
        app.settle();
        Activity player = click(row("赵欣怡").findViewById(R.id.iv_video_cover));
        // the feed is stopped under the player and started again when it closes, as Android does
        android.app.Instrumentation lifecycle = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        lifecycle.callActivityOnPause(feed);
        lifecycle.callActivityOnStop(feed);
        player.finish();
        lifecycle.callActivityOnRestart(feed);
        lifecycle.callActivityOnStart(feed);
        lifecycle.callActivityOnResume(feed);
        app.settle();
        assertEquals(24, list.getAdapter().getItemCount());
    }
}
