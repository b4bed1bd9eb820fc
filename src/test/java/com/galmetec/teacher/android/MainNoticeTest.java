/*
 * Tests the teacher's notice flow against the test server behind AppDriver. Each test logs in and
 * reaches the notice list through the bell icon in the home header. From there it reads and
 * withdraws a notice, composes one for chosen classes, or checks the class picker. Helpers find
 * views by walking the view tree: the bell by its drawable resource, list items by their label.
 * pickClasses hands the picker's result back to the compose screen through receiveResult. Tests
 * that delete or add server notices put the data back in finally blocks, because
 * aNoticeWithoutClassOrTitleIsNotSent expects exactly one notice.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetec.teacher.android.activity.notice.NoticeCreateActivity;
import com.galmetec.teacher.android.activity.notice.NoticeDetailActivity;
import com.galmetec.teacher.android.activity.notice.NoticeListActivity;
import com.galmetec.teacher.android.activity.notice.NoticeSelectClassActivity;
import com.galmetec.teacher.android.fragment.HomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notices: the teacher's list from the home header bell, one notice, withdrawing it, sending one to picked classes. */
@RunWith(RobolectricTestRunner.class)
public class MainNoticeTest {

    private final AppDriver app = new AppDriver();

    /** The notice list of limo. */
    private Activity noticeList() throws Exception {
        // Uses the art teacher whose seeded notice the tests read and withdraw.
        return noticeList("limo", "meishu2026");
    }

    /** Logs in (a teacher of two subjects picks music), and taps the bell of the home header. */
    private Activity noticeList(String name, String password) throws Exception {
        StartLoginTest.login(app, name, password);
        app.settleNetwork();
        // A login that shows the subject chooser gets music tapped. For a login with no chooser no
        // window has music_iv, and the loop does nothing.
        for (View w : app.windows()) {
            if (w.findViewById(R.id.music_iv) != null) w.findViewById(R.id.music_iv).performClick();
        }
        // Takes the activity from settleNetwork again, because choosing a subject can bring up a
        // new main screen.
        Activity main = app.settleNetwork();
        while (!app.windowTexts().isEmpty()) app.clickText("以后再说");
        // The bell is found by the drawable it was made from rather than by an id.
        View bell = bell(MainShellTest.fragment(main, HomeFragment.class).getView());
        bell.performClick();
        Activity list = app.settleNetwork();
        assertTrue(String.valueOf(list), list instanceof NoticeListActivity);
        return list;
    }

