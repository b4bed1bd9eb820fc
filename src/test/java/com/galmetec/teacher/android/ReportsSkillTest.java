/*
 * Covers the skill-evaluation flow entered from the login screen. skillLogin starts the app with
 * the privacy and guide flags set, requests an SMS code, reads it back from the backend's smsCodes
 * collection and logs in, landing on the evaluation list. The tests then score on site and
 * remotely through the score popup, finish an exam, and filter the history down to one student's
 * read-only scores. Popups are read through Robolectric's latest popup window, and stored scores
 * are looked up by exam id in skillScores.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.skill.SkillEvaluationListActivity;
import com.galmetec.teacher.android.activity.skill.SkillLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.galmetec.teacher.android.activity.skill.SkillHistoryActivity;
import com.galmetec.teacher.android.activity.skill.SkillHistoryDetailActivity;
import com.galmetec.teacher.android.activity.skill.SkillLiveDetailsActivity;
import com.galmetec.teacher.android.activity.skill.SkillOnlineDetailsActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Skill evaluation from the login screen's skill entry. */
@RunWith(RobolectricTestRunner.class)
public class ReportsSkillTest {

    private final AppDriver app = new AppDriver();

    private void sees(String... texts) {
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** From the login screen's skill entry, by phone and SMS code; returns the evaluation list. */
    private Activity skillLogin() {
        // Both flags are set before the app starts, and the splash then leads to the login screen,
        // as asserted.
        SPUtils.getInstance().put("privacy", true);
        SPUtils.getInstance().put("guide", true);
        app.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(app.settle() instanceof LoginActivity);
        Activity login = app.click(R.id.skip_skill_tv);
        assertTrue(String.valueOf(login), login instanceof SkillLoginActivity);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        // Asking for the code makes the backend add an entry to smsCodes.
        app.click(R.id.forget_password_get_tv);
        JsonArray codes = AppDriver.server().collection("smsCodes");
        // Settles up to 20 times with 500 while smsCodes is still empty, then takes the newest
        // code.
        for (int i = 0; i < 20 && codes.size() == 0; i++) app.settle(500);
        String code = BackendServer.str(codes.get(codes.size() - 1).getAsJsonObject(), "code");
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(code);
        // A successful login lands on the evaluation list, which this helper returns.
        Activity list = app.click(R.id.btn_login);
        assertTrue(String.valueOf(list), list instanceof SkillEvaluationListActivity);
        return list;
    }

    private static android.view.View popup() {
        // Content view of the most recent popup, so it must be called after the click that opened
        // the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<JsonObject> scores(String eId) {
        // Every stored score record whose eId matches the exam id.
        return AppDriver.server().filter("skillScores", "eId", eId);
    }

    /** On site: a not-started exam is refused; scores move in steps of 2 within 0 and the maximum;
     *  the first score is posted, a later one put; finishing tells how many are still unscored. */
    @Test
    public void scoreOnSiteAndFinish() throws Exception {
        Activity list = skillLogin();
        sees("现场测评", "远程测评", "三年级音乐现场测评", "三年级音乐期末现场测评");
        ListView rows = list.findViewById(R.id.skip_skill_list);
        // Row 0 is an exam that has not started, so the click only toasts and leaves the list on
        // top.
        app.clickRow(rows, 0);
        assertEquals("测评未开始", ShadowToast.getTextOfLatestToast());
        Activity live = app.clickRow(rows, 1);
        assertTrue(String.valueOf(live), live instanceof SkillLiveDetailsActivity);
        sees("王小明 2026030101", "三年级1班", "测评成绩：- -");

        live.findViewById(R.id.score_tv).performClick();
        android.view.View score = popup();
        // The first item of the score popup starts at 15, with a maximum of 30.
        assertEquals(Arrays.asList("演唱", "音准", "最高30分", "15"), Arrays.asList(text(score, R.id.type0), text(score, R.id.desc1), text(score, R.id.score1), text(score, R.id.score1_et)));
        // Each add raises the item by 2, from 15 to 17.
        score.findViewById(R.id.add1).performClick();
        assertEquals("17", text(score, R.id.score1_et));
        // Ten more adds would reach 37, but the value stops at the maximum of 30.
        for (int i = 0; i < 10; i++) score.findViewById(R.id.add1).performClick();
        assertEquals("30", text(score, R.id.score1_et));
        // Ten deletes bring item 2 down to 0 and no lower; the total of 50 is 30 + 0 + 10 + 10,
        // the four details stored below.
        for (int i = 0; i < 10; i++) score.findViewById(R.id.delete2).performClick();
        assertEquals("0", text(score, R.id.score2_et));
        assertEquals("50分", text(score, R.id.all_score_tv));
        score.findViewById(R.id.score_ok).performClick();
        app.settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The first score creates one record for this exam.
        JsonObject stored = scores("skill-live-1").get(0);
        assertEquals("[30,0,10,10]", stored.get("details").toString());
        assertEquals("330000", BackendServer.str(stored, "ac1"));
        sees("测评成绩50分");

        // a later score replaces the first
        live.findViewById(R.id.score_tv).performClick();
        score = popup();
        // Reopening the popup shows the saved 30, not the starting 15.
        assertEquals("30", text(score, R.id.score1_et));
        // One add on item 2 gives 2, so the sum becomes 52, and the count of records stays 1
        // because the later score replaces the first.
        score.findViewById(R.id.add2).performClick();
        score.findViewById(R.id.score_ok).performClick();
        app.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, scores("skill-live-1").size());
        assertEquals(52, scores("skill-live-1").get(0).get("scoreSum").getAsInt());

        // finish: one of the two students is still unscored
        ((BaseActivity) live).getRightIcon().performClick();
        app.settle();
        // The right icon opens a menu, and its finish item asks for confirmation with the number
        // of unscored students.
        popup().findViewById(R.id.over_iv).performClick();
        app.settle();
        sees("当前还有2名学生未评分，确定结束吗？");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        app.settle();
        assertEquals("测评已完成", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
        // Confirming closes the screen and records the logged-in phone number in the exam's
        // finished list.
        assertEquals("[\"13800000001\"]", AppDriver.server().find("skillExams", "_id", "skill-live-1").get("finished").toString());
    }

    @Test
    public void scoreRemoteSubmissions() throws Exception {
        Activity list = skillLogin();
        ListView remote = null;
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // The remote list lives in the fragment whose ARG_PAGE argument is 1, and fragments
            // without arguments are skipped.
            if (f.getArguments() != null && f.getArguments().getInt("ARG_PAGE", -1) == 1) remote = f.getView().findViewById(R.id.skip_skill_list);
        }
        Activity online = app.clickRow(remote, 0);
        assertTrue(String.valueOf(online), online instanceof SkillOnlineDetailsActivity);
        sees("赵欣怡 2026030201", "演奏", "三年级2班");
        online.findViewById(R.id.score_tv).performClick();
        android.view.View score = popup();
        // One add on item 3 raises it by 2, from 10 to 12.
        score.findViewById(R.id.add3).performClick();
        score.findViewById(R.id.score_ok).performClick();
        app.settle();
        JsonObject stored = scores("skill-remote-1").get(0);
        // The stored record carries the student's id and the category shown on the screen.
        assertEquals("stu-xh-3-2-1", BackendServer.str(stored, "sId"));
        assertEquals("演奏", BackendServer.str(stored, "c_type"));
        assertEquals("[15,15,12,10]", stored.get("details").toString());
    }

