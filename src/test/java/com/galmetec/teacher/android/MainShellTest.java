/*
 * Exercises the main screen after login through AppDriver and the test server. It covers switching
 * tabs and the back-key exit prompt, the home banner and card grid, and the intent each home card
 * starts. It also covers the offline retry panel, switching schools and the bind reminders. Three
 * static helpers search depth-first and return the first match: fragment through the fragment
 * manager, withText and ofType through a view tree. MainMoreTest and MainNoticeTest reuse these
 * helpers. tapCard records the intent a card starts without opening the screen. Tests that edit
 * server records set them back afterwards.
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
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.association.AssociationListActivity;
import com.galmetec.teacher.android.activity.attendance.AttendanceActivity;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.activity.literature.LiteratureListActivity;
import com.galmetec.teacher.android.activity.report.SchoolReportActivity;
import com.galmetec.teacher.android.activity.security.BangDingActivity;
import com.galmetec.teacher.android.activity.task.TaskListActivity;
import com.galmetec.teacher.android.activity.task.TaskSelectContentActivity;
import com.galmetec.teacher.android.fragment.HomeFragment;
import com.galmetec.teacher.android.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The main screen after login: tabs, the home cards and what they open, the school switch, the reminders. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Every test builds on this driver, which logs in and settles the app.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Returns the first support fragment of the given type held by the main screen. The cast means
     * the activity passed in must be a MainActivity. Throws when no fragment matches.
     */
    static <T extends Fragment> T fragment(Activity main, Class<T> type) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first: the view itself is tested before its children, so an outer match wins. A
     * TextView matches only when its text equals the string exactly. Returns null when nothing
     * matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same walk as withText: a view of the wanted type is returned at once without searching
     * inside it. Returns null if the tree has no such view.
     */
    static <T extends View> T ofType(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a card button of the home tab and returns the screen it asks for, without opening it (null when it shows a dialog). */
    private Intent tapCard(Activity main, String name) throws InterruptedException {
        // Empties the queue of started activities, so any intent found below comes from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        withText(fragment(main, HomeFragment.class).getView(), name).performClick();
        // Up to 400 rounds, each moving the main looper 50 ms ahead and then sleeping 20 ms of
        // real time so background requests can answer. At most that is 20 s of looper time. The
        // loop stops at the first queued intent, or returns null when a dialog window shows text
        // first.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || !app.windowTexts().isEmpty()) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Dismisses only while the first window holds a 以后再说 button, so a dialog of any other kind
     * stays up for the test to check.
     */
    private void dismissReminders() {
        while (!app.windows().isEmpty() && withText(app.windows().get(0), "以后再说") != null) app.clickText("以后再说");
    }

    @Test
    public void mainScreenLoadsThePagesAndSwitchesTabs() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        dismissReminders();
        // The pages of the school are kept under their focus, the class names for later screens.
        assertEquals("home", new JSONObject(SPUtils.getInstance().getString("home")).getString("focus"));
        assertEquals("moments", new JSONObject(SPUtils.getInstance().getString("moments")).getString("focus"));
        assertTrue(SPUtils.getInstance().getString("user_info_teachKlass").contains("{\"grade\":5,\"klass\":2,\"name\":\"2班\"}"));

        MainActivity screen = (MainActivity) main;
        app.click(R.id.activity_home_outside_ll);
        // The pager index follows the tab: 0 for home, 1 for the outside tab, 2 for mine.
        assertEquals(1, screen.activity_main_vp.getCurrentItem());
        app.click(R.id.activity_home_my_ll);
        assertEquals(2, screen.activity_main_vp.getCurrentItem());
        assertTrue(app.visibleTexts().contains("李墨"));
        app.click(R.id.activity_home_home_ll);
        assertEquals(0, screen.activity_main_vp.getCurrentItem());

        // Back asks before leaving, on every tab; cancel keeps the app open.
        for (int tab : new int[]{R.id.activity_home_home_ll, R.id.activity_home_outside_ll, R.id.activity_home_my_ll}) {
            app.click(tab);
            // Sends the back key straight to onKeyDown, as a press of the device key would.
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(app.visibleTexts().contains("确定要退出应用吗？"));
            app.clickText("取消");
            // Cancel closes the exit prompt, and the screen does not finish.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(screen.isFinishing());
    }

    @Test
    public void homeShowsTheTeacherBannerAndCardsAndOpensTheHomeworkPage() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        dismissReminders();
        List<String> texts = app.visibleTexts();
        // Besides the name, the school and some cards, the home tab shows the text the test
        // expects: a label, a line break, then the login name.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("教师姓名：\nlimo", "杭州市西湖区实验小学", "布置测评", "查看任务", "成长档案")));
        // The banner pages are the school's first banner group, each with its title.
        View home = fragment(main, HomeFragment.class).getView();
        android.support.v4.view.ViewPager pages = ofType(home.findViewById(R.id.banner_guide_content), android.support.v4.view.ViewPager.class);
        // Two banner pages, and the title text below follows whichever page is current.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        assertEquals("艺术素养测评", ((TextView) home.findViewById(R.id.fragment_home_title)).getText().toString());
        pages.setCurrentItem(0);
        assertEquals("欢迎使用教师端", ((TextView) home.findViewById(R.id.fragment_home_title)).getText().toString());

        // The card opens the homework page with the page bridge; the page's backPre closes it.
        app.clickText("布置测评");
        Activity page = app.top();
        assertTrue(String.valueOf(page), page instanceof MakeWorkActivity);
        android.webkit.WebView web = page.findViewById(R.id.wv_make_work);
        assertEquals(AppDriver.server().url() + Constants.H5_MAKE_EXAM, shadowOf(web).getLastLoadedUrl());
        // The bridge is registered on the WebView under MakeWorkActivity.JS_NAME, and its backPre
        // closes the page.
        Object bridge = shadowOf(web).getJavascriptInterface(MakeWorkActivity.JS_NAME);
        ((com.galmetec.teacher.android.js.MakeWorkJs) bridge).backPre();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachLinkCodeOpensItsScreen() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        dismissReminders();
        // Columns: card label, expected screen, then the expected h5_work_tag, taskType and action
        // extras. A null means the extra must be missing, because getStringExtra gives null for an
        // absent key.
        Object[][] cards = {
                {"布置测评", MakeWorkActivity.class, "make", null, "work"},
                {"检查测评", MakeWorkActivity.class, "check", null, null},
                {"布置主观题作业", MakeWorkActivity.class, "make", "sub", "work"},
                {"检查客观题作业", MakeWorkActivity.class, "check", "obj", null},
                {"布置客观题任务", MakeWorkActivity.class, "make", "obj", "work"},
                {"检查主观题任务", MakeWorkActivity.class, "check", "sub", null},
                {"布置任务", TaskSelectContentActivity.class, null, null, "task"},
                {"班级考勤", AttendanceActivity.class, null, null, null},
                {"校园社团", AssociationListActivity.class, null, null, null},
                {"文艺活动", LiteratureListActivity.class, null, null, null},
                {"成长档案", SchoolReportActivity.class, null, null, null},
        };
        for (Object[] card : cards) {
            Intent intent = tapCard(main, (String) card[0]);
            // Each assertion carries the card label, so a failure names the card.
            assertEquals((String) card[0], ((Class<?>) card[1]).getName(), intent.getComponent().getClassName());
            assertEquals((String) card[0], card[2], intent.getStringExtra("h5_work_tag"));
            assertEquals((String) card[0], card[3], intent.getStringExtra("taskType"));
            assertEquals((String) card[0], card[4], intent.getStringExtra("action"));
        }
        // The 课堂表现 card is recognised by its isClassroomPerformance flag, not by its screen.
        assertTrue(tapCard(main, "课堂表现").getBooleanExtra("isClassroomPerformance", false));

        // "查看任务" (with or without published tasks): TasksTest
    }

    @Test
    public void aTeacherWithoutClassesIsToldSo() throws Exception {
        // Edits the record returned by find and keeps the old teaching object. The finally block
        // then sets it back even when the test fails.
        JsonObject school = AppDriver.server().find("teachers", "login_name", "limo").getAsJsonArray("schools").get(0).getAsJsonObject();
        JsonObject teaching = school.getAsJsonObject("teaching");
        // An empty teaching object gives the teacher no classes.
        school.add("teaching", new JsonObject());
        try {
            Activity main = StartLoginTest.login(app, "limo", "meishu2026");
            app.settleNetwork();
            dismissReminders();
            withText(fragment(main, HomeFragment.class).getView(), "布置测评").performClick();
            app.settle();
            // With no classes the card shows a toast instead of opening a screen, so the main
            // screen stays on top.
            assertEquals("您还没有任教班级，请联系管理员", ShadowToast.getTextOfLatestToast());
            assertTrue(app.top() instanceof MainActivity);
        } finally {
            school.add("teaching", teaching);
        }
    }

    @Test
    public void theCardsFollowTheirRatioAndColumns() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        LinearLayout center = fragment(main, HomeFragment.class).getView().findViewById(R.id.home_center_ll);
        // Seven card sections after the banner, two to a row.
        assertEquals(4, center.getChildCount());
        // Seven cards over four rows: 2 + 2 + 2 + 1.
        int[] perRow = {2, 2, 2, 1};
        for (int r = 0; r < perRow.length; r++) {
            assertEquals(perRow[r], ((ViewGroup) center.getChildAt(r)).getChildCount());
        }
        // Height = width * ratio[1] / ratio[0]: 4:5 for the first row, 4:7 for the homework row.
        View exam = ((ViewGroup) center.getChildAt(0)).getChildAt(0);
        // At a width of 300 the first row must be 375 high and the homework card 525 high, from
        // the 4:5 and 4:7 ratios.
        assertEquals(exam.getLayoutParams().width * 5 / 4, exam.getLayoutParams().height);
        View homework = ((ViewGroup) center.getChildAt(2)).getChildAt(1);
        assertEquals(homework.getLayoutParams().width * 7 / 4, homework.getLayoutParams().height);
        assertNotNull(withText(homework, "布置主观题任务"));
    }

    @Test
    public void withoutNetworkTheHomeOffersARetry() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        dismissReminders();
        View home = fragment(main, HomeFragment.class).getView();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so connectivity can be put back later in this test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click(R.id.activity_home_outside_ll);
        // Leaving the home tab and coming back makes the offline panel show.
        app.click(R.id.activity_home_home_ll);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_net).getVisibility());
        app.click(R.id.tv_refresh_net);
        // A retry while still offline gives the network error toast and keeps the panel up.
        assertEquals("网络错误，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_net).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.click(R.id.tv_refresh_net);
        // With the network back, one retry hides the panel and reloads the home.
        assertEquals(View.GONE, home.findViewById(R.id.rl_no_net).getVisibility());
        List<String> texts = app.visibleTexts();
        // The teacher name appears exactly once, so the reload does not add a second header.
        assertEquals(1, texts.stream().filter("教师姓名：\nlimo"::equals).count());
        assertTrue(texts.contains("布置测评"));
    }

    @Test
    public void switchingSchoolReloadsTheHomeForTheNewSchool() throws Exception {
        Activity main = StartLoginTest.login(app, "zhangyue", "yinyue2026");
        app.settleNetwork();
        for (View w : app.windows()) {
            if (w.findViewById(R.id.music_iv) != null) w.findViewById(R.id.music_iv).performClick();
        }
        main = app.settleNetwork();
        dismissReminders();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // These stored year, term and ISTERM values are kept so they can be compared after the
        // switch.
        int year = SPUtils.getInstance().getInt("current_year"), term = SPUtils.getInstance().getInt("current_term");
        int byTerm = SPUtils.getInstance().getInt("ISTERM");
        assertTrue(year > 0);
        // What the first school left behind
        SPUtils.getInstance().put("current_year", 0);
        SPUtils.getInstance().put("current_term", 0);
        SPUtils.getInstance().put("ISTERM", -1);

        // The first ImageButton in the home tab opens the school chooser.
        ofType(fragment(main, HomeFragment.class).getView(), ImageButton.class).performClick();
        // The chooser lists both schools and marks the one chosen last time.
        assertTrue(app.windowTexts().containsAll(Arrays.asList("选择学校", "杭州市西湖区实验小学", "上次选择", "杭州市拱墅区育才学校")));
        app.clickText("杭州市拱墅区育才学校");
        // The confirm button is taken from the first window, the chooser dialog.
        withText(app.windows().get(0), "确认").performClick();
        JsonObject teacher = AppDriver.server().find("teachers", "login_name", "zhangyue");
        // Waits up to 2000 × 5 ms for the server record to show the new school id in lastAId.
        for (int i = 0; i < 2000 && !teacher.get("lastAId").getAsString().equals("school-gongshu-1"); i++) Thread.sleep(5);
        // The server is slow to answer what follows the switch: meanwhile the app restarts its
        // main screen, and Android destroys the one it finished.
        synchronized (AppDriver.server()) {
            for (int i = 0; i < 1000 && !main.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(5);
            }
            assertTrue(main.isFinishing());
            ReflectionHelpers.callInstanceMethod(main, "performDestroy");
        }
        // Once the lock is released, the pending answers arrive and the new main screen loads.
        Activity again = app.settleNetwork();
        dismissReminders();

        assertTrue(again instanceof MainActivity);
        assertFalse(again == main);
        assertEquals("school-gongshu-1", com.galmetec.teacher.android.utils.HttpUtils.getAId());
        assertTrue(app.visibleTexts().contains("杭州市拱墅区育才学校"));
        // The stored teachings list marks the chosen school with "chosed":1.
        assertTrue(SPUtils.getInstance().getString("teachings").contains("\"chosed\":1"));
        // Year, term and ISTERM are back to what the first school had.
        assertEquals(year, SPUtils.getInstance().getInt("current_year"));
        assertEquals(term, SPUtils.getInstance().getInt("current_term"));
        assertEquals(byTerm, SPUtils.getInstance().getInt("ISTERM"));
        // Only music is taught there: the Mine tab offers no subject switch, the session holds that school's classes.
        app.click(R.id.activity_home_my_ll);
        assertEquals(View.GONE, again.findViewById(R.id.select_subtect_tv).getVisibility());
        // The session's teaching now holds only the new school's single music class, grade 7 class
        // 1.
        assertEquals("{\"mu\":{\"7\":[1]}}", com.galmetec.teacher.android.utils.HttpUtils.getUser().getJSONObject("teaching").toString());
        // Sets the teacher's lastAId back so later logins start at the first school again.
        teacher.addProperty("lastAId", "school-xihu-1");
    }

    @Test
    public void theRemindersToBindWechatAndPhoneShowOnce() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        // The first login with neither a phone nor WeChat bound shows both reminders.
        assertTrue(app.windowTexts().containsAll(Arrays.asList("尚未绑定手机号", "尚未绑定微信")));
        app.clickText("去绑定");
        // The phone reminder's 去绑定 opens the bind screen. Finishing that screen brings back the
        // WeChat reminder.
        assertTrue(String.valueOf(app.top()), app.top() instanceof BangDingActivity);
        app.top().finish();
        app.settle();
        // The WeChat reminder leads to the Mine tab.
        assertTrue(app.windowTexts().contains("尚未绑定微信"));
        app.clickText("去绑定");
        // The WeChat reminder's 去绑定 moves to the mine tab and leaves no window open.
        assertEquals(2, ((MainActivity) main).activity_main_vp.getCurrentItem());
        assertTrue(app.windows().isEmpty());

        // Shown once: the next start doesn't ask again.
        app.start(MainActivity.class, new Intent());
        app.settle();
        assertTrue(app.windowTexts().toString(), app.windowTexts().isEmpty());
    }
}
