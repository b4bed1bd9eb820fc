package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.activity.task.TaskDetailDisplayActivity;

import com.galmetec.teacher.android.activity.SelectTaskActivity;
import com.galmetec.teacher.android.activity.task.TaskChoiceClassActivity;
import com.galmetec.teacher.android.activity.task.TaskListActivity;
import com.galmetec.teacher.android.activity.task.TaskSelectContentActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The micro-lesson task jobs from the home cards, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TasksTest {

    private final AppDriver app = new AppDriver();

    /** Each test starts on the seeded tasks, publications and submissions. */
    @Before
    public void seed() throws Exception {
        reseed("taskspublish", "taskcommits");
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

    /** Job 1: grade, unit, after-class type, one task, the class, publish; then the task list. */
    @Test
    public void assignTaskFromTheHomeCard() throws Exception {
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

    /** Job 2: the published tasks by grade, with their type and number of submissions. */
    @Test
    public void publishedTasksFromTheHomeCard() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity list = app.clickText("查看任务");
        assertTrue(String.valueOf(list), list instanceof TaskListActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("三年级", "观察身边的颜色", "课前", "3人")));
    }

    /** Job 3: the feed of one task: its description and one row per submission, filtered by class. */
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

    /** Job 3: like, then unlike, a submission. */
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

    /** Job 3: comment on a submission, reply to a student's comment, delete my own second comment. */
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

    /** Job 3: pass and un-pass a submission. */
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

    /** Job 3: a video submission plays in the video screen. */
    @Test
    public void playVideo() throws Exception {
        openFeed();
        Activity player = click(row("赵欣怡").findViewById(R.id.iv_video_cover));
        assertTrue(String.valueOf(player), player instanceof VideoPlayActivity);
        assertEquals("/video/c3.mp4", player.getIntent().getStringExtra("videoUrl"));
    }
}
