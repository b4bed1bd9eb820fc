/*
 * Tests for class attendance and classroom performance. Each opens a home card and gets the
 * AttendanceActivity page, then calls the page's JavaScript bridge, AttendanceJs, directly, as the
 * page's web code would. From there it walks the native screens and checks the checkins records on
 * the in-memory server. currentRecord copies a seeded record under a fresh id with a date that
 * moves back one day for each record already stored, so repeated copies do not share a date.
 * Checks after a save read fields of the record they found, so they expect the app's saves to show
 * up there.
 */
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
        // The bridge is an inner class, so it is built on this page instance; its calls act on
        // that page without going through the WebView.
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
        JsonObject record = AppDriver.server().find("checkins", "_id", "checkin-xh-3-1-a").deepCopy();
        record.addProperty("_id", BackendServer.newId());
        // The date is the base value minus one day (86,400,000 ms) per record already stored; with
        // five records stored, the copy is dated five days before the base.
        record.addProperty("date", 1797206400000L - 86400000L * AppDriver.server().collection("checkins").size());
        AppDriver.server().insert("checkins", record);
        // Year and term are added after the insert, to the JSON handed to the page.
        record.addProperty("year", SPUtils.getInstance().getInt("current_year"));
        record.addProperty("term", SPUtils.getInstance().getInt("current_term"));
        return record.toString();
    }

    @Test
    public void createRecordThenClassroomPerformance() throws Exception {
        openCard("班级考勤").createAttendance();
        // The bridge call starts the next screen asynchronously, so settle is needed before the
        // top activity can be checked.
        Activity create = app.settle();
        assertTrue(String.valueOf(create), create instanceof CreateAttendanceActivity);
        Activity select = app.click(R.id.rl_top);
        assertTrue(select instanceof SelectClassActivity);
        app.clickText("五年级");
        app.clickText("2班");
        app.click(R.id.rl_bottom);
        app.returnResult(select);
        assertEquals("五年级2班", text(create, R.id.tv_select_klass));
        app.click(R.id.class_rel);
        // Picking the third lesson is what lets the saved record be found below by lessons == 3.
        app.pick("确定", "第三节");
        Activity roll = app.click(R.id.rl_bottom);
        assertTrue(roll instanceof CreateAttendanceDetailActivity);
        assertTrue(app.visibleTexts().containsAll(List.of("何佳琪", "许文博", "韩梦琪")));
        app.clickText("许文博");
        app.clickInPopup(R.id.absenteeism_tv);
        app.clickText("保存考勤");
        app.clickInDialog(R.id.yes);
        // Grade and class are stored as the strings "5" and "2", and the record is picked out from
        // the others of that class by its lesson number.
        JsonObject saved = records("5", "2").stream().filter(r -> r.get("lessons").getAsInt() == 3).findFirst().get();
        assertEquals("teacher-2", saved.get("tId").getAsString());
        assertEquals(5, saved.getAsJsonArray("students").get(1).getAsJsonObject().get("checkin").getAsInt());
        assertEquals(SPUtils.getInstance().getInt("current_year"), saved.get("year").getAsInt());

        // "yes" on the performance question opens classroom performance for the same lesson
        Activity perform = app.clickInDialog(R.id.yes);
        assertTrue(String.valueOf(perform), perform instanceof KetangBiaoXianlActivity);
        // Moving on to classroom performance finishes both the create screen and the roll-call
        // screen.
        assertTrue(create.isFinishing() && roll.isFinishing());
        app.clickText("何佳琪");
        app.clickInPopup(R.id.leave_tv);
        app.clickText("保存");
        app.clickInDialog(R.id.yes);
        assertTrue(perform.isFinishing());
        JsonObject first = saved.getAsJsonArray("students").get(0).getAsJsonObject();
        assertEquals(2, first.get("stu_perform").getAsInt());
        // The performance save leaves the second row's checkin at 5, so saving performance does
        // not overwrite attendance.
        assertEquals(5, saved.getAsJsonArray("students").get(1).getAsJsonObject().get("checkin").getAsInt());
    }

    @Test
    public void viewAndEditRecord() throws Exception {
        AttendanceActivity.AttendanceJs js = openCard("班级考勤");
        String current = currentRecord();
        String id = com.google.gson.JsonParser.parseString(current).getAsJsonObject().get("_id").getAsString();
        long date = com.google.gson.JsonParser.parseString(current).getAsJsonObject().get("date").getAsLong();
        js.openAttendance(current);
        Activity detail = app.settle();
        assertTrue(String.valueOf(detail), detail instanceof AttendanceDetailActivityV2);
        assertTrue(app.visibleTexts().containsAll(List.of("王小明", "陈雨桐", "刘子航", "三年级(1)班")));
        // Formatted in the default time zone, which is the zone the detail screen uses for its
        // date line.
        String day = new SimpleDateFormat("yyyy.MM.dd").format(date);
        assertEquals(day + "  第二节", text(detail, R.id.tv_date));

        app.click(R.id.base_right_icon_iv);
        Activity edit = app.clickInPopup(R.id.tv_edit);
        assertTrue(String.valueOf(edit), edit instanceof EditAttendanceActivity);
        app.click(R.id.class_rel);
        app.pick("确定", "第四节");
        app.clickText("陈雨桐");
        app.clickInPopup(R.id.leave_tv);
        app.clickText("保存考勤");
        app.clickInDialog(R.id.yes);
        assertTrue(edit.isFinishing());
        // Delivering the edit screen's result to the detail screen makes it refresh, which the
        // date line and counters below depend on.
        app.returnResult(edit);

        JsonObject record = AppDriver.server().find("checkins", "_id", id);
        assertEquals(4, record.get("lessons").getAsInt());
        assertEquals("2", checkinOf(record, "陈雨桐"));
        assertEquals("2", stuPerformOf(record, "王小明"));
        assertEquals(day + "  第四节", text(detail, R.id.tv_date));
        // After the change one student is on leave and none is late.
        assertEquals("1", text(detail, R.id.tv_qingjia));
        assertEquals("0", text(detail, R.id.tv_chidao));
    }

    @Test
    public void deleteRecord() throws Exception {
        AttendanceActivity.AttendanceJs js = openCard("班级考勤");
        String current = currentRecord();
        js.openAttendance(current);
        Activity detail = app.settle();
        app.click(R.id.base_right_icon_iv);
        app.clickInPopup(R.id.tv_delete);
        app.clickInDialog(R.id.yes);
        assertTrue(detail.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.server().find("checkins", "_id", com.google.gson.JsonParser.parseString(current).getAsJsonObject().get("_id").getAsString()));
    }

    @Test
    public void filterByClassGoesBackToThePage() throws Exception {
        AttendanceActivity.AttendanceJs js = openCard("班级考勤");
        Activity page = app.top();
        // Empty grade and class with 0 open the picker unfiltered, which is why it offers the all
        // option.
        js.selectClass("", "", 0);
        Activity select = app.settle();
        assertTrue(String.valueOf(select), select instanceof SelectClassActivity);
        assertTrue(app.visibleTexts().containsAll(List.of("全部", "三年级", "五年级")));
        app.clickText("五年级");
        app.clickText("2班");
        app.click(R.id.rl_bottom);
        app.returnResult(select);
        // The pick reaches the web page as evaluated JavaScript; the shadow WebView records the
        // last script, which must call onSelectClass with grade "5" and class "2".
        String js2 = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_attendance)).getLastEvaluatedJavascript();
        assertTrue(js2, js2.contains("onSelectClass({\"grade\":\"5\",\"klass\":\"2\""));
    }

    /** The counters by status and the rate on the chart: late and early count as attended, leave and truancy do not. */
    @Test
    public void countersAndRateFollowEachStatus() throws Exception {
        openCard("班级考勤").openAttendance(AppDriver.server().find("checkins", "_id", "checkin-xh-5-2-old").toString());
        Activity detail = app.settle();
        // Counters in the order leave, early, late, truancy.
        assertEquals(List.of("1", "1", "0", "0"), List.of(text(detail, R.id.tv_qingjia), text(detail, R.id.tv_zaotui),
                text(detail, R.id.tv_chidao), text(detail, R.id.tv_kuangke)));
        com.galmetec.teacher.android.view.attendance.CircleChartView chart = detail.findViewById(R.id.ccv_progress);
        // Worked numbers: three students, one on leave, one left early, one present; the total is
        // 3 and attended is 3 minus the leave, giving 2.
        assertEquals(3, chart.getTotalCount());
        assertEquals(2, chart.getAttendCount());
        // the rows present come last
        List<String> texts = app.visibleTexts();
        // A present student's row comes after the row of a student with a status.
        assertTrue(texts.indexOf("韩梦琪") > texts.indexOf("许文博"));
    }

    /** Only a record of the current year and term can be changed; an older one is read only, its performance too. */
    @Test
    public void recordOfAnotherYearIsReadOnly() throws Exception {
        AttendanceActivity.AttendanceJs js = openCard("课堂表现");
        String old = AppDriver.server().find("checkins", "_id", "checkin-xh-5-2-old").toString();
        js.openAttendance(old);
        Activity detail = app.settle();
        // An older record hides the menu icon, so there is no edit or delete, and shows the
        // classroom tag.
        assertEquals(View.GONE, detail.findViewById(R.id.base_right_icon_iv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_classroom_tag).getVisibility());
        // The detail screen is finished so the performance screen opened next is on top when
        // settle returns.
        detail.finish();
        js.openClassroomPerformance(old);
        Activity perform = app.settle();
        assertTrue(String.valueOf(perform), perform instanceof KetangBiaoXianlActivity);
        assertFalse(app.visibleTexts().contains("保存"));
        // The latest popup is captured before tapping a student; the same object afterwards means
        // the tap opened no popup.
        android.widget.PopupWindow before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        app.clickText("许文博");
        assertTrue(before == shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void classroomPerformanceFromItsCard() throws Exception {
        AttendanceActivity.AttendanceJs js = openCard("课堂表现");
        String current = currentRecord();
        js.openClassroomPerformance(current);
        Activity perform = app.settle();
        assertTrue(String.valueOf(perform), perform instanceof KetangBiaoXianlActivity);
        assertTrue(app.visibleTexts().containsAll(List.of("优秀", "良好", "差")));
        app.clickText("陈雨桐");
        app.clickInPopup(R.id.absenteeism_tv);
        app.clickText("保存");
        app.clickInDialog(R.id.yes);
        assertTrue(perform.isFinishing());
        JsonObject record = AppDriver.server().find("checkins", "_id", com.google.gson.JsonParser.parseString(current).getAsJsonObject().get("_id").getAsString());
        assertEquals("1", stuPerformOf(record, "陈雨桐"));
        // Saving performance stores stu_perform 1 while the student's checkin stays at 3.
        assertEquals("3", checkinOf(record, "陈雨桐"));
    }

    /** A harmless slip: going on without a class only asks for one, and nothing is stored. */
    @Test
    public void goingOnWithoutAClassAsksForOne() throws Exception {
        openCard("班级考勤").createAttendance();
        Activity create = app.settle();
        int before = AppDriver.server().collection("checkins").size();
        // Clicking next without a class leaves the create screen on top; a toast asks for a class,
        // and the record count is unchanged.
        assertTrue(app.click(R.id.rl_bottom) == create);
        assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppDriver.server().collection("checkins").size());
    }

    /**
     * A linear search for the first row with this name. A missing name fails the test with an
     * AssertionError naming the student, and on duplicate names the first row wins.
     */
    private static JsonObject row(JsonObject record, String name) {
        for (JsonElement e : record.getAsJsonArray("students")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * getAsString on a numeric value gives its digits, so callers compare against strings such as
     * "2".
     */
    private static String checkinOf(JsonObject record, String name) {
        return row(record, name).get("checkin").getAsString();
    }

    private static String stuPerformOf(JsonObject record, String name) {
        return row(record, name).get("stu_perform").getAsString();
    }
}
