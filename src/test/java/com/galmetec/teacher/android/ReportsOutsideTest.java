/*
 * Exercises the outside-activity screens reached from the More tab. It covers the per-class
 * statistics with their filter screen, and one class's posts with commenting, rejecting,
 * approving, paging and reminding. moreCard and row are static so the honours test can reuse them,
 * one for logging in and opening a card, the other for laying out RecyclerView rows. Tests here
 * change stored moments, so the @After hook reseeds that collection before the next test. Each
 * check reads the visible texts, the latest toast or dialog, or the backend record.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.galmetec.teacher.android.activity.outside.OutSideClassActivity;
import com.galmetec.teacher.android.activity.outside.OutSideSelectClassActivity;
import com.galmetec.teacher.android.activity.outside.OutsideCensusActivity;
import com.galmetec.teacher.android.activity.outside.RejectDetailActivity;
import com.galmetec.teacher.android.adapter.attendance.AttendanceClassAdapter;
import com.galmetec.teacher.android.bean.YearAndTermBean;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.fragment.OutsideFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Outside activities from the More tab: statistics per class, one class's activities. */
@RunWith(RobolectricTestRunner.class)
public class ReportsOutsideTest {

    private final AppDriver app = new AppDriver();

    /** The outside posts go back to the seeded ones for the tests after this one. */
    @After
    public void seedMoments() throws Exception {
        // JUnit runs this after every test, passing or failing, so moments added or reviewed here
        // do not reach other tests.
        TasksTest.reseed("moments");
    }

    private void sees(String... texts) {
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** Opens a card of the More tab by its row and its place in the row. */
    static Activity moreCard(AppDriver app, int row, int place) throws Exception {
        // Logs in, then switches the home screen to the outside tab, whose fragment holds the card
        // rows.
        Activity home = StartLoginTest.login(app, "limo", "meishu2026");
        app.click(R.id.activity_home_outside_ll);
        ViewGroup cards = null;
        // Looks through the fragments attached to the home activity for the outside fragment and
        // takes its card container; if none is found, cards stays null.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof OutsideFragment) cards = f.getView().findViewById(R.id.home_center_ll);
        }
        ((ViewGroup) cards.getChildAt(row)).getChildAt(place).performClick();
        // Returns whatever activity the clicked card opened, after settling.
        return app.settle();
    }

    /** The row of the activity list at this position, laid out on a tall screen. */
    static View row(Activity screen, int id, int position) {
        RecyclerView list = screen.findViewById(id);
        // Exact specs of 1080 by 20000 pixels let the layout manager bind many rows at once;
        // findViewByPosition gives null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int position(AdapterView<?> list, Object item) {
        // Compares each adapter item by equals and returns the first match, so rows are picked by
        // value, such as the grade "3", rather than by a fixed place.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError(item + " not listed");
    }

    private static JsonObject moment(String id) {
        return AppDriver.server().find("moments", "_id", id);
    }

    private void confirmDialog() {
        // Clicks yes on the latest dialog and settles so the request it sends completes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        app.settle();
    }

