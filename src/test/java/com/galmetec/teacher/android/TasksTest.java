package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;

import com.galmetec.teacher.android.activity.SelectTaskActivity;
import com.galmetec.teacher.android.activity.task.TaskChoiceClassActivity;
import com.galmetec.teacher.android.activity.task.TaskListActivity;
import com.galmetec.teacher.android.activity.task.TaskSelectContentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The micro-lesson task jobs from the home cards, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private final AppDriver app = new AppDriver();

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
}
