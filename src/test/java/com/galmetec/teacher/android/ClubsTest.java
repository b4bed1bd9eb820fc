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
import com.galmetec.teacher.android.activity.association.AssociationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** School clubs: the jobs a teacher does from the home card 校园社团, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {

    private final AppDriver app = new AppDriver();

    /** Signs in and taps the home card button 校园社团: the list of my clubs. */
    static Activity openClubs(AppDriver app, String name, String password) throws Exception {
        StartLoginTest.login(app, name, password);
        clickText(app, "校园社团");
        Activity list = app.top();
        assertTrue(String.valueOf(list), list instanceof AssociationListActivity);
        return list;
    }

    /** Opens the club in row `row` of my list. */
    static AssociationActivity openClub(AppDriver app, int row) {
        ListView rows = app.top().findViewById(R.id.association_list_lv);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Activity club = app.settle();
        assertTrue(String.valueOf(club), club instanceof AssociationActivity);
        return (AssociationActivity) club;
    }

    /** Taps the clickable view that shows this text (or holds it) on the top screen. */
    static void clickText(AppDriver app, String text) {
        View view = find(app.top().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + app.visibleTexts());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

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
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 100 : 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        app.settle();
    }

    @Test
    public void browseMyClubs() throws Exception {
        openClubs(app, "limo", "meishu2026");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("西湖小画家", "小百灵合唱团", "指导老师：李墨", "指导老师：张悦")));
        AssociationActivity club = openClub(app, 0);
        assertEquals("team-art-1", club.association.get_id());
        System.out.println(app.visibleTexts());
    }
}