    @Test
    public void historyWithFilterAndDetail() throws Exception {
        skillLogin();
        ((BaseActivity) app.top()).getRightText().performClick();
        Activity history = app.settle();
        assertTrue(String.valueOf(history), history instanceof SkillHistoryActivity);
        sees("三年级音乐期中测评", "四年级美术上学年测评");
        ((BaseActivity) history).getRightText().performClick();
        app.settle();
        android.view.View filter = popup();
        // Subject 2 in the filter keeps the first seeded title and drops the second.
        app.clickRow((android.widget.AdapterView<?>) filter.findViewById(R.id.subject_gv), 2);
        filter.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.contains("三年级音乐期中测评") && !shown.contains("四年级美术上学年测评"));
        Activity detail = app.clickRow((ListView) history.findViewById(R.id.skip_skill_list), 0);
        assertTrue(String.valueOf(detail), detail instanceof SkillHistoryDetailActivity);
        // A student with no score in this exam shows a pair of dashes.
        sees("王小明", "三年级1班", "80", "陈雨桐", "- -");
        // one student's scores, read-only
        Activity student = app.clickRow((ListView) detail.findViewById(R.id.skill_history_data_lv), 0);
        assertTrue(String.valueOf(student), student instanceof SkillLiveDetailsActivity);
        sees("王小明 2026030101", "80分", "筛选");
        // Here the screen is read-only: the filter text is shown and the score action text is not.
        assertTrue(app.visibleTexts().toString(), !app.visibleTexts().contains("评分"));
    }
}
