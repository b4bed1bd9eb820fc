/*
 * Drives the teacher app under Robolectric through the growth-record screens against the test
 * backend, and checks both the texts each screen shows and what the backend stores. Each UI test
 * logs in through openReport, which clicks the home entry and requires the report screen on top.
 * Navigation goes through the AppDriver, which returns the top activity after settling. back()
 * finishes a table screen so the report below it is on top again. Popups are reached through
 * Robolectric's latest popup window, so pickInPopup has to run right after the click that opened
 * one. The last test calls ReportDataUtils directly on a hand-built JSON transcript.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmetec.teacher.android.activity.report.CourseStudyActivity;
import com.galmetec.teacher.android.activity.report.HelpActivity;
import com.galmetec.teacher.android.activity.report.OutSchoolActivity;
import com.galmetec.teacher.android.activity.report.OutSchoolStudyActivity;
import com.galmetec.teacher.android.activity.report.PersonalAchievementActivity;
import com.galmetec.teacher.android.activity.report.ProceduralExamActivity;
import com.galmetec.teacher.android.activity.report.ProcessExamTotalActivity;
import com.galmetec.teacher.android.activity.report.SchoolReportActivity;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Growth records: the class transcript, its tables, one student's achievement and final score. */
@RunWith(RobolectricTestRunner.class)
public class ReportsGrowthTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver and no
     * screen state carries over between tests.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Logs in as the seeded teacher and opens the growth record; if that fails, the assertion
     * message prints the activity that is actually on top.
     */
    private Activity openReport() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        Activity report = app.clickText("成长档案");
        assertTrue(String.valueOf(report), report instanceof SchoolReportActivity);
        return report;
    }

    /** Picks a row of the list in the drop-down popup showing now. */
    private Activity pickInPopup(int listId, int position) {
        // Takes the most recent popup the shadowed application has seen, so a popup opened later
        // would be picked instead of the one intended.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(listId);
        // Gives the popup's list a size by hand, 400 by 1000 pixels, before a row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        // Builds a fresh row view from the adapter and passes the position as both the position
        // and the id that the item-click listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Lets the app handle the pick and returns whichever activity is on top afterwards.
        return app.settle();
    }

    private void sees(String... texts) {
        // Passes when every given text is among the visible texts, in any order; on failure the
        // message lists everything that was shown.
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Finishing the given screen and settling returns the screen below it, which is how each table
     * goes back to the report.
     */
    private Activity back(Activity screen) {
        screen.finish();
        return app.settle();
    }

    @Test
    public void classTranscriptWithItsTables() throws Exception {
        Activity report = openReport();
        // The report opens on the first seeded class and its current term, with one button for
        // each table.
        sees("3年级1班", "三年级上学期", "美术", "过程性评价", "课程学习", "考试", "活动", "校外学习");

        // Each table button must open its own activity, and back(app.top()) returns to the report
        // before the next button is clicked.
        assertTrue(app.click(R.id.school_report_procedural_tv) instanceof ProcessExamTotalActivity);
        sees("王小明", "陈雨桐", "92.0", "刘子航", "0.0");
        back(app.top());
        assertTrue(app.click(R.id.school_report_lesson_study_tv) instanceof CourseStudyActivity);
        sees("出勤", "作业", "预习", "复习", "18/20", "90%", "20/20", "100%");
        // Switching to the homework tab swaps the attendance figures for the homework ones inside
        // the same activity.
        app.clickText("作业");
        sees("9/10", "90%", "10/10", "95%");
        back(app.top());
        assertTrue(app.click(R.id.school_report_exam_tv) instanceof ProceduralExamActivity);
        sees("普通测验", "测验1", "测验2", "90", "-", "95", "85");
        app.clickText("技能测评");
        List<String> skill = app.visibleTexts();
        // On the skill tab the score column must appear and the quiz columns must be gone, so the
        // check goes both ways.
        assertTrue(skill.toString(), skill.containsAll(Arrays.asList("得分", "76")));
        assertFalse(skill.toString(), skill.contains("测验1"));
        // coming back to the screen keeps the skill tab's table
        app.resumeTop();
        // The whole visible list is compared, so the resume must neither fall back to the default
        // tab nor add or drop any text.
        assertEquals(skill, app.visibleTexts());
        back(app.top());
        assertTrue(app.click(R.id.school_report_activity_tv) instanceof OutSchoolActivity);
        sees("社团", "校外活动", "王小明", "3", "2");
        back(app.top());
        assertTrue(app.click(R.id.school_report_external_study_tv) instanceof OutSchoolStudyActivity);
        back(app.top());

        // the other class from the class picker
        ((BaseActivity) report).getRightText().performClick();
        // Row 1 of the class popup selects the second class, and the report header reloads with
        // that class and its term.
        pickInPopup(R.id.popupwindow_select_grade_lv, 1);
        sees("5年级2班", "五年级上学期");
        app.click(R.id.school_report_procedural_tv);
        // The procedural table now lists the second class's students instead of the first class's.
        sees("何佳琪", "许文博", "韩梦琪");
        // its skill tab, where no student has a skill score yet
        back(app.top());
        assertTrue(app.click(R.id.school_report_exam_tv) instanceof ProceduralExamActivity);
        app.clickText("技能测评");
        // With no skill score stored, a student's row shows a dash.
        sees("得分", "何佳琪", "-");
    }

    @Test
    public void studentAchievementAndFinalScore() throws Exception {
        openReport();
        // The totals list has to hold child views at this point, because row 0 is taken with
        // getChildAt and not through the adapter.
        Activity totals = app.click(R.id.school_report_procedural_tv);
        ListView list = totals.findViewById(R.id.process_exam_total_data_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity person = app.settle();
        assertTrue(String.valueOf(person), person instanceof PersonalAchievementActivity);
        // These are the first student's figures for the current term as the seed holds them,
        // including the stored final score of 87.5.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("王小明", "三年级1班", "三年级上学期",
                "87.5", "18/20", "9/10", "4/5", "80%", "3/4", "75%", "90", "88", "76")));

        // The mark icon opens the score popup prefilled with the stored final score, next to the
        // suggested score.
        person.findViewById(R.id.personal_achievement_mark_iv).performClick();
        EditText score = person.findViewById(R.id.popupwindow_score_et);
        assertEquals("87.5", score.getText().toString());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("建议分数：85分"));
        // A trailing point passes the input rules, and the value is stored as the integer 95, as
        // the backend check below shows.
        score.setText("95.");
        app.click(R.id.popupwindow_confirm_bt);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = AppDriver.server().find("transcripts", "_id", "tr-1");
        assertEquals("95", BackendServer.str(stored, "finalscore"));
        // scoredBy holds the id of a teacher record, and that record's login name must be the
        // teacher who logged in.
        assertEquals("limo", BackendServer.str(AppDriver.server().find("teachers", "_id", BackendServer.str(stored, "scoredBy")), "login_name"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("95"));

        // an earlier term is shown read-only; back on the current term the score can be set again
        ((BaseActivity) person).getRightText().performClick();
        // Row 1 of the term popup is an earlier term, where the mark icon is hidden; row 0 below
        // brings back the current term and the icon.
        pickInPopup(R.id.popupwindow_select_grade_lv, 1);
        sees("二年级下学期", "80", "15/20", "75%");
        assertEquals(View.GONE, person.findViewById(R.id.personal_achievement_mark_iv).getVisibility());
        ((BaseActivity) person).getRightText().performClick();
        pickInPopup(R.id.popupwindow_select_grade_lv, 0);
        assertEquals(View.VISIBLE, person.findViewById(R.id.personal_achievement_mark_iv).getVisibility());
        // the skill score of the current term shows again (the earlier term had none)
        List<String> current = app.visibleTexts();
        // The empty-data text of the earlier term must not linger after switching back.
        assertTrue(current.toString(), current.contains("76") && !current.contains("暂无数据"));

        assertTrue(app.click(R.id.personal_achievement_help) instanceof HelpActivity);
    }

    /** The final score: a second point or a leading point is refused, one digit keeps one decimal, over 100 is refused. */
    @Test
    public void finalScoreInputRules() throws Exception {
        openReport();
        Activity totals = app.click(R.id.school_report_procedural_tv);
        ListView list = totals.findViewById(R.id.process_exam_total_data_lv);
        // Opens the second student, whose stored final score is 92, so the last check proves that
        // the refused 100.5 left it unchanged.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity person = app.settle();
        person.findViewById(R.id.personal_achievement_mark_iv).performClick();
        EditText score = person.findViewById(R.id.popupwindow_score_et);
        score.setText("");
        // With the field empty, a leading point is dropped by the input rules.
        score.append(".");
        assertEquals("", score.getText().toString());
        score.append("9.5");
        // A second point after 9.5 is dropped.
        score.append(".");
        assertEquals("9.5", score.getText().toString());
        // A second digit after the point is dropped, so the value keeps one decimal.
        score.append("5");
        assertEquals("9.5", score.getText().toString());

        // 100.5 passes the character rules, so it is the confirm check that refuses it with a
        // toast.
        score.setText("100.5");
        app.click(R.id.popupwindow_confirm_bt);
        assertEquals("分数不能超过100分", ShadowToast.getTextOfLatestToast());
        assertEquals("92", BackendServer.str(AppDriver.server().find("transcripts", "_id", "tr-3"), "finalscore"));
    }

    /** ReportDataUtils: a student's figures are the entry of the transcript's grade and term; rates round; no data gives no rows. */
    @Test
    public void transcriptListsAndRates() throws Exception {
        // The transcript's grade 3 and term 2 pick which detail entry counts: for student a that
        // is the second entry, not the term 1 one; student b has no detail at all.
        JSONObject transcript = new JSONObject("{grade:3, term:2, data:[{sId:'a', name:'甲', detail:["
                + "{grade:3, term:1, checkin:1, uncheckin:1, workcommits:1, workExamTotal:3, workScore:1, workExamScore:3},"
                + "{grade:3, term:2, checkin:2, uncheckin:1, workcommits:2, workExamTotal:3, workScore:2, workExamScore:3, Review:0, ReviewTotal:0}]},"
                + "{sId:'b', name:'乙'}]}");
        CourseStudyModel a = ReportDataUtils.getAttendanceList(transcript).get(0);
        // Attendance is checkin out of checkin plus uncheckin, 2 of 3, and 2/3 = 66.7% rounds to
        // 67%; the term 1 entry would have given 1/2 and 50%.
        assertEquals(Arrays.asList("2/3", "67%"), Arrays.asList(a.getText1(), a.getText2()));
        CourseStudyModel work = ReportDataUtils.getWorkList(transcript).get(0);
        // Homework shows commits over workExamTotal (2/3, 67%), then workScore over workExamScore
        // (2/3, which also rounds to 67%).
        assertEquals(Arrays.asList("2/3", "67%", "67%"), Arrays.asList(work.getText1(), work.getText2(), work.getText3()));
        CourseStudyModel review = ReportDataUtils.getReviewList(transcript).get(0);
        // A review total of 0 gives 0/0 and 0% instead of a division error.
        assertEquals(Arrays.asList("0/0", "0%"), Arrays.asList(review.getText1(), review.getText2()));
        // Student b, with no detail, still gets a row, filled with 0/0.
        assertEquals("0/0", ReportDataUtils.getAttendanceList(transcript).get(1).getText1());
        // A null transcript gives an empty list rather than an exception.
        assertEquals(0, ReportDataUtils.getNormalexamList(null).size());
        // Grade 3 and term 2 map to the third-grade second-term label; the third argument may be
        // null.
        assertEquals("三年级下学期", ReportDataUtils.getGradeAndTerm(3, 2, null));
    }
}