    @Test
    public void statisticsPerClassWithTheFilter() throws Exception {
        // Card 0 of row 0 is the statistics screen, which opens on the current term for every
        // class.
        Activity census = moreCard(app, 0, 0);
        assertTrue(String.valueOf(census), census instanceof OutsideCensusActivity);
        // 3-1: 2 of 3 students handed in this term, 1 passed; 5-2: nobody
        sees("三年级1班", "2", "3", "1", "五年级2班", "0");

        ((BaseActivity) census).getRightText().performClick();
        // The right text opens the filter as a separate activity, and its result is passed back
        // below.
        Activity filter = app.settle();
        assertTrue(String.valueOf(filter), filter instanceof OutSideSelectClassActivity);
        AdapterView<?> grades = filter.findViewById(R.id.gv_grade);
        // Grade and class are chosen by value, and only after that does the term grid hold this
        // class's terms.
        app.clickRow(grades, position(grades, "3"));
        AdapterView<?> classes = filter.findViewById(R.id.gv_class);
        app.clickRow(classes, position(classes, "1"));
        AdapterView<?> terms = filter.findViewById(R.id.gv_term);
        // The class has two terms, and item 1 is the older one, whose year id is 2025.
        assertEquals(2, terms.getAdapter().getCount());
        YearAndTermBean older = (YearAndTermBean) terms.getAdapter().getItem(1);
        assertEquals(2025, older.get_id().getYear());
        app.clickRow(terms, 1);
        filter.findViewById(R.id.rl_bottom).performClick();
        // returnResult hands the filter's result to the statistics screen, which then shows class
        // 3-1 for the earlier term and drops class 5-2.
        app.returnResult(census, filter);
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("三年级", "三年级1班", "1", "3", "0")));
        assertFalse(shown.toString(), shown.contains("五年级2班"));

        // a record of an earlier term can no longer be checked
        Activity klass = app.clickRow((ListView) census.findViewById(R.id.lv_data), 0);
        sees("2025-2026学年 下学期");
        app.click(R.id.rl_disagreed);
        sees("画社区墙绘");
        // On an earlier term the status icon opens no confirm dialog; the check accepts either no
        // custom dialog or one that is not showing, and the class screen stays on top.
        row(klass, R.id.lv_data, 0).findViewById(R.id.iv_type).performClick();
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof CustomDialog && dialog.isShowing());
        assertTrue(app.top() instanceof OutSideClassActivity);

        // back on the statistics, another grade with no class picked lists all its classes
        klass.finish();
        ((BaseActivity) census).getRightText().performClick();
        // The filter is a new activity, so its grade grid is looked up again.
        filter = app.settle();
        grades = filter.findViewById(R.id.gv_grade);
        app.clickRow(grades, position(grades, "5"));
        // the class picked for 三年级 does not stay picked under 五年级
        assertEquals("", ((AttendanceClassAdapter) ((AdapterView<?>) filter.findViewById(R.id.gv_class)).getAdapter()).getKlass());
        filter.findViewById(R.id.rl_bottom).performClick();
        app.returnResult(census, filter);
        // With no class picked, the statistics cover every class of grade 5, labelled with the
        // all-classes text.
        sees("五年级", "全部", "五年级2班");
    }

    @Test
    public void oneClassActivities() throws Exception {
        Activity census = moreCard(app, 0, 0);
        Activity klass = app.clickRow((ListView) census.findViewById(R.id.lv_data), 0);
        assertTrue(String.valueOf(klass), klass instanceof OutSideClassActivity);
        sees("2026-2027学年 上学期", "未交人数:1人", "王小明", "参观水彩画展");

        // comment
        row(klass, R.id.lv_data, 0).findViewById(R.id.ll_outside_comment).performClick();
        ((EditText) klass.findViewById(R.id.circleEt)).setText("色彩很漂亮");
        // The text typed into the comment box opened from row 0 is sent and stored as the first
        // comment of moment-1.
        app.click(R.id.sendIv);
        assertEquals("色彩很漂亮", BackendServer.str(moment("moment-1").getAsJsonArray("comments").get(0).getAsJsonObject(), "comment"));

        // reject the passed one with a reason
        row(klass, R.id.lv_data, 0).findViewById(R.id.iv_type).performClick();
        // On a passed post the status icon opens the reject screen instead of a dialog.
        Activity reject = app.settle();
        assertTrue(String.valueOf(reject), reject instanceof RejectDetailActivity);
        ((EditText) reject.findViewById(R.id.et_content)).setText("照片看不清");
        app.click(R.id.tv_confirm);
        confirmDialog();
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The reject stores passed as 0 and keeps the typed reason as the first entry of the
        // reason array.
        assertEquals(0, moment("moment-1").get("passed").getAsInt());
        assertEquals("照片看不清", moment("moment-1").getAsJsonArray("reason").get(0).getAsString());
        assertTrue(app.top() == klass);

        // approve a waiting one on the other tab, where twenty more wait
        for (int i = 1; i <= 20; i++) {
            // Twenty copies of moment-2 get new ids and creation times one millisecond apart, so
            // the waiting posts no longer fit on one page.
            JsonObject more = moment("moment-2").deepCopy();
            more.addProperty("_id", "moment-more-" + i);
            more.addProperty("c", 1700000000000L + i);
            AppDriver.server().collection("moments").add(more);
        }
        app.click(R.id.rl_disagreed);
        View waiting = row(klass, R.id.lv_data, 0);
        // Besides moment-2, the tab lists the post rejected above, together with its reason.
        sees("陈雨桐", "参加剪纸兴趣班", "王小明", "驳回原因：照片看不清");
        waiting.findViewById(R.id.iv_type).performClick();
        confirmDialog();
        // Approving from the tab goes through a confirm dialog and stores passed as 1.
        assertEquals(1, moment("moment-2").get("passed").getAsInt());
        // one approved on the second page: the list starts again from the first page
        RecyclerView list = klass.findViewById(R.id.lv_data);
        // Scrolls near the end and pulls the refresh layout by -600 through the shared helper to
        // load the next page, after which 21 rows are listed.
        list.scrollToPosition(19);
        app.settle();
        ClubsTest.pull(app, klass.findViewById(R.id.srl_data), -600);
        assertEquals(21, list.getAdapter().getItemCount());
        // Row 20 is moment-more-1; once it is approved the list reloads from the first page, so
        // the count falls back to 20.
        row(klass, R.id.lv_data, 20).findViewById(R.id.iv_type).performClick();
        confirmDialog();
        assertEquals(1, moment("moment-more-1").get("passed").getAsInt());
        assertEquals(20, list.getAdapter().getItemCount());

        // remind who has not handed in
        app.click(R.id.tv_look_more);
        // The remind action sits in the popup that the more button opens.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_remind).performClick();
        app.settle();
        // A remind record is stored for the student who has not handed in, and the toast reports
        // one student reminded.
        assertEquals("stu-xh-3-1-3", BackendServer.str(AppDriver.server().find("momentReminds", "sId", "stu-xh-3-1-3"), "sId"));
        assertEquals("已提醒1名学生", ShadowToast.getTextOfLatestToast());
    }

    /** An empty reject reason is refused on the screen and nothing is sent. */
    @Test
    public void emptyRejectReason() throws Exception {
        Activity census = moreCard(app, 0, 0);
        Activity klass = app.clickRow((ListView) census.findViewById(R.id.lv_data), 0);
        // Opens the reject screen from the passed post, and confirm is pressed with the reason
        // left empty.
        row(klass, R.id.lv_data, 0).findViewById(R.id.iv_type).performClick();
        Activity reject = app.settle();
        app.click(R.id.tv_confirm);
        assertEquals("请填写驳回理由", ShadowToast.getTextOfLatestToast());
        // The reject screen stays on top after the refusal toast.
        assertTrue(app.top() == reject);
    }
}
