/*
 * Checks the honours flow reached from the More tab. The honours page's JavaScript bridge is
 * called directly to open one student's certificates, and single certificates are passed or
 * rejected through a detail screen and a confirm dialog. After each review the certificate's
 * stored reviewStatus is read back from the backend, along with the toast and the screen left on
 * top.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galmetec.teacher.android.activity.outside.HonorDetailActivity;
import com.galmetec.teacher.android.activity.outside.PersonHonorActivity;
import com.galmetec.teacher.android.activity.outside.StudentHonorActivity;
import com.galmetec.teacher.android.js.MakeWorkJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Honours from the More tab: the honours page, one student's certificates, pass or reject one. */
@RunWith(RobolectricTestRunner.class)
public class ReportsHonorTest {

    private final AppDriver app = new AppDriver();

    private void sees(String... texts) {
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Reads a certificate's stored reviewStatus; these tests expect 1 after a pass and 2 after a
     * reject or a refused change.
     */
    private static int status(String id) {
        return AppDriver.server().find("certificates", "_id", id).get("reviewStatus").getAsInt();
    }

    /** The honours page, then the student the page picks (through its bridge). */
    private Activity studentCertificates() throws Exception {
        // Card 1 of row 0 on the More tab is the honours page.
        Activity page = ReportsOutsideTest.moreCard(app, 0, 1);
        assertTrue(String.valueOf(page), page instanceof StudentHonorActivity);
        // Calls the bridge method as the page's script would, with the student id, the name, an
        // empty third argument and the numbers 3 and 1.
        new MakeWorkJs().studentHonor("stu-xh-3-1-1", "王小明", "", 3, 1);
        Activity person = app.settle();
        assertTrue(String.valueOf(person), person instanceof PersonHonorActivity);
        return person;
    }

    private Activity open(Activity person, int position) {
        // Uses the outside test's layout helper so the RecyclerView has a bound row at this
        // position before it is clicked.
        ReportsOutsideTest.row(person, R.id.student_honor_lv, position).performClick();
        Activity detail = app.settle();
        assertTrue(String.valueOf(detail), detail instanceof HonorDetailActivity);
        return detail;
    }

    @Test
    public void certificatesByReviewStateAndTheirReview() throws Exception {
        Activity person = studentCertificates();
        sees("王小明", "三年级(1)班", "少儿书画大赛一等奖");
        // Each state tab lists a different seeded certificate, and the waiting tab is picked again
        // before the pass.
        app.click(R.id.student_honor_yes_tv);
        sees("区艺术节绘画展入选");
        app.click(R.id.student_honor_no_tv);
        sees("校园海报设计优秀奖");

        // pass the waiting one
        app.click(R.id.student_honor_to_tv);
        open(person, 0);
        sees("美术", "少儿书画大赛一等奖");
        app.click(R.id.honor_bottom_pass_bt);
        // The yes button of the confirm dialog sends the review, and settling lets the request
        // finish before the store is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        app.settle();
        assertEquals(1, status("cert-1"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // After a successful review the detail screen closes and the student's list is on top
        // again.
        assertTrue(app.top() == person);
        app.click(R.id.student_honor_to_tv);
        // The waiting tab then shows its empty view.
        assertEquals(View.VISIBLE, person.findViewById(R.id.activity_student_no_rl).getVisibility());

        // reject a passed one
        app.click(R.id.student_honor_yes_tv);
        // Position 1 of the passed tab is cert-2, and rejecting it stores status 2.
        open(person, 1);
        sees("区艺术节绘画展入选", "驳回");
        app.click(R.id.honor_bottom_dis_pass_bt);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        app.settle();
        assertEquals(2, status("cert-2"));
    }

    /** Only certificates of the current school year and term may still be changed. */
    @Test
    public void anEarlierTermStaysAsItWas() throws Exception {
        Activity person = studentCertificates();
        app.click(R.id.student_honor_no_tv);
        open(person, 0);
        app.click(R.id.honor_bottom_pass_bt);
        // The pass is refused by a dialog because this certificate belongs to an earlier term.
        sees("修改失败\n只能修改当前学期审核结果");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        app.settle();
        // The stored status stays 2, and the detail screen stays open after the dialog is
        // dismissed.
        assertEquals(2, status("cert-3"));
        assertTrue(app.top() instanceof HonorDetailActivity);
    }
}
