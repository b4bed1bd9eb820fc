/*
 * Robolectric tests that drive the arts-activity screens through AppDriver, from the home card
 * through the list, the create, detail and edit screens, the class-and-student picker, and the
 * publish screen with its album and camera. After each step they check the records held by the
 * in-memory BackendServer. Each test signs in first. It seeds its activities by copying a stored
 * one and stamping it with the current year and term read from SPUtils. Only then does it open the
 * list, so the list's first load already contains the seeded titles. Several tests keep a record
 * they found before the app saves and read it again afterwards, so they expect the app's saves to
 * show up in that object.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetec.teacher.android.activity.literature.AddStudentActivity;
import com.galmetec.teacher.android.activity.literature.CreateLiteratureActActivity;
import com.galmetec.teacher.android.activity.literature.DetailClassStudentActivity;
import com.galmetec.teacher.android.activity.literature.LiteratureListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

import backend.BackendServer;

/** Arts activities as a teacher runs them, from the home card 文艺活动. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceArtsTest {

    /**
     * JUnit builds a new test instance for every test method, so each test drives its own
     * AppDriver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Signs in, inserts one seeded activity per title, then opens the list from the home card.
     * Seeding happens between sign-in and opening the list so the year and term are read after
     * sign-in, and the list loads the new rows on its first fetch. With no titles the list shows
     * only what the server already had.
     */
    private Activity openList(String... seeded) throws Exception {
        StartLoginTest.login(app, "limo", "meishu2026");
        for (String title : seeded) {
            anActivity(title);
        }
        Activity list = app.clickText("文艺活动");
        assertTrue(String.valueOf(list), list instanceof LiteratureListActivity);
        return list;
    }

    /**
     * setText still runs the EditText's input filters, which the 120-character test relies on to
     * see the text cut short.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A fresh activity of limo's with two members of grade 3 class 1, as the seed has one. */
    private static JsonObject anActivity(String title) {
        // The seed is deep-copied so the stored original stays untouched for other copies, and it
        // gets a fresh id so the insert adds a new record rather than clashing with the seed's id.
        JsonObject act = AppDriver.server().find("artperformances", "_id", "art-xh-1").deepCopy();
        act.addProperty("_id", BackendServer.newId());
        act.remove("c");
        act.addProperty("title", title);
        // Stamping the copy with the year and term from SPUtils places it in the term the list
        // shows; without this the copy would keep the seed's own year and term.
        act.addProperty("year", com.blankj.utilcode.util.SPUtils.getInstance().getInt("current_year"));
        act.addProperty("term", com.blankj.utilcode.util.SPUtils.getInstance().getInt("current_term"));
        return AppDriver.server().insert("artperformances", act);
    }

    /**
     * Sets start and end on the same day, start on the full hour and end at half past, so times(9,
     * 11) yields 09:00 and 11:30 as the create test asserts. times(15, 9) yields an end of 09:30
     * before a start of 15:00. The month argument is zero-based: index 11 is checked against the
     * twelfth month.
     */
    private void times(int startHour, int endHour) {
        app.click(R.id.start_time_rel);
        app.pickDate(2026, 11, 20);
        app.pickTime(startHour, 0);
        app.click(R.id.end_time_rel);
        app.pickDate(2026, 11, 20);
        app.pickTime(endHour, 30);
    }

    @Test
    public void createActivityWithStudentsPickedByClass() throws Exception {
        openList();
        Activity create = app.click(R.id.create_act_tv);
        assertTrue(String.valueOf(create), create instanceof CreateLiteratureActActivity);
        type(create, R.id.act_title_tv, "新年画展");
        type(create, R.id.address_et, "学校美术馆");
        type(create, R.id.act_details_et, "展出三年级学生的新年画作");
        times(9, 11);

        Activity pick = app.click(R.id.add_student_tv);
        assertTrue(String.valueOf(pick), pick instanceof AddStudentActivity);
        // Grade five class two is picked first on purpose; the picker refuses it with a dialog,
        // which is dismissed before a valid class is picked.
        app.click(R.id.select_grade_fl);
        app.clickTextInPopup("五年级");
        app.click(R.id.select_class_fl);
        app.clickTextInPopup("2班");
        // a class whose marks wait for approval can't be added
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("无法选择这个班级"));
        app.clickInDialog(R.id.yes);
        app.click(R.id.select_grade_fl);
        app.clickTextInPopup("三年级");
        app.click(R.id.select_class_fl);
        app.clickTextInPopup("1班");
        // All three students of the class start ticked, so the button reads three selected;
        // tapping one student below unticks them, leaving two.
        assertTrue(app.visibleTexts().containsAll(List.of("王小明", "陈雨桐", "刘子航", "已选3人，提交")));
        app.clickText("刘子航");
        app.click(R.id.select_student_tv);
        // Hands the picker's result back to the create screen, which then lists the class with its
        // count of two.
        app.returnResult(pick);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("三年级1班", "2人")));

        app.clickText("发布");
        assertTrue(create.isFinishing());
        JsonObject saved = AppDriver.server().find("artperformances", "title", "新年画展");
        // Both this parse and the app use the JVM's default time zone, so the epoch values agree
        // whatever zone the test runs in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        assertEquals(format.parse("2026年12月20日 09:00").getTime(), saved.get("begin_time").getAsLong());
        assertEquals(format.parse("2026年12月20日 11:30").getTime(), saved.get("end_time").getAsLong());
        assertEquals(2, saved.get("total_member").getAsInt());
        // members is a list of class groups, each holding its own members list; only one class was
        // picked, so group 0 holds the two students still ticked.
        JsonArray members = saved.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("members");
        assertEquals("[王小明, 陈雨桐]", List.of(members.get(0).getAsJsonObject().get("name").getAsString(),
                members.get(1).getAsJsonObject().get("name").getAsString()).toString());
        assertEquals("ar", saved.get("type").getAsString());
        assertTrue(app.visibleTexts().contains("新年画展"));
    }

    /** A music and art teacher, signed in again after choosing art, picks the grade only art has her in; the class picker lists its class. */
    @Test
    public void pickClassOfAGradeOneSubjectTeaches() throws Exception {
        // The first sign-in lands on the subject choice, where tapping the art icon stores the
        // subject; the second sign-in then goes straight home.
        StartLoginTest.login(app, "zhangyue", "yinyue2026");
        app.tap(R.id.art_iv);
        // the next start asks no more which subject
        StartLoginTest.login(app, "zhangyue", "yinyue2026");
        app.clickText("文艺活动");
        app.click(R.id.create_act_tv);
        app.click(R.id.add_student_tv);
        app.click(R.id.select_grade_fl);
        app.clickTextInPopup("四年级");
        app.click(R.id.select_class_fl);
        // windowTexts reads the open popup window, where the class list appears, rather than the
        // activity's own views.
        assertTrue(app.windowTexts().toString(), app.windowTexts().contains("1班"));
    }

    @Test
    public void viewActivityAndItsMembersPerClass() throws Exception {
        openList("春季合唱节");
        Activity detail = app.clickText("春季合唱节");
        // The detail screen is the same activity class as the create screen, opened in a read
        // mode.
        assertTrue(String.valueOf(detail), detail instanceof CreateLiteratureActActivity);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("春季合唱节", "李墨", "学校操场", "2人", "第一天的写生作品")));
        Activity members = app.clickText("三年级1班");
        assertTrue(String.valueOf(members), members instanceof DetailClassStudentActivity);
        // the grade, then the class name the school gives
        assertEquals("三年级1班", ((TextView) members.findViewById(R.id.base_title_tv)).getText().toString());
        assertTrue(app.visibleTexts().containsAll(List.of("王小明", "陈雨桐")));
        // The seed copy carries only two members, so the class's third student is absent from the
        // member list.
        assertFalse(app.visibleTexts().contains("刘子航"));
    }

    /** An edit cancelled brings back the detail's publish button with nothing saved; an edit saved is stored. */
    @Test
    public void editActivity() throws Exception {
        // The found record is kept and read again after each edit, so the test sees both the
        // cancelled edit and the saved one.
        openList("秋季写生");
        JsonObject act = AppDriver.server().find("artperformances", "title", "秋季写生");
        Activity detail = app.clickText("秋季写生");
        app.click(R.id.base_right_icon_iv);
        app.clickInPopup(R.id.edit_tv);
        type(detail, R.id.act_title_tv, "秋季写生(取消)");
        app.clickText("取消");
        // Cancelling swaps the buttons back: the publish button returns and the save-edit button
        // is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_push).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.release_edit_tv).getVisibility());
        assertEquals("秋季写生", act.get("title").getAsString());
        app.click(R.id.base_right_icon_iv);
        app.clickInPopup(R.id.edit_tv);
        // Reopening edit shows the stored title again, so cancel discarded the text typed into the
        // field.
        assertEquals("秋季写生", ((TextView) detail.findViewById(R.id.act_title_tv)).getText().toString());
        type(detail, R.id.act_title_tv, "秋季写生(改期)");
        type(detail, R.id.address_et, "西湖边");
        app.click(R.id.release_edit_tv);
        assertTrue(detail.isFinishing());
        assertEquals("秋季写生(改期)", act.get("title").getAsString());
        assertEquals("西湖边", act.get("where").getAsString());
        // The member count stays at two because the edit changes only title and address.
        assertEquals(2, act.get("total_member").getAsInt());
        assertTrue(app.visibleTexts().contains("秋季写生(改期)"));
    }

    @Test
    public void deleteActivity() throws Exception {
        openList("冬季剪纸");
        JsonObject act = AppDriver.server().find("artperformances", "title", "冬季剪纸");
        Activity detail = app.clickText("冬季剪纸");
        app.click(R.id.base_right_icon_iv);
        app.clickInPopup(R.id.delete_tv);
        app.clickInDialog(R.id.yes);
        assertTrue(detail.isFinishing());
        // Looking up the deleted id returns null, so the record is gone from the server and not
        // just from the list.
        assertNull(AppDriver.server().find("artperformances", "_id", act.get("_id").getAsString()));
        assertFalse(app.visibleTexts().contains("冬季剪纸"));
    }

    /** An end before the start is refused before anything is sent; the filter stays hidden while the code closes it. */
    @Test
    public void endBeforeStartIsRefused() throws Exception {
        Activity list = openList();
        // The list's right text, the filter, stays hidden.
        assertEquals(View.GONE, ((BaseActivity) list).getRightText().getVisibility());
        Activity create = app.click(R.id.create_act_tv);
        type(create, R.id.act_title_tv, "倒序的活动");
        type(create, R.id.address_et, "操场");
        type(create, R.id.act_details_et, "结束早于开始");
        // Start at 15:00 and end at 09:30 on the same day, so the end precedes the start.
        times(15, 9);
        app.clickText("发布");
        // The create screen stays open, and the toast and the missing record show that nothing was
        // sent.
        assertFalse(create.isFinishing());
        assertEquals(create.getString(R.string.literature_time_edit_toast), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.server().find("artperformances", "title", "倒序的活动"));
    }

    /** Opens the album from the add tile of the publish screen and ticks the first photos. */
    private Activity tickPhotos(Activity push, int count) {
        // The add tile is always the grid's last child, so clicking the last child opens the
        // choice popup; settle lets the popup appear before its photo entry is clicked.
        android.widget.GridView grid = push.findViewById(R.id.activity_send_content_gv);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_association_gv_iv).performClick();
        app.settle();
        Activity album = app.clickInPopup(R.id.photo_tv);
        assertTrue(String.valueOf(album), album instanceof com.galmetec.teacher.android.activity.association.detail.SelectPictureActivity);
        android.view.ViewGroup list = album.findViewById(R.id.activity_select_picture_rv);
        // Ticks the first count rows in order, settling after each tick so the album updates its
        // selection before the next click. With count 10 all ten are ticked, and the cap shows up
        // in the publish grid, not here.
        for (int i = 0; i < count; i++) {
            list.getChildAt(i).findViewById(R.id.item_select_picture_check_iv).performClick();
            app.settle();
        }
        // Finishing the album and delivering its result puts the chosen items onto the publish
        // screen.
        app.click(R.id.activity_select_picture_bottom_finish_tv);
        return app.returnResult(album);
    }

    /** Publishes what the publish screen holds; it closes, and the activity's newest item holds the text. */
    private JsonObject publish(Activity push, JsonObject act, String text) {
        // The publish screen must close on success. The new item is taken from the end of the
        // assets array, so the newest item is appended last.
        app.clickText("发布");
        assertTrue(push.isFinishing());
        JsonArray assets = act.getAsJsonArray("assets");
        JsonObject published = assets.get(assets.size() - 1).getAsJsonObject();
        assertEquals(text, published.get("text").getAsString());
        return published;
    }

    @Test
    public void publishTextAndPhotos() throws Exception {
        // The album is written before the app starts so the first album query sees the three
        // photos.
        List<java.io.File> photos = AttendanceMediaStore.photos(3);
        openList("元旦音乐会");
        JsonObject act = AppDriver.server().find("artperformances", "title", "元旦音乐会");
        Activity detail = app.clickText("元旦音乐会");
        Activity push = app.click(R.id.edit_push);
        type(push, R.id.activity_send_content_et, "排练现场");
        // The counter is the typed length over the 120 limit; the four-character text gives 4/120.
        assertEquals("4/120", ((TextView) push.findViewById(R.id.nub_tv)).getText().toString());
        tickPhotos(push, 2);
        JsonObject published = publish(push, act, "排练现场");
        assertEquals(push.getString(R.string.dynamic_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, published.getAsJsonArray("images").size());
        for (int i = 0; i < 2; i++) {
            String url = published.getAsJsonArray("images").get(i).getAsString();
            // Each image URL of the published item must resolve to a file the server stored, not
            // merely appear in the record.
            assertTrue(url, AppDriver.server().file(url) != null);
        }
        // After publishing, the detail screen is on top again and shows the new text.
        assertTrue(app.top() == detail);
        assertTrue(app.visibleTexts().contains("排练现场"));
    }

    @Test
    public void publishOneVideo() throws Exception {
        // The album holds only one video, so ticking the first item below picks that video.
        AttendanceMediaStore.video();
        openList("合唱比赛");
        JsonObject act = AppDriver.server().find("artperformances", "title", "合唱比赛");
        app.clickText("合唱比赛");
        Activity push = app.click(R.id.edit_push);
        type(push, R.id.activity_send_content_et, "比赛录像");
        tickPhotos(push, 1);
        // A picked video shows the video panel on the publish screen.
        assertEquals(View.VISIBLE, push.findViewById(R.id.video_rel).getVisibility());
        JsonObject published = publish(push, act, "比赛录像");
        String url = published.getAsJsonArray("videos").get(0).getAsString();
        assertTrue(url, url.endsWith(".mp4") && AppDriver.server().file(url) != null);
    }

    /** Opens the publish screen of a fresh activity with this text typed, then the camera from its add tile. */
    private Activity cameraOnPush(String title, String text) {
        // Prepares the camera the way ClubsMediaTest does before the camera screen can open. The
        // add tile is again the grid's last child.
        ClubsMediaTest.backCamera();
        app.clickText(title);
        Activity push = app.click(R.id.edit_push);
        type(push, R.id.activity_send_content_et, text);
        android.widget.GridView grid = push.findViewById(R.id.activity_send_content_gv);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_association_gv_iv).performClick();
        app.settle();
        Activity camera = app.clickInPopup(R.id.camera_tv);
        assertTrue(String.valueOf(camera), camera instanceof com.galmetec.teacher.android.activity.association.camera.CameraActivity);
        // no clip page when publishing
        assertEquals(View.GONE, camera.findViewById(R.id.activity_camera_sv_clip_tv).getVisibility());
        return push;
    }

    /** Takes the preview's offer to use what the camera handed over; the publish screen is back on top. */
    private void useFromPreview(Activity push, String offer) {
        app.settle();
        // The preview opens on its own after the camera hands over, so it is read from the top of
        // the stack rather than from a click's result.
        Activity preview = app.top();
        assertTrue(String.valueOf(preview), preview instanceof com.galmetec.teacher.android.activity.association.camera.CameraPreviewActivity);
        assertTrue(app.visibleTexts().contains(offer));
        app.click(R.id.activity_camera_preview_finish_tv);
        // Using the item returns straight to the publish screen, with the camera and preview both
        // gone.
        assertTrue(String.valueOf(app.top()), app.top() == push);
    }

    @Test
    public void publishAPhotoFromTheCamera() throws Exception {
        openList("新年合唱");
        JsonObject act = AppDriver.server().find("artperformances", "title", "新年合唱");
        Activity push = cameraOnPush("新年合唱", "舞台合影");
        // the shutter: the device's camera hands its picture to the app
        app.click(R.id.camera_image_iv);
        useFromPreview(push, "使用照片");
        android.widget.GridView grid = push.findViewById(R.id.activity_send_content_gv);
        // the photo and the add tile
        assertEquals(2, grid.getAdapter().getCount());
        JsonObject published = publish(push, act, "舞台合影");
        assertEquals(push.getString(R.string.dynamic_send_success), ShadowToast.getTextOfLatestToast());
        String url = published.getAsJsonArray("images").get(0).getAsString();
        assertEquals("100005", AppDriver.server().find("assets", "url", url).get("module").getAsString());
        assertTrue(url, AppDriver.server().file(url).length > 0);
    }

    @Test
    public void publishAVideoFromTheCamera() throws Exception {
        openList("舞蹈汇演");
        JsonObject act = AppDriver.server().find("artperformances", "title", "舞蹈汇演");
        Activity push = cameraOnPush("舞蹈汇演", "汇演录像");
        // Switches the camera to video mode; the first tap on the record button starts recording,
        // and the second tap below stops it.
        app.click(R.id.activity_camera_sv_video_tv);
        app.click(R.id.camera_video_iv);
        // the recorder writes the clip where it was told to; the teacher stops 1.8 s in
        java.io.File video = new java.io.File((String) org.robolectric.util.ReflectionHelpers.getField(
                com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface.getInstance(), "videoFilePath"));
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Advances the main looper by 300 ms between starting and stopping the recording, so work
        // the recorder posted while running is executed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        app.click(R.id.camera_video_iv);
        useFromPreview(push, "使用视频");
        assertEquals(View.VISIBLE, push.findViewById(R.id.video_rel).getVisibility());
        // With a video chosen, the photo grid is hidden and only the video panel shows.
        assertEquals(View.GONE, push.findViewById(R.id.activity_send_content_gv).getVisibility());
        JsonObject published = publish(push, act, "汇演录像");
        String url = published.getAsJsonArray("videos").get(0).getAsString();
        assertEquals("3", AppDriver.server().find("assets", "url", url).get("type").getAsString());
        assertTrue(url, AppDriver.server().file(url).length > 0);
    }

    @Test
    public void deleteOnePublishedItem() throws Exception {
        openList("少儿书法展");
        JsonObject act = AppDriver.server().find("artperformances", "title", "少儿书法展");
        app.clickText("少儿书法展");
        // The seed copy carries one published item with this text; deleting it must leave the
        // assets array empty.
        assertTrue(app.visibleTexts().contains("第一天的写生作品"));
        app.clickText("删除");
        app.clickInDialog(R.id.yes);
        assertEquals(0, act.getAsJsonArray("assets").size());
        assertFalse(app.visibleTexts().contains("第一天的写生作品"));
    }

    /** Published text stops at 120 characters, and the album lets at most 9 photos go with it. */
    @Test
    public void atMost120CharactersAnd9Photos() throws Exception {
        AttendanceMediaStore.photos(10);
        openList("毕业画展");
        app.clickText("毕业画展");
        Activity push = app.click(R.id.edit_push);
        // 130 characters are typed; the field's filter keeps 120, and the counter shows 120/120.
        type(push, R.id.activity_send_content_et, "画".repeat(130));
        assertEquals(120, ((TextView) push.findViewById(R.id.activity_send_content_et)).getText().length());
        assertEquals("120/120", ((TextView) push.findViewById(R.id.nub_tv)).getText().toString());
        // Ten photos are ticked, but the publish grid ends up holding nine items.
        tickPhotos(push, 10);
        android.widget.GridView grid = push.findViewById(R.id.activity_send_content_gv);
        assertEquals(9, grid.getAdapter().getCount());
    }
}
