/*
 * A single Robolectric test opens PersonalActivity with the extras that a list's head click sends.
 * It shows a student's outside-school post, then adds a comment, passes the post and rejects it,
 * all on the first post row. After each step it checks the seeded post on the in-memory server.
 * The order matters: the type icon first confirms a pass, and clicking it again on the passed post
 * opens the reject screen.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.activity.activities.PersonalActivity;
import com.galmetec.teacher.android.activity.outside.RejectDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A student's outside-school posts, opened from the student's head in an outside-activity list. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOutsidePostsTest {

    private final AppDriver app = new AppDriver();

    /**
     * Header views come first among the list's children, so the child at index
     * getHeaderViewsCount() is the first post row when the list is scrolled to the top. Settling
     * lets whatever the click opens appear.
     */
    private void clickInRow(int id) {
        ListView list = app.top().findViewById(R.id.lv_personal_activities_display);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void listCommentPassAndReject() throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        // The seeded post is given the current year and term before the screen opens, so the
        // screen's query for this term returns it.
        JsonObject post = AppDriver.server().find("moments", "_id", "moment-xh-1");
        post.addProperty("year", SPUtils.getInstance().getInt("current_year"));
        post.addProperty("term", SPUtils.getInstance().getInt("current_term"));
        // the intent the lists' head click sends
        app.start(PersonalActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra("id", "stu-xh-4-1-1").putExtra("icon", "").putExtra("name", "吴俊杰")
                .putExtra("sn", "2026040101").putExtra("gender", 1).putExtra("classInf", "四年级1班"));
        app.settle();
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("吴俊杰", "参观美术馆并临摹了一幅画", "西湖美术馆")));
        // the post's school year starts in its year
        int year = post.get("year").getAsInt();
        // The school-year label runs from the post's year to the next one: a year N gives a label
        // starting "N-(N+1)学年".
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(t -> t.startsWith(year + "-" + (year + 1) + "学年")));

        clickInRow(R.id.ll_outside_comment);
        ((EditText) app.top().findViewById(R.id.circleEt)).setText("临摹得很认真");
        app.click(R.id.sendIv);
        assertEquals("临摹得很认真", post.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(t -> t.contains("临摹得很认真")));

        // On the post not yet passed, the type icon asks for confirmation; confirming sets passed
        // to 1.
        clickInRow(R.id.iv_type);
        app.clickInDialog(R.id.yes);
        assertEquals(1, post.get("passed").getAsInt());

        // On the post just passed, the same icon opens the reject screen instead of a dialog.
        clickInRow(R.id.iv_type);
        Activity reject = app.top();
        assertTrue(String.valueOf(reject), reject instanceof RejectDetailActivity);
        ((EditText) reject.findViewById(R.id.et_content)).setText("照片与活动不符");
        app.click(R.id.tv_confirm);
        app.clickInDialog(R.id.yes);
        assertTrue(reject.isFinishing());
        // Rejecting sets passed back to 0 and closes the reject screen.
        assertEquals(0, post.get("passed").getAsInt());
        // the list hears of the rejection and reloads: the reason shows under the post
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(t -> t.contains("照片与活动不符")));
    }
}
