/*
 * Drives the club screens of the teacher app end to end under Robolectric against the in-memory
 * server that AppDriver.server() exposes. Each test signs in, opens the club list and then taps,
 * types, pulls and confirms through the static helpers. It checks both the texts on screen and the
 * documents the server stores. Every helper that changes the screen ends with app.settle(), so the
 * next lookup through app.top() sees the screen that the action brought up. The helpers are static
 * and take the driver as a parameter.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.activity.association.AssociationListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmetec.teacher.android.activity.association.AssAttendanceDetailActivity;
import com.galmetec.teacher.android.activity.association.AssCommunityPerformedActivity;
import com.galmetec.teacher.android.activity.association.CreateAssAttendanceActivity;
import com.galmetec.teacher.android.activity.association.CreateAssAttendanceDetailActivity;
import com.galmetec.teacher.android.activity.association.CreateAssCommunityPerformedActivity;
import com.galmetec.teacher.android.activity.association.CreateNoticeActivity;
import com.galmetec.teacher.android.activity.association.EditAssAttendanceDetailActivity;
import com.galmetec.teacher.android.activity.association.MakeAssociationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** School clubs: the jobs a teacher does from the home card 校园社团, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a driver of
     * its own.
     */
    private final AppDriver app = new AppDriver();

    /** Each test starts from the seeded clubs and a fresh event bus (the screens of earlier tests stay registered). */
    @Before
    public void seededClubs() throws Exception {
        // Resets the collections that these tests add to, edit or delete from. A record created or
        // removed by one test therefore cannot change the counts and lists that another test
        // checks.
        TasksTest.reseed("teams", "teamnews", "teamcheckins", "approvalTasks");
        // EventBus.getDefault() builds a new bus lazily when this static field is null. Clearing
        // it means events posted in this test no longer reach subscribers that the screens of
        // earlier tests registered.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // one phone storage for every test: the club screen keeps its logo file path from its first use
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get("target/sdcard").toAbsolutePath());
    }

    /** Signs in and taps the home card button 校园社团: the list of my clubs. */
    static Activity openClubs(AppDriver app, String name, String password) throws Exception {
        // The home card is only reachable after signing in, so the login must come first.
        StartLoginTest.login(app, name, password);
        clickText(app, "校园社团");
        Activity list = app.top();
        // The screen is put in the failure message, so a wrong screen shows which one came up
        // instead.
        assertTrue(String.valueOf(list), list instanceof AssociationListActivity);
        return list;
    }

    /** Opens the club in row `row` of my list. */
    static AssociationActivity openClub(AppDriver app, int row) {
        ListView rows = app.top().findViewById(R.id.association_list_lv);
        // getView with a null convert view builds a fresh row for that position, so the click
        // works even if the ListView has not laid the row out. The row must be below the adapter's
        // count, and the position is also passed as the item id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // settle() lets pending work finish and hands back the screen now on top, which must be
        // the club screen.
        Activity club = app.settle();
        assertTrue(String.valueOf(club), club instanceof AssociationActivity);
        return (AssociationActivity) club;
    }

    /** Taps the clickable view that shows this text (or holds it) on the top screen. */
    static void clickText(AppDriver app, String text) {
        // Searches the whole window from the decor view, so views in headers, pages and overlays
        // are all reached. The first match in depth-first child order wins.
        View view = find(app.top().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + app.visibleTexts());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    /**
     * Matching is by exact text equality, not by containment. A whole subtree is skipped as soon
     * as its root is not VISIBLE (INVISIBLE or GONE), so a visible view inside a hidden parent is
     * never returned.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Drags a finger down (dy > 0, refresh) or up (dy < 0, load more) over the view. */
    static void pull(AppDriver app, View view, float dy) {
        // All events take their times from one uptimeMillis reading, so the down, move and up
        // events form a single gesture.
        long t = SystemClock.uptimeMillis();
        // A pull down starts high at y 100 so it has room to move, and a pull up starts low at y
        // 1000. For example, dy -600 ends at y 400 and dy 600 ends at y 700. The x position is the
        // horizontal centre of the view.
        float x = view.getWidth() / 2f, y = dy > 0 ? 100 : 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of dy/5 each, 10 ms apart. For dy 600 from y 100 the finger passes 220, 340,
        // 460 and 580 and ends at 700, so the refresh layout sees a drag and not a tap.
        for (int i = 1; i <= 5; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        // The finger lifts at 60 ms, at the final position y + dy, which lets the layout start its
        // refresh or load-more.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        app.settle();
    }

    /** Taps a view of the popup window showing now. */
    static void popup(AppDriver app, int id) {
        // The application shadow remembers the last popup it saw even after that popup is
        // dismissed. The isShowing check makes sure the tap goes to a popup that is still open.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", window != null && window.isShowing());
        window.getContentView().findViewById(id).performClick();
        app.settle();
    }

    /** Taps the confirm button of the dialog showing now. */
    static void yes(AppDriver app) {
        // The dialog must contain a view with id yes. Settling afterwards lets the request started
        // by the confirm finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        app.settle();
    }

    /**
     * Goes through setText and not key events, so whatever the field applies on a text change
     * still runs. The field with this id must be an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen below comes back to the front (its pages resume), as after the top one closes. */
    static void back(AppDriver app, Activity screen) {
        // Pause then resume are run by reflection on Activity's hidden methods, so the screen and
        // its pages run onPause and onResume as when the screen above them closes. The class
        // parameters must match the hidden performResume signature exactly, or reflection finds no
        // method.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
        app.settle();
    }

    /** Taps row `row` of the list view with this id on the top screen. */
    static void row(AppDriver app, int listId, int row) {
        // Typed as AdapterView, so it serves ListViews and also the student grid used when adding
        // members.
        android.widget.AdapterView<?> rows = app.top().findViewById(listId);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        app.settle();
    }

    static JsonObject stored(String collection, String id) {
        // Returns null when no stored document has this id; the delete tests rely on that to show
        // a removal.
        return AppDriver.server().find(collection, "_id", id);
    }

    static JsonObject storedBy(String collection, String field, String value) {
        // Returns null when no stored document has the value in that field, as the checks after
        // deletes expect.
        return AppDriver.server().find(collection, field, value);
    }

    static JsonObject member(String teamId, String id) {
        // Walks the members array kept inside the team document. The team must exist, and the
        // result is null when no member carries the id.
        for (JsonElement e : stored("teams", teamId).getAsJsonArray("members")) {
            if (id.equals(e.getAsJsonObject().get("_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Names of the rows of the members page, in order (null for the placeholder row). */
    static List<String> memberNames(AppDriver app) {
        // Reads the adapter's data list and not the row views, so members scrolled out of sight
        // are listed too.
        android.support.v7.widget.RecyclerView rv = app.top().findViewById(R.id.flv_member);
        List<String> names = new ArrayList<>();
        // Each data item is cast to MembersBean, so this helper only fits the members page
        // adapter.
        for (Object m : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((com.galmetec.teacher.android.model.Association.MembersBean) m).getName());
        }
        return names;
    }

    /** Picks a day in the date picker showing on the screen and taps its OK. */
    static void pickDate(AppDriver app, Activity screen, Calendar day) {
        // The picker is found by the fragment tag the date picker library uses. A tap on the time
        // row must have shown it first, or the lookup gives null.
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calendar.MONTH is zero-based and is passed through unchanged, matching the picker's own
        // convention.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        app.settle();
    }

    /** The row view of a recycler view on the top screen that shows this text. */
    static View rowWith(AppDriver app, int listId, String text) {
        // Only children that are currently attached are inspected. A RecyclerView only holds views
        // for rows it has laid out, which is why tapMember scrolls before calling this.
        ViewGroup rows = app.top().findViewById(listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** Hands the result of a closed screen to the screen that started it for a result. */
    static void result(AppDriver app, Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            // Pops the caller's started-for-result requests in order until one targets the
            // finished screen's class; earlier requests are consumed on the way.
            request = shadowOf(caller).getNextStartedActivityForResult();
        } while (!finished.getComponentName().equals(request.intent.getComponent()));
        // Delivers the finished screen's result code and intent to the caller's onActivityResult,
        // as the system would.
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.settle();
    }

    /** Taps the row of the members page that shows this member. */
    static void tapMember(AppDriver app, String name) {
        android.support.v7.widget.RecyclerView rv = app.top().findViewById(R.id.flv_member);
        // The scroll target is one past the name's index in the data list. For example, index 5
        // scrolls to position 6, and an absent name gives indexOf -1 and so position 0.
        rv.scrollToPosition(memberNames(app).indexOf(name) + 1);
        app.settle();
        // After scrolling, the row is attached, so rowWith can find it among the children.
        rowWith(app, R.id.flv_member, name).performClick();
        app.settle();
    }

    /** The system destroys a screen that finished (its requests are cancelled in onDestroy). */
    static void destroyed(Activity screen) {
        // The test runs the destroy path by reflection itself, so the work that a finished screen
        // does in onDestroy happens at a chosen moment.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performDestroy");
    }

    private List<String> texts() {
        return app.visibleTexts();
    }

    @Test
    public void browseMyClubs() throws Exception {
        // twenty more clubs of the teacher, older than the seeded ones: two pages
        for (int i = 1; i <= 20; i++) {
            // Copying a seeded team gives the extra clubs the same shape. Each copy gets its own
            // id and title, and a c value that grows with i.
            JsonObject team = stored("teams", "team-mu-1").deepCopy();
            team.addProperty("_id", "team-old-" + i);
            team.addProperty("title", "旧社团" + i);
            team.addProperty("c", 1700000000000L + i);
            AppDriver.server().collection("teams").add(team);
        }
        Activity list = openClubs(app, "limo", "meishu2026");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("西湖小画家", "小百灵合唱团", "指导老师：李墨", "指导老师：张悦", "类型：美术", "类型：音乐", "人数：5")));
        ListView rows = list.findViewById(R.id.association_list_lv);
        // 22 clubs in all, of which the first page shows 20.
        assertEquals(20, rows.getAdapter().getCount());
        // scrolled to the end, pull up: the next page is appended
        rows.setSelection(19);
        app.settle();
        // A negative dy is a drag upward, which asks for the next page.
        pull(app, list.findViewById(R.id.activity_refreshLayout), -600);
        assertEquals(22, rows.getAdapter().getCount());
        // The second page adds the last 2 clubs, so 22 rows. The last one is the copy with the
        // smallest c value.
        assertEquals("旧社团1", ((com.galmetec.teacher.android.model.Association) rows.getAdapter().getItem(21)).getTitle());
        // pull down: the list is loaded again from the first page
        AppDriver.server().remove("teams", stored("teams", "team-mu-1"));
        rows.setSelection(0);
        app.settle();
        pull(app, list.findViewById(R.id.activity_refreshLayout), 600);
        assertEquals(20, rows.getAdapter().getCount());
        assertFalse(app.visibleTexts().contains("小百灵合唱团"));
        AssociationActivity club = openClub(app, 0);
        // After the removal, row 0 is the seeded art club, which the other tests open.
        assertEquals("team-art-1", club.association.get_id());
    }

    @Test
    public void createEditAndDissolveAClub() throws Exception {
        openClubs(app, "limo", "meishu2026");
        // The list's header text opens the empty club form.
        app.click(R.id.association_list_tv);
        Activity make = app.top();
        assertTrue(String.valueOf(make), make instanceof MakeAssociationActivity);
        type(make, R.id.make_association_name_et, "版画工作坊");
        type(make, R.id.make_association_introduce_et, "木刻与丝网版画");
        app.click(R.id.make_association_create_tv);
        // Creating returns to the list, which then shows the new club.
        assertTrue(texts().toString(), app.top() instanceof AssociationListActivity && texts().contains("版画工作坊"));
        JsonObject team = storedBy("teams", "title", "版画工作坊");
        // The creator is the signed-in teacher's id, which the dissolve check at the end of this
        // test depends on.
        assertEquals("teacher-2", team.get("creator").getAsString());
        assertEquals("木刻与丝网版画", team.get("description").getAsString());

        // edit it from its intro page
        AssociationActivity club = openClub(app, 0);
        app.click(R.id.association_header_introduce_tv);
        // On the intro page the action icon opens the same form in edit mode, filled with the
        // club's values.
        app.click(R.id.activity_association_action_iv);
        Activity edit = app.top();
        assertTrue(String.valueOf(edit), edit instanceof MakeAssociationActivity);
        assertEquals("版画工作坊", ((EditText) edit.findViewById(R.id.make_association_name_et)).getText().toString());
        type(edit, R.id.make_association_introduce_et, "木刻、丝网与石版画");
        app.click(R.id.make_association_create_tv);
        assertTrue(edit.isFinishing());
        // A RESULT_OK naming the form is delivered to the club screen by hand, so its result
        // handling runs and it shows the edited description.
        shadowOf(club).receiveResult(new Intent(club, MakeAssociationActivity.class), Activity.RESULT_OK, null);
        app.settle();
        assertEquals("木刻、丝网与石版画", team.get("description").getAsString());
        assertTrue(texts().toString(), texts().contains("木刻、丝网与石版画"));

        // dissolve it (the creator's right icon)
        club.getRightIcon().performClick();
        popup(app, R.id.association_popwindow_delete);
        yes(app);
        assertTrue(club.isFinishing());
        // A null lookup by title shows that the team document is gone from the server.
        assertNull(storedBy("teams", "title", "版画工作坊"));
        assertFalse(texts().toString(), texts().contains("版画工作坊"));
    }

    @Test
    public void openAClubAndItsFivePages() throws Exception {
        openClubs(app, "limo", "meishu2026");
        openClub(app, 0);
        // The header shows the member count and the post count of the club.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("西湖小画家", "成员：5", "动态：1")));
        app.click(R.id.association_header_content_tv);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("今天画了西湖的荷花", "张悦：颜色很漂亮")));
        app.click(R.id.association_header_introduce_tv);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("每周三下午一起画水彩和素描", "李墨", "2026-09-15")));
        app.click(R.id.association_header_notice_tv);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("【周五写生】", "周五下午去孤山写生，请带好画板")));
        app.click(R.id.association_header_att_tv);
        // The attendance page lists the seeded record with its time and attendance rate.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("2026-12-10 08:00", "50.00%")));
        app.click(R.id.association_header_member_tv);
        // leaders first, then the members; those who left or graduated are not listed
        assertEquals("[李墨, 何佳琪, null, 王小明, 陈雨桐, 许文博]", memberNames(app).toString());
    }

    @Test
    public void createListAndDeleteNotices() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity club = openClub(app, 0);
        app.click(R.id.association_header_notice_tv);
        // On the notice page the action icon opens the notice form.
        app.click(R.id.activity_association_action_iv);
        Activity create = app.top();
        assertTrue(String.valueOf(create), create instanceof CreateNoticeActivity);
        type(create, R.id.create_notice_name_et, "下周停课");
        type(create, R.id.create_notice_detail_et, "下周三社团活动暂停一次");
        app.click(R.id.create_notice_create_tv);
        assertTrue(create.isFinishing());
        JsonObject notice = storedBy("teamnews", "title", "下周停课");
        assertEquals(1, notice.get("type").getAsInt());
        // Closing the form does not resume the club screen here, so back() resumes it. Its notice
        // page reloads and lists the new notice with the seeded one.
        back(app, club);
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("【下周停课】", "【周五写生】")));

        android.support.v7.widget.RecyclerView notices = club.findViewById(R.id.fragment_association_notice_rv);
        // Child 0 is the new notice, listed above the seeded one.
        notices.getChildAt(0).findViewById(R.id.item_association_delete_iv).performClick();
        yes(app);
        assertNull(storedBy("teamnews", "title", "下周停课"));
        assertFalse(texts().toString(), texts().contains("【下周停课】"));
        assertTrue(texts().contains("【周五写生】"));
    }

    @Test
    public void createAnAttendanceRecordWithPerformance() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity club = openClub(app, 0);
        app.click(R.id.association_header_att_tv);
        app.click(R.id.activity_association_action_iv);
        Activity create = app.top();
        assertTrue(String.valueOf(create), create instanceof CreateAssAttendanceActivity);
        // a day that already has a record is refused
        Calendar taken = Calendar.getInstance();
        // An instant on the day that already holds the seeded record; the next assertion checks
        // how the picker shows it.
        taken.setTimeInMillis(1796889600000L);
        app.click(R.id.rl_time);
        pickDate(app, create, taken);
        assertEquals("2026年12月10日", ((TextView) create.findViewById(R.id.tv_time)).getText().toString());
        // The bottom bar submits the day. A taken day is refused with a toast, and the form stays
        // on top.
        app.click(R.id.rl_bottom);
        assertEquals("该日期已有考勤记录", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() == create);
        // today is free
        app.click(R.id.rl_time);
        pickDate(app, create, Calendar.getInstance());
        app.click(R.id.rl_bottom);
        Activity detail = app.top();
        assertTrue(String.valueOf(detail), detail instanceof CreateAssAttendanceDetailActivity);
        // every current student member, leaders included; not those who left or graduated
        List<String> t = texts();
        // Only student members are listed, so the teacher leader is absent and the ones who left
        // or graduated are too.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("何佳琪", "王小明", "陈雨桐", "许文博")));
        assertFalse(t.toString(), t.contains("刘子航") || t.contains("林知远") || t.contains("李墨"));
        // choice[i] is the option given to row i. choice[0] is never used because row 0 keeps the
        // default.
        int[] choice = {R.id.attendance_tv, R.id.ansence_tv, R.id.leave_tv, R.id.absenteeism_tv};
        // the first member is left unmarked: present, shown and saved so
        assertEquals("出勤", ((TextView) rowWith(app, R.id.activity_attendance_detail_lv, "何佳琪").findViewById(R.id.attendance_c_tv)).getText().toString());
        // Rows 1, 2 and 3 get the second, third and fourth options, which are saved as 3, 2 and 5.
        for (int i = 1; i < 4; i++) {
            row(app, R.id.activity_attendance_detail_lv, i);
            popup(app, choice[i]);
        }
        ((BaseActivity) detail).getRightText().performClick();
        yes(app);
        // Saving also closes the create form that opened this screen.
        assertTrue(create.isFinishing());
        JsonObject record = null;
        // The new record is the one of this club that is not the seeded record; if several
        // matched, the last one listed would win.
        for (JsonObject r : AppDriver.server().filter("teamcheckins", "teamId", "team-art-1")) {
            if (!"teamcheckin-1".equals(r.get("_id").getAsString())) record = r;
        }
        // Traced: row 0 unmarked saves 1, and rows 1 to 3 save 3, 2 and 5.
        assertEquals("[1,3,2,5]", checkins(record, "checkin"));
        // the dialog offers to record the performance of this record
        assertTrue(texts().toString(), texts().contains("考勤保存成功\n您现在需要记录社团表现吗？"));
        // Accepting the follow-up dialog opens the performance screen for the same record.
        yes(app);
        Activity perform = app.top();
        assertTrue(String.valueOf(perform), perform instanceof CreateAssCommunityPerformedActivity);
        row(app, R.id.activity_attendance_detail_lv, 0);
        popup(app, R.id.leave_tv);
        row(app, R.id.activity_attendance_detail_lv, 3);
        // Rows 1 and 2 stay as they come and save 3. Row 0 with the leave_tv option saves 2 and
        // row 3 with absenteeism_tv saves 1, which gives the list checked below.
        popup(app, R.id.absenteeism_tv);
        ((BaseActivity) perform).getRightText().performClick();
        yes(app);
        assertTrue(perform.isFinishing());
        assertEquals("[2,3,3,1]", checkins(record, "stu_perform"));
        // Resuming the club screen reloads its attendance page.
        back(app, club);
        // the new record is listed with its rate (present and late: two of four)
        List<String> rates = texts();
        // Both the seeded record and the new one show this rate, so the text appears exactly
        // twice.
        assertEquals(rates.toString(), 2, java.util.Collections.frequency(rates, "50.00%"));
    }

    static String checkins(JsonObject record, String field) {
        // Collects one integer field from each entry of the record's students array, in stored
        // order.
        List<Integer> values = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("students")) values.add(e.getAsJsonObject().get(field).getAsInt());
        // List.toString puts a space after each comma. Removing the spaces turns "[1, 3]" into
        // "[1,3]", matching the expected strings.
        return values.toString().replace(" ", "");
    }

    @Test
    public void viewEditAndDeleteAnAttendanceRecord() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity club = openClub(app, 0);
        app.click(R.id.association_header_att_tv);
        // The seeded record is found by its rate text among the attached rows.
        rowWith(app, R.id.attendance_list, "50.00%").performClick();
        app.settle();
        Activity detail = app.top();
        assertTrue(String.valueOf(detail), detail instanceof AssAttendanceDetailActivity);
        // late, leave, early, absent
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_chidao)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_qingjia)).getText().toString());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_zaotui)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_kuangke)).getText().toString());

        // the performance screen: 王小明 becomes excellent
        app.click(R.id.show_tv);
        Activity perform = app.top();
        assertTrue(String.valueOf(perform), perform instanceof AssCommunityPerformedActivity);
        // Row 1 is given the leave_tv option, so the second stored rating becomes 2.
        row(app, R.id.activity_attendance_detail_lv, 1);
        popup(app, R.id.leave_tv);
        ((BaseActivity) perform).getRightText().performClick();
        yes(app);
        assertTrue(perform.isFinishing());
        // The performance screen was started for a result, which is handed back here so the detail
        // screen can refresh.
        result(app, detail, perform);
        JsonObject record = stored("teamcheckins", "teamcheckin-1");
        assertEquals("[2,2,3,1]", checkins(record, "stu_perform"));

        // edit: 许文博 came after all
        ((BaseActivity) detail).getRightIcon().performClick();
        // The right icon's popup offers edit and delete for this record.
        popup(app, R.id.tv_edit);
        Activity edit = app.top();
        assertTrue(String.valueOf(edit), edit instanceof EditAssAttendanceDetailActivity);
        row(app, R.id.activity_attendance_detail_lv, 3);
        // Row 3 is marked with attendance_tv, so the last stored check-in changes to 1.
        popup(app, R.id.attendance_tv);
        ((BaseActivity) edit).getRightText().performClick();
        yes(app);
        assertTrue(edit.isFinishing());
        result(app, detail, edit);
        assertEquals("[1,3,2,1]", checkins(record, "checkin"));
        // the ratings recorded before stay
        assertEquals("[2,2,3,1]", checkins(record, "stu_perform"));
        // With the last student no longer absent, the absent counter drops from 1 to 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_kuangke)).getText().toString());

        // delete
        ((BaseActivity) detail).getRightIcon().performClick();
        // Deleting after confirmation closes the detail screen and removes the stored record.
        popup(app, R.id.tv_delete);
        yes(app);
        assertTrue(detail.isFinishing());
        assertNull(stored("teamcheckins", "teamcheckin-1"));
    }

    @Test
    public void kickMembersAndSetPositions() throws Exception {
        openClubs(app, "limo", "meishu2026");
        openClub(app, 0);
        app.click(R.id.association_header_member_tv);
        // 许文博's class has handed in its results: he can't be kicked
        tapMember(app, "许文博");
        // Choosing delete for this member shows a refusal dialog instead of a confirmation, and
        // the yes only closes it.
        popup(app, R.id.association_popwindow_delete);
        assertTrue(texts().toString(), texts().contains("无法踢出成员"));
        yes(app);
        assertEquals(1, member("team-art-1", "stu-xh-5-2-2").get("status").getAsInt());
        tapMember(app, "王小明");
        popup(app, R.id.association_popwindow_delete);
        assertTrue(texts().toString(), texts().contains("确定踢出王小明吗？"));
        yes(app);
        // The kicked member stays in the team's members array with status 2; member() still finds
        // the entry.
        assertEquals(2, member("team-art-1", "stu-xh-3-1-1").get("status").getAsInt());
        // The members page drops the kicked member at once.
        assertEquals("[李墨, 何佳琪, null, 陈雨桐, 许文博]", memberNames(app).toString());

        tapMember(app, "陈雨桐");
        popup(app, R.id.association_popwindow_president);
        yes(app);
        // Making a student president stores type 1 for that student and 2 for the signed-in
        // teacher.
        assertEquals(1, member("team-art-1", "stu-xh-3-1-2").get("type").getAsInt());
        assertEquals(2, member("team-art-1", "teacher-2").get("type").getAsInt());
        tapMember(app, "何佳琪");
        popup(app, R.id.association_popwindow_DeputyPresident);
        yes(app);
        tapMember(app, "许文博");
        popup(app, R.id.association_popwindow_DeputyPresident);
        // The stored types are read straight after the second deputy choice, with no confirmation
        // tapped in between.
        assertEquals(3, member("team-art-1", "stu-xh-5-2-1").get("type").getAsInt());
        assertEquals(2, member("team-art-1", "stu-xh-5-2-2").get("type").getAsInt());
        tapMember(app, "陈雨桐");
        popup(app, R.id.association_popwindow_president);
        yes(app);
        // Choosing the president entry on the current president stores type 3 for her.
        assertEquals(3, member("team-art-1", "stu-xh-3-1-2").get("type").getAsInt());
        // The final order reflects the new positions, with the placeholder row still separating
        // the two groups.
        assertEquals("[李墨, 许文博, null, 何佳琪, 陈雨桐]", memberNames(app).toString());
    }

    @Test
    public void addStudentMembers() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity club = openClub(app, 0);
        app.click(R.id.association_header_member_tv);
        app.click(R.id.activity_association_action_iv);
        // From the member page's action icon, this icon opens the screen for adding students.
        app.click(R.id.fragment_association_content_photo_iv);
        Activity add = app.top();
        assertTrue(String.valueOf(add), add instanceof com.galmetec.teacher.android.activity.association.AssociationAddStudentActivity);
        app.click(R.id.select_class_fl);
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView klasses = classes.getContentView().findViewById(R.id.grade_lv);
        // The class picker is a popup holding a ListView; item 1 is the second class offered.
        klasses.performItemClick(klasses.getAdapter().getView(1, null, klasses), 1, 1);
        app.settle();
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("赵欣怡", "孙浩然", "周诗涵")));
        row(app, R.id.student_name_gv, 0);
        // Rows 0 and 2 of the student grid are selected, and the button text counts the two.
        row(app, R.id.student_name_gv, 2);
        assertTrue(texts().toString(), texts().contains("添加(已选2人)"));
        add.findViewById(R.id.select_student_tv).performClick();
        // The finished screen is destroyed before settling, as the system would destroy it. The
        // checks below show the members were still added.
        if (add.isFinishing()) destroyed(add);
        app.settle();
        assertTrue(add.isFinishing());
        assertEquals(3, member("team-art-1", "stu-xh-3-2-1").get("type").getAsInt());
        assertEquals(3, member("team-art-1", "stu-xh-3-2-3").get("type").getAsInt());
        assertTrue(memberNames(app).toString(), memberNames(app).containsAll(java.util.Arrays.asList("赵欣怡", "周诗涵")));
        // The header count grows by the two added students, from 5 to 7.
        assertEquals("成员：7", ((TextView) club.findViewById(R.id.association_header_member)).getText().toString());
    }

    @Test
    public void addATeacherViceAndSeeGraduatedMembers() throws Exception {
        openClubs(app, "limo", "meishu2026");
        openClub(app, 0);
        app.click(R.id.association_header_member_tv);
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_select_iv);
        Activity deputy = app.top();
        assertTrue(String.valueOf(deputy), deputy instanceof com.galmetec.teacher.android.activity.association.AddDeputyActivity);
        row(app, R.id.lv_data, 0);
        app.click(R.id.tv_add);
        // Row 0 of the teacher list is chosen, added and confirmed.
        yes(app);
        assertTrue(deputy.isFinishing());
        JsonObject zhang = member("team-art-1", "teacher-1");
        assertEquals(2, zhang.get("type").getAsInt());
        // The added teacher is stored with type 2 and role 5.
        assertEquals(5, zhang.get("role").getAsInt());
        assertTrue(memberNames(app).toString(), memberNames(app).contains("张悦"));

        // The former members link opens a screen that lists members who left or graduated.
        clickText(app, "往届成员");
        Activity history = app.top();
        assertTrue(String.valueOf(history), history instanceof com.galmetec.teacher.android.activity.association.detail.HistoryMemberActivity);
        assertTrue(texts().toString(), texts().contains("林知远"));
    }

    @Test
    public void theFeedLikesCommentsRepliesAndDeletes() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity club = openClub(app, 0);
        int feed = R.id.fragment_association_content_rv;
        // Read once here; the checks below read its thumbs and comments arrays after each action.
        JsonObject post = stored("teamnews", "news-art-1");
        // like, then unlike
        rowWith(app, feed, "今天画了西湖的荷花").findViewById(R.id.association_content_praise_iv).performClick();
        app.settle();
        // Liking adds one entry to the thumbs array, taking it from 1 to 2.
        assertEquals(2, post.getAsJsonArray("thumbs").size());
        View row = rowWith(app, feed, "今天画了西湖的荷花");
        assertEquals("2", ((TextView) row.findViewById(R.id.association_content_praise_tv)).getText().toString());
        // The shadow drawable tells which resource the icon was built from, so the liked and
        // unliked icons can be told apart.
        assertEquals(R.drawable.association_praise_blue, shadowOf(((android.widget.ImageView) row.findViewById(R.id.association_content_praise_iv)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.association_content_praise_iv).performClick();
        app.settle();
        // A second tap unlikes, taking the thumbs array back to 1.
        assertEquals(1, post.getAsJsonArray("thumbs").size());
        row = rowWith(app, feed, "今天画了西湖的荷花");
        assertEquals("1", ((TextView) row.findViewById(R.id.association_content_praise_tv)).getText().toString());
        assertEquals(R.drawable.thumbup, shadowOf(((android.widget.ImageView) row.findViewById(R.id.association_content_praise_iv)).getDrawable()).getCreatedFromResId());

        // comment (typed at once: with no soft keyboard here, the next layout closes the box)
        row.findViewById(R.id.association_content_comment_iv).performClick();
        // Tapping the comment icon shows the input bar on the club screen.
        assertEquals(View.VISIBLE, club.findViewById(R.id.activity_association_et_ll).getVisibility());
        type(club, R.id.activity_association_et, "线条很流畅");
        app.click(R.id.activity_association_send_tv);
        assertTrue(texts().toString(), texts().contains("李墨：线条很流畅"));
        // reply to 张悦
        find(rowWith(app, feed, "今天画了西湖的荷花"), "张悦：颜色很漂亮").performClick();
        type(club, R.id.activity_association_et, "谢谢老师");
        app.click(R.id.activity_association_send_tv);
        assertTrue(texts().toString(), texts().contains("李墨 回复 张悦：谢谢老师"));
        // The reply is the third stored comment, at index 2, and names the author it replies to.
        assertEquals("张悦", post.getAsJsonArray("comments").get(2).getAsJsonObject().get("toName").getAsString());
        // delete my first comment
        clickText(app, "李墨：线条很流畅");
        // Tapping one's own comment opens a menu dialog, whose first item deletes it.
        com.afollestad.materialdialogs.MaterialDialog menu = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().getChildAt(0).performClick();
        app.settle();
        // Deleting the comment takes the post from three comments to two, and the reply stays.
        assertEquals(2, post.getAsJsonArray("comments").size());
        assertFalse(texts().toString(), texts().contains("李墨：线条很流畅"));
        assertTrue(texts().contains("李墨 回复 张悦：谢谢老师"));

        // delete the post
        rowWith(app, feed, "今天画了西湖的荷花").findViewById(R.id.tv_delete).performClick();
        app.settle();
        yes(app);
        assertNull(stored("teamnews", "news-art-1"));
        assertFalse(texts().toString(), texts().contains("今天画了西湖的荷花"));
        // The header post count falls to 0.
        assertTrue(texts().contains("动态：0"));
    }

    @Test
    public void rulesOfTheClubForm() throws Exception {
        openClubs(app, "limo", "meishu2026");
        app.click(R.id.association_list_tv);
        Activity make = app.top();
        // a name keeps at most 12 characters; a lone space is dropped
        type(make, R.id.make_association_name_et, "一二三四五六七八九十壹贰叁肆");
        // 14 characters are typed and 12 are kept.
        assertEquals("一二三四五六七八九十壹贰", ((EditText) make.findViewById(R.id.make_association_name_et)).getText().toString());
        type(make, R.id.make_association_name_et, " ");
        type(make, R.id.make_association_introduce_et, "简介");
        // The team count is read before the tap so the check can show that nothing was stored.
        int clubs = AppDriver.server().collection("teams").size();
        // an empty name is refused before anything is sent
        app.click(R.id.make_association_create_tv);
        assertEquals("社团名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(clubs, AppDriver.server().collection("teams").size());
        assertTrue(app.top() == make);
    }

    @Test
    public void onlyTheCreatorMayDissolveOrEdit() throws Exception {
        openClubs(app, "limo", "meishu2026");
        AssociationActivity own = openClub(app, 0);
        assertEquals(View.VISIBLE, own.getRightIcon().getVisibility());
        app.click(R.id.association_header_introduce_tv);
        assertEquals(View.VISIBLE, own.findViewById(R.id.activity_association_action_iv).getVisibility());
        // Finishing the club screen leaves the list on top for the next openClub.
        own.finish();
        // 李墨 is vice-president of 张悦's club
        AssociationActivity other = openClub(app, 1);
        assertEquals("team-mu-1", other.association.get_id());
        // The signed-in teacher did not create this club, so the dissolve icon is hidden.
        assertEquals(View.GONE, other.getRightIcon().getVisibility());
        app.click(R.id.association_header_introduce_tv);
        // The intro page's edit icon is hidden for this club too.
        assertEquals(View.GONE, other.findViewById(R.id.activity_association_action_iv).getVisibility());
    }
}
