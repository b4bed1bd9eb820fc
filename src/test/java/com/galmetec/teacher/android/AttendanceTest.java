package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.attendance.AttendanceActivity;
import com.galmetec.teacher.android.activity.attendance.AttendanceDetailActivityV2;
import com.galmetec.teacher.android.activity.attendance.CreateAttendanceActivity;
import com.galmetec.teacher.android.activity.attendance.CreateAttendanceDetailActivity;
import com.galmetec.teacher.android.activity.attendance.EditAttendanceActivity;
import com.galmetec.teacher.android.activity.attendance.KetangBiaoXianlActivity;
import com.galmetec.teacher.android.activity.attendance.SelectClassActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Class attendance and classroom performance as a teacher does them, from the home cards. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private final AppDriver app = new AppDriver();

    /** Logs in as limo and opens the home card; returns the attendance page. */
    private AttendanceActivity.AttendanceJs openCard(String card) throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity page = app.clickText(card);
        assertTrue(String.valueOf(page), page instanceof AttendanceActivity);
        return ((AttendanceActivity) page).new AttendanceJs();
    }

    private static List<JsonObject> records(String grade, String klass) {
        return AppDriver.server().filter("checkins", "grade", grade, "klass", klass);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The seeded record of grade 3 class 1, moved into the current year and term, as the page hands it on. */
    private static String currentRecord() {
        JsonObject record = AppDriver.server().find("checkins", "_id", "checkin-xh-3-1-a");
        record.addProperty("year", SPUtils.getInstance().getInt("current_year"));
        record.addProperty("term", SPUtils.getInstance().getInt("current_term"));
        return record.toString();
    }

    @Test
    public void createRecordThenClassroomPerformance() throws Exception {
        openCard("班级考勤").createAttendance();
        Activity create = app.settle();
        assertTrue(String.valueOf(create), create instanceof CreateAttendanceActivity);
        Activity select = app.click(R.id.rl_top);
        assertTrue(select instanceof SelectClassActivity);
        app.clickText("五年级");
        app.clickText("五年级(2)班");
        app.click(R.id.rl_bottom);
        app.returnResult(select);
        assertEquals("五年级2班", text(create, R.id.tv_select_klass));
        app.click(R.id.class_rel);
        app.pick("确定", "第三节");
        Activity roll = app.click(R.id.rl_bottom);
        assertTrue(roll instanceof CreateAttendanceDetailActivity);
        assertTrue(app.visibleTexts().containsAll(List.of("何佳琪", "许文博", "韩梦琪")));
        app.clickText("许文博");
        app.clickInPopup(R.id.absenteeism_tv);
        app.clickText("保存考勤");
        app.clickInDialog(R.id.yes);
        JsonObject saved = records("5", "2").stream().filter(r -> r.get("lessons").getAsInt() == 3).findFirst().get();
        assertEquals("teacher-2", saved.get("tId").getAsString());
        assertEquals(5, saved.getAsJsonArray("students").get(1).getAsJsonObject().get("checkin").getAsInt());
        assertEquals(SPUtils.getInstance().getInt("current_year"), saved.get("year").getAsInt());

        // "yes" on the performance question opens classroom performance for the same lesson
        Activity perform = app.clickInDialog(R.id.yes);
        assertTrue(String.valueOf(perform), perform instanceof KetangBiaoXianlActivity);
        assertTrue(create.isFinishing() && roll.isFinishing());
        app.clickText("何佳琪");
        app.clickInPopup(R.id.leave_tv);
        app.clickText("保存");
        app.clickInDialog(R.id.yes);
        assertTrue(perform.isFinishing());
        JsonObject first = saved.getAsJsonArray("students").get(0).getAsJsonObject();
        assertEquals(2, first.get("stu_perform").getAsInt());
        assertEquals(5, saved.getAsJsonArray("students").get(1).getAsJsonObject().get("checkin").getAsInt());
    }
}