    /**
     * Depth-first search that returns the first ImageView whose drawable was created from
     * R.drawable.notice. Returns null when the tree has none. A view is tested before its
     * children.
     */
    private static View bell(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.notice) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bell(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds each item from the adapter instead of reading the on-screen children, so items
     * outside the visible area are still found. The click passes the index as both position and
     * id. Throws when no item shows the label.
     */
    private static void tapItem(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (MainShellTest.withText(item, label) != null) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Gives the text of the first TextView inside each adapter item, in adapter order.
     */
    private static List<String> labels(AdapterView<?> list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) MainShellTest.ofType(list.getAdapter().getView(i, null, list), TextView.class)).getText().toString());
        }
        return labels;
    }

    /** Opens the class picker from the compose screen, taps the grade and the classes, confirms, and hands the result back. */
    private void pickClasses(Activity create, String grade, String... classes) {
        app.click(R.id.activity_create_album_subject_rl);
        Activity picker = app.top();
        // The tap on the class row must have opened the picker on top of the compose screen.
        assertTrue(String.valueOf(picker), picker instanceof NoticeSelectClassActivity);
        tapItem(picker.findViewById(R.id.gv_grade), grade);
        // Each class is tapped after the grade, because the class grid holds only the classes of
        // the chosen grade.
        for (String klass : classes) tapItem(picker.findViewById(R.id.gv_class), klass);
        // rl_bottom confirms the choice and should finish the picker.
        app.click(R.id.rl_bottom);
        assertTrue(picker.isFinishing());
        // Feeds the compose screen's pending request intent, the picker's result code and its
        // result intent back through receiveResult. The compose screen's result handling then runs
        // as if the picker had returned.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theTeacherReadsANoticeAndWithdrawsIt() throws Exception {
        // Keeps a copy of the seeded notice. The finally block can then add it back once the
        // withdraw has deleted it, even if an assertion fails partway.
        JsonObject notice = AppDriver.server().find("notifications", "_id", "notice-limo-1");
        try {
            readAndWithdraw();
        } finally {
            if (AppDriver.server().find("notifications", "_id", "notice-limo-1") == null) AppDriver.server().collection("notifications").add(notice);
        }
    }

    private void readAndWithdraw() throws Exception {
        Activity list = noticeList();
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("美", "美术课带彩笔", "下周美术课请带好水彩笔和画纸。")));
        tapItem((ListView) list.findViewById(R.id.lv_data), "美术课带彩笔");
        Activity detail = app.settle();
        assertTrue(detail instanceof NoticeDetailActivity);
        // The detail screen lists the title, the body and the class the notice went to.
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("美术课带彩笔", "下周美术课请带好水彩笔和画纸。", "3年级1班")));

        app.clickText("撤回");
        // Withdrawing asks for confirmation in a dialog before anything is sent.
        assertTrue(app.windowTexts().contains("您确认撤回本条通知吗？"));
        app.clickText("确认");
        app.settleNetwork();
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the detail screen closes itself, and the server no longer holds
        // the notice.
        assertTrue(detail.isFinishing());
        assertNull(AppDriver.server().find("notifications", "_id", "notice-limo-1"));
    }

    @Test
    public void theTeacherSendsANoticeToPickedClasses() throws Exception {
        noticeList();
        app.clickText("发通知");
        Activity create = app.top();
        assertTrue(create instanceof NoticeCreateActivity);
        pickClasses(create, "五年级", "2班");
        assertEquals("五年级2班", ((TextView) create.findViewById(R.id.activity_create_album_subject_tv)).getText().toString());
        ((EditText) create.findViewById(R.id.activity_create_album_theme_et)).setText("周五写生");
        ((EditText) create.findViewById(R.id.activity_create_album_think_content_et)).setText("周五下午到操场写生。");
        app.click(R.id.tv_fabu);
        app.settleNetwork();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        JsonObject sent = AppDriver.server().find("notifications", "title", "周五写生");
        try {
            assertNotNull(sent);
            // gradeklass maps each grade number to its class numbers: fifth grade, class 2 becomes
            // {"5":[2]}. Subject and publisher are expected from the logged-in teacher, since the
            // form never sets them.
            assertEquals("{\"5\":[2]}", sent.get("gradeklass").toString());
            assertEquals("ar", sent.get("subject").getAsString());
            assertEquals("teacher-2", sent.get("publisher").getAsString());
        } finally {
            // Removes the new notice so the notice count stays at one for the other tests.
            if (sent != null) AppDriver.server().remove("notifications", sent);
        }
    }

    @Test
    public void thePickerOffersOnlyTheTeachersGradesAndClasses() throws Exception {
        noticeList();
        app.clickText("发通知");
        Activity create = app.top();
        app.click(R.id.activity_create_album_subject_rl);
        Activity picker = app.top();
        GridView grades = picker.findViewById(R.id.gv_grade);
        GridView classes = picker.findViewById(R.id.gv_class);
        // Only the grades this teacher teaches are offered. The class grid starts with the first
        // grade's classes after the 全部 entry.
        assertEquals(Arrays.asList("三年级", "五年级"), labels(grades));
        assertEquals(Arrays.asList("全部", "1班"), labels(classes));
        tapItem(grades, "五年级");
        // Choosing another grade refills the class grid with that grade's classes.
        assertEquals(Arrays.asList("全部", "2班"), labels(classes));
        // "全部" picks every class of the grade; the label counts them.
        tapItem(classes, "全部");
        app.click(R.id.rl_bottom);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With 全部 picked, the label counts classes: fifth grade has one class for this teacher,
        // giving 五年级1个班.
        assertEquals("五年级1个班", ((TextView) create.findViewById(R.id.activity_create_album_subject_tv)).getText().toString());
    }

    /** The teacher picks both classes of 三年级 one by one: 全部 is shown picked too, and the label counts the grade's classes. */
    @Test
    public void pickingEveryClassOfAGradePicksAll() throws Exception {
        // Uses the music teacher, who has two classes in third grade.
        noticeList("zhangyue", "yinyue2026");
        app.clickText("发通知");
        Activity create = app.top();
        app.click(R.id.activity_create_album_subject_rl);
        Activity picker = app.top();
        GridView classes = picker.findViewById(R.id.gv_class);
        tapItem(picker.findViewById(R.id.gv_grade), "三年级");
        assertEquals(Arrays.asList("全部", "1班", "2班"), labels(classes));
        tapItem(classes, "1班");
        tapItem(classes, "2班");
        TextView all = MainShellTest.ofType(classes.getAdapter().getView(0, null, classes), TextView.class);
        // White text on the 全部 item is what marks it as picked once every class has been tapped
        // singly.
        assertEquals(picker.getColor(R.color.white), all.getCurrentTextColor());
        app.click(R.id.rl_bottom);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The label counts both classes instead of naming them.
        assertEquals("三年级2个班", ((TextView) create.findViewById(R.id.activity_create_album_subject_tv)).getText().toString());
    }

    @Test
    public void aNoticeWithoutClassOrTitleIsNotSent() throws Exception {
        noticeList();
        app.clickText("发通知");
        Activity create = app.top();
        ((EditText) create.findViewById(R.id.activity_create_album_think_content_et)).setText("内容");
        // With no class picked, sending stops at the class check first.
        app.click(R.id.tv_fabu);
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        pickClasses(create, "三年级", "1班");
        // Once a class is picked, the missing title is the next thing reported.
        app.click(R.id.tv_fabu);
        assertEquals("请填写通知主题", ShadowToast.getTextOfLatestToast());
        // Neither attempt sends: the screen stays open and the server still holds just the one
        // seeded notice.
        assertFalse(create.isFinishing());
        assertEquals(1, AppDriver.server().collection("notifications").size());
    }
}
