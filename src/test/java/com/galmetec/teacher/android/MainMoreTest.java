/*
 * Logs in, opens the More tab and checks its banner, its two-by-two card grid and what each card
 * opens. The test takes the four cards by their place in the grid. The census card is checked only
 * by the intent it starts. The other three cards go through opensPage, which taps the card and
 * checks that the WebView loaded the test server's address plus a page constant. It then closes
 * the screen through the page bridge.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.activity.outside.OutsideCensusActivity;
import com.galmetec.teacher.android.activity.outside.StudentHonorActivity;
import com.galmetec.teacher.android.fragment.OutsideFragment;
import com.galmetec.teacher.android.js.MakeWorkJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More tab: its grid from the school's moments page, its banner, and the screens its cards open. */
@RunWith(RobolectricTestRunner.class)
public class MainMoreTest {

    /**
     * One driver per test instance; the helper and the test both act through it.
     */
    private final AppDriver app = new AppDriver();

    /** Opens the page of a card, checks its address and bridge, and closes it through the bridge as the page does. */
    private void opensPage(View card, Class<? extends Activity> screen, int webView, String page) {
        card.performClick();
        Activity top = app.settle();
        // The failure message is the actual top activity, so a wrong screen shows up by name.
        assertTrue(String.valueOf(top), screen.isInstance(top));
        WebView web = top.findViewById(webView);
        assertEquals(AppDriver.server().url() + page, shadowOf(web).getLastLoadedUrl());
        ((MakeWorkJs) shadowOf(web).getJavascriptInterface(MakeWorkActivity.JS_NAME)).backPre();
        assertTrue(top.isFinishing());
    }

    @Test
    public void theMoreTabShowsItsCardsAndOpensTheirScreens() throws Exception {
        Activity main = StartLoginTest.login(app, "limo", "meishu2026");
        app.settleNetwork();
        while (!app.windowTexts().isEmpty()) app.clickText("以后再说");
        app.click(R.id.activity_home_outside_ll);
        View more = MainShellTest.fragment(main, OutsideFragment.class).getView();
        // The second banner group fills the banner; four cards, two to a row.
        ViewPager pages = MainShellTest.ofType(more.findViewById(R.id.banner_guide_content), ViewPager.class);
        assertEquals(1, pages.getAdapter().getCount());
        LinearLayout grid = more.findViewById(R.id.home_center_ll);
        assertEquals(2, grid.getChildCount());
        View census = ((ViewGroup) grid.getChildAt(0)).getChildAt(0), honour = ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        View circle = ((ViewGroup) grid.getChildAt(1)).getChildAt(0), survey = ((ViewGroup) grid.getChildAt(1)).getChildAt(1);
        // Cards keep a 4:5 width-to-height ratio: a width of 400 must give a height of 500.
        assertEquals(census.getLayoutParams().width * 5 / 4, census.getLayoutParams().height);

        // Emptying the queue first means the next read returns the intent from this click, not one
        // left over from login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        census.performClick();
        Intent stats = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OutsideCensusActivity.class.getName(), stats.getComponent().getClassName());

        opensPage(honour, StudentHonorActivity.class, R.id.wv_studenthonor, Constants.H5_EXTRAPOINT);
        opensPage(circle, MakeWorkActivity.class, R.id.wv_make_work, Constants.H5_CRAFT_ACTIVITY);
        opensPage(survey, MakeWorkActivity.class, R.id.wv_make_work, Constants.H5_QUESTIONNAIRE);
    }
}
