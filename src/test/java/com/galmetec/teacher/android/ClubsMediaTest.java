/*
 * Robolectric tests of how a teacher publishes text, photo, video and audio posts to a school
 * club's feed and replaces the club logo. Each test drives real screens through AppDriver and then
 * checks what the fake server stored. Every test starts from ClubsTest's seeded clubs and an
 * emptied AttendanceMediaStore, registered as the media store provider, so the album and folder
 * screens list only the files a test adds. Device input is faked in place: photo writes real
 * JPEGs, Microphone feeds AudioRecord a tone paced by the Robolectric clock, and lens reaches the
 * camera singleton's listener so a test can hand over a captured bitmap. The helpers send, newest
 * and postedOne finish the editor and inspect the last stored post of club team-art-1.
 */
package com.galmetec.teacher.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.activity.association.detail.SelectPictureActivity;
import com.galmetec.teacher.android.activity.association.detail.SendContentActivity;
import com.galmetec.teacher.android.utils.crop.ClipHeaderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** School clubs: publishing to the feed and the club logo, with the device's gallery and camera handed pictures. */
@RunWith(RobolectricTestRunner.class)
public class ClubsMediaTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh driver over the
     * same application and server.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void seededClubs() throws Exception {
        // Reuses ClubsTest's seeding so the accounts, the clubs team-art-1 and team-mu-1 and their
        // existing posts match what ClubsTest checks.
        new ClubsTest().seededClubs();
        // The image and video lists are static and outlive a test, so they are emptied here before
        // any test calls inGallery; otherwise the album grid counts would include earlier tests'
        // files.
        AttendanceMediaStore.IMAGES.clear();
        AttendanceMediaStore.VIDEOS.clear();
        // Registered under the platform media store authority, so the app's gallery queries reach
        // these lists instead of Robolectric's empty default provider.
        Robolectric.setupContentProvider(AttendanceMediaStore.class, MediaStore.AUTHORITY);
        // the device's player knows every clip as three seconds long
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** A real JPEG photo on the phone's storage. */
    static File photo(String name) throws Exception {
        // The files live under the app's external files directory, in a DCIM folder;
        // addAPhotoThroughTheAlbumFolders expects this parent path to show up as a folder name.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // A gradient with red x*4 (0 to 252) and green y*5 (0 to 235), so each channel stays
        // within one byte and the shifted values never overlap; the image is 64 wide and 48 high,
        // which the rotation test relies on.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, x * 4 << 16 | y * 5 << 8);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The post editor is on top: the teacher sends, and it closes once the post is stored. */
    private void send() {
        // Callers must have reached the post editor first; the message prints whatever activity is
        // actually on top when this fails.
        Activity send = app.top();
        assertTrue(String.valueOf(send), send instanceof SendContentActivity);
        ((BaseActivity) send).getRightText().performClick();
        // Settling lets the upload and the store request finish; only then does the editor finish,
        // which the last assertion requires.
        app.settle();
        assertTrue(send.isFinishing());
    }

    static void inGallery(File photo) {
        // The file only becomes visible to the album once the media store is queried, so it must
        // be added before the album screen opens.
        AttendanceMediaStore.IMAGES.add(photo);
    }

    private AssociationActivity club() throws Exception {
        // Logs in with these credentials and opens the club list; club 0 is team-art-1, which
        // newest and the logo tests read back.
        ClubsTest.openClubs(app, "limo", "meishu2026");
        return ClubsTest.openClub(app, 0);
    }

    /** The post the teacher published last in the club. */
    static JsonObject newest() {
        JsonObject last = null;
        // Keeps the last post the server's filter yields for team-art-1; it returns null when the
        // club has none, and posts sent in other clubs are never seen here.
        for (JsonObject n : AppDriver.server().filter("teamnews", "tId", "team-art-1")) last = n;
        return last;
    }

    @Test
    public void publishATextPost() throws Exception {
        AssociationActivity club = club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_text_iv);
        ClubsTest.type(app.top(), R.id.activity_send_content_et, "下周带上水彩笔");
        send();
        JsonObject post = newest();
        assertEquals("下周带上水彩笔", post.get("info").getAsString());
        // A plain text post is stored with type 2, and the author is the logged-in teacher's id.
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("teacher-2", post.getAsJsonObject("author").get("_id").getAsString());
        // The club header's post counter has already gone up to 2 while the editor is still the
        // top screen.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("动态：2"));
        ClubsTest.back(app, club);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("下周带上水彩笔"));
        // the next club opened loads as usual
        club.finish();
        // The first club must be fully destroyed before the next opens, so the following post
        // proves a post refresh does not reach a dead screen.
        ClubsTest.destroyed(club);
        AssociationActivity next = ClubsTest.openClub(app, 1);
        assertEquals("team-mu-1", next.association.get_id());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("小百灵合唱团"));
        // a post there refreshes that club only: the closed one does not reload (Glide refuses a destroyed screen)
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_text_iv);
        ClubsTest.type(app.top(), R.id.activity_send_content_et, "周日合唱排练");
        send();
        // newest only reads team-art-1, so the post in the second club is looked up by its text
        // and its club id is checked.
        assertEquals("team-mu-1", AppDriver.server().find("teamnews", "info", "周日合唱排练").get("tId").getAsString());
    }

    @Test
    public void publishPhotosFromTheAlbum() throws Exception {
        inGallery(photo("lotus.jpg"));
        inGallery(photo("bridge.jpg"));
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_select_iv);
        Activity album = app.top();
        assertTrue(String.valueOf(album), album instanceof SelectPictureActivity);
        ViewGroup grid = album.findViewById(R.id.activity_select_picture_rv);
        // One grid cell per gallery image: exactly the two files added above, because the setup
        // emptied the store.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.item_select_picture_check_iv).performClick();
        grid.getChildAt(1).findViewById(R.id.item_select_picture_check_iv).performClick();
        app.click(R.id.activity_select_picture_bottom_finish_tv);
        ClubsTest.type(app.top(), R.id.activity_send_content_et, "孤山写生");
        send();
        JsonObject post = newest();
        assertEquals("孤山写生", post.get("info").getAsString());
        JsonArray assets = post.getAsJsonArray("assets");
        assertEquals(2, assets.size());
        for (int i = 0; i < 2; i++) {
            JsonObject asset = assets.get(i).getAsJsonObject();
            assertEquals("image", asset.get("type").getAsString());
            // Each post asset's url also keys an upload record; module 100012 and type 1 are what
            // the club post upload records for an image.
            JsonObject upload = AppDriver.server().find("assets", "url", asset.get("url").getAsString());
            assertEquals("100012", upload.get("module").getAsString());
            assertEquals("1", upload.get("type").getAsString());
            // The server holds non-empty bytes under the url, so the file itself was sent and not
            // just a reference.
            assertTrue(AppDriver.server().file(asset.get("url").getAsString()).length > 0);
        }
    }

    @Test
    public void addAPhotoThroughTheAlbumFolders() throws Exception {
        File lotus = photo("lotus.jpg");
        inGallery(lotus);
        inGallery(photo("bridge.jpg"));
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_select_iv);
        // Only the first photo is picked here; the second is picked later inside the folder view.
        ViewGroup grid = app.top().findViewById(R.id.activity_select_picture_rv);
        grid.getChildAt(0).findViewById(R.id.item_select_picture_check_iv).performClick();
        app.click(R.id.activity_select_picture_bottom_finish_tv);
        Activity first = app.top();
        // the "+" tile after the one photo asks the album for more
        android.widget.GridView tiles = first.findViewById(R.id.activity_send_content_gv);
        // The editor grid shows the picked photo at position 0 and the add tile at position 1; the
        // adapter builds that tile directly, because the grid's children may not be laid out under
        // Robolectric.
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.item_association_gv_iv).performClick();
        app.settle();
        assertTrue(String.valueOf(app.top()), app.top() instanceof SelectPictureActivity);
        ((BaseActivity) app.top()).getLeftIcon().performClick();
        app.settle();
        assertTrue(first.isFinishing());
        ClubsTest.destroyed(first);
        Activity folders = app.top();
        assertTrue(String.valueOf(folders), folders instanceof com.galmetec.teacher.android.activity.association.detail.ImageListActivity);
        // Folder rows show the folder path with a trailing slash, an all-pictures entry and the
        // count of images in it, 2 here.
        String dcim = lotus.getParent() + "/";
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList("全部图片", dcim, "(2)")));
        ClubsTest.rowWith(app, R.id.activity_image_list_rv, dcim).performClick();
        app.settle();
        grid = app.top().findViewById(R.id.activity_select_picture_rv);
        // Child 1 is the second photo, so together with the one picked before the post must carry
        // two different assets.
        grid.getChildAt(1).findViewById(R.id.item_select_picture_check_iv).performClick();
        app.click(R.id.activity_select_picture_bottom_finish_tv);
        send();
        // the photo picked before the folder list and the one picked in the folder
        JsonArray assets = newest().getAsJsonArray("assets");
        assertEquals(2, assets.size());
        for (int i = 0; i < 2; i++) {
            String url = assets.get(i).getAsJsonObject().get("url").getAsString();
            assertTrue(AppDriver.server().file(url).length > 0);
            assertEquals("100012", AppDriver.server().find("assets", "url", url).get("module").getAsString());
        }
    }

    @Test
    public void changeTheClubLogoFromTheGallery() throws Exception {
        File picture = photo("logo.jpg");
        AssociationActivity club = club();
        app.click(R.id.association_header_iv);
        // The header tap opens a popup; the row rl_photo starts a content picker for a result on
        // the club screen.
        ClubsTest.popup(app, R.id.rl_photo);
        ShadowActivity.IntentForResult pick = shadowOf(club).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The test plays the gallery app: it returns a file uri for the JPEG, and the club screen
        // then opens the cropper.
        shadowOf(club).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        Activity clip = app.top();
        assertTrue(String.valueOf(clip), clip instanceof ClipHeaderActivity);
        ((BaseActivity) clip).getRightText().performClick();
        app.settle();
        assertTrue(clip.isFinishing());
        // ClubsTest.result passes the cropper's finished result back to the club screen, which
        // uploads and stores the new logo.
        ClubsTest.result(app, club, clip);
        String logo = ClubsTest.stored("teams", "team-art-1").get("logo").getAsString();
        assertTrue(logo, logo.startsWith("/upload/"));
        // Logo uploads are recorded with module 100013, unlike post uploads; the in-memory club is
        // updated too, and the title is left as it was.
        assertEquals("100013", AppDriver.server().find("assets", "url", logo).get("module").getAsString());
        assertEquals(logo, club.association.getLogo());
        assertEquals("西湖小画家", ClubsTest.stored("teams", "team-art-1").get("title").getAsString());
    }

    /** Checks the newest post carries one uploaded asset of this kind, uploaded for club posts. */
    static void postedOne(String kind, String uploadType) {
        // Exactly one asset is expected; callers pass the upload type, 1 for image, 2 for audio
        // and 3 for video in these tests.
        JsonArray assets = newest().getAsJsonArray("assets");
        assertEquals(1, assets.size());
        JsonObject asset = assets.get(0).getAsJsonObject();
        assertEquals(kind, asset.get("type").getAsString());
        JsonObject upload = AppDriver.server().find("assets", "url", asset.get("url").getAsString());
        assertEquals("100012", upload.get("module").getAsString());
        assertEquals(uploadType, upload.get("type").getAsString());
    }

    @Test
    public void publishAPhotoFromTheCameraAfterARetake() throws Exception {
        // Without a registered camera, Robolectric reports none and the camera screen could not
        // open one.
        backCamera();
        File picture = photo("shot.jpg");
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_photo_iv);
        // Take 0 presses retake, which must land back on the camera screen, as the next round
        // asserts; take 1 presses finish and goes on to the editor.
        for (int take = 0; take < 2; take++) {
            Activity camera = app.top();
            assertTrue(String.valueOf(camera), camera instanceof com.galmetec.teacher.android.activity.association.camera.CameraActivity);
            app.click(R.id.camera_image_iv);
            // Robolectric's camera hands back an empty picture: the test hands the photo over as the camera would
            lens().captureSuccess(android.graphics.BitmapFactory.decodeFile(picture.getAbsolutePath()));
            app.settle();
            Activity preview = app.top();
            assertTrue(String.valueOf(preview), preview instanceof com.galmetec.teacher.android.activity.association.camera.CameraPreviewActivity);
            app.click(take == 0 ? R.id.activity_camera_preview_previous_tv : R.id.activity_camera_preview_finish_tv);
        }
        send();
        postedOne("image", "1");
    }

    @Test
    public void publishAVideoFromTheAlbumThroughItsPreview() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File video = new File(dir, "dance.mp4");
        // A short fixed byte stub is enough: the album only needs a listed file, and the media
        // player reports every clip as three seconds.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        AttendanceMediaStore.VIDEOS.add(video);
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_select_iv);
        ViewGroup grid = app.top().findViewById(R.id.activity_select_picture_rv);
        grid.getChildAt(0).findViewById(R.id.item_select_picture_check_iv).performClick();
        // The preview button, not the finish button, opens the video preview; its finish then
        // opens the editor.
        app.click(R.id.activity_select_picture_bottom_preview_tv);
        Activity preview = app.top();
        assertTrue(String.valueOf(preview), preview instanceof com.galmetec.teacher.android.activity.association.detail.VideoPreviewActivity);
        app.click(R.id.activity_video_preview_finish_tv);
        send();
        // the preview closed as the post editor opened: the teacher does not land back on it
        assertFalse(String.valueOf(app.top()), app.top() instanceof com.galmetec.teacher.android.activity.association.detail.VideoPreviewActivity);
        postedOne("video", "3");
    }

    @Test
    public void publishALocalAudioFile() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music");
        dir.mkdirs();
        File song = new File(dir, "song.wav");
        // A short stub that starts with the RIFF and WAVE markers stands in for the song; only its
        // upload is checked, not its sound.
        java.nio.file.Files.write(song.toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes());
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_mic_iv);
        Activity voice = app.top();
        assertTrue(String.valueOf(voice), voice instanceof com.galmetec.teacher.android.activity.association.IssueVoiceActivity);
        ((BaseActivity) voice).getRightText().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(voice).getNextStartedActivityForResult();
        // The test plays the picker and returns the song's file uri; settling lets the voice
        // screen open the editor.
        shadowOf(voice).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        app.settle();
        send();
        postedOne("audio", "2");
    }

    @Test
    public void publishARecordedVoice() throws Exception {
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_mic_iv);
        Activity voice = app.top();
        assertTrue(String.valueOf(voice), voice instanceof com.galmetec.teacher.android.activity.association.IssueVoiceActivity);
        // Records three seconds of the tone through the real recording path; the ok button only
        // appears once the take is ready.
        speak(app, 3);
        app.click(R.id.activity_issue_voice_ok_iv);
        send();
        postedOne("audio", "2");
        // The uploaded file itself is read back and must be a WAV with at least three seconds of
        // loud samples.
        heard(AppDriver.server().file(newest().getAsJsonArray("assets").get(0).getAsJsonObject().get("url").getAsString()), 3);
    }

    /**
     * The phone's microphone: a steady 440 Hz tone as 16-bit mono samples, each read handed back once
     * the clock has reached the end of the samples it holds, as a real microphone does.
     */
    static class Microphone implements org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
        /**
         * Sample rate of the AudioRecord this source feeds, in samples per second; each sample is
         * two bytes.
         */
        private final int rate;
        /**
         * Uptime at the first read; -1 means no read has happened yet, so timing starts at the
         * first read, not at construction.
         */
        private long start = -1;
        /**
         * Total bytes handed out so far; it sets both the waiting time and the phase of the tone.
         */
        private long handed;

        Microphone(int rate) {
            this.rate = rate;
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            if (start < 0) start = android.os.SystemClock.uptimeMillis();
            // Waits until the clock covers every sample handed so far plus this read. With rate
            // 8000 and size 1600 (800 samples), the first read waits until 100 ms have passed.
            // uptimeMillis is the Robolectric clock that idleFor moves forward.
            while (android.os.SystemClock.uptimeMillis() - start < (handed + size) / 2 * 1000 / rate) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // An interrupted wait hands back no bytes instead of throwing.
                    return 0;
                }
            }
            // Writes 16-bit little-endian samples, low byte first; with an odd size the last byte
            // is left as it was but still counted in handed.
            for (int i = 0; i + 1 < size; i += 2) {
                // The sample index continues from earlier reads, so the sine wave has no jumps
                // between buffers; the amplitude of 8000 is what heard expects to exceed 7000.
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * ((handed + i) / 2) / rate));
                buffer[offset + i] = (byte) sample;
                buffer[offset + i + 1] = (byte) (sample >> 8);
            }
            handed += size;
            return size;
        }
    }

    /** Draws the view as the screen does when it shows it and each time the view asks to be redrawn. */
    static void shown(android.view.View view, boolean first) {
        // Draws the first time, then only when the view was invalidated since the last draw, as a
        // real screen would, so the view's drawing code runs during recording.
        if (first || view.isDirty()) {
            // createBitmap rejects a zero width or height, so the view must already be laid out
            // with a size.
            view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * On the voice screen showing now, the teacher presses record, speaks for these seconds into the
     * microphone and presses again, and waits until the take is ready (retake and ok shown).
     */
    static void speak(AppDriver app, int seconds) throws Exception {
        // Every AudioRecord the app creates from now on reads from a new Microphone at its own
        // sample rate.
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new Microphone(record.getSampleRate()));
        Activity voice = app.top();
        android.view.View dial = voice.findViewById(R.id.activity_issue_voice_avv);
        android.view.View ok = voice.findViewById(R.id.activity_issue_voice_ok_iv);
        // The dial is drawn once before recording starts, the way it appears when the screen is
        // shown.
        shown(dial, true);
        app.click(R.id.activity_issue_voice_recorder_iv);
        // Ten steps of 100 ms per second, so 3 seconds is 30 steps and 3000 ms of Robolectric
        // clock.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // the recording thread takes what the microphone hands as the clock goes on
            Thread.sleep(10);
            shown(dial, false);
        }
        app.click(R.id.activity_issue_voice_recorder_iv);
        // Stopping finishes the file off the main thread, so this waits for the ok button, for at
        // most 50 rounds of 200 ms.
        for (int i = 0; i < 50 && ok.getVisibility() != android.view.View.VISIBLE; i++) {
            app.settle(200);
        }
        assertEquals(android.view.View.VISIBLE, ok.getVisibility());
        app.settle();
        // A final draw after the take is ready makes the dial's drawing code run in its finished
        // state too.
        shown(dial, false);
    }

    /** Checks the file is a WAV holding at least these seconds of the microphone's tone. */
    static void heard(byte[] wav, int seconds) {
        // Expects the standard 44-byte WAV header, with the RIFF tag at byte 0 and the WAVE tag at
        // byte 8.
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Offset 28 holds the byte rate and offset 40 the data chunk size, both little-endian in
        // the standard header.
        int byteRate = header.getInt(28);
        int data = header.getInt(40);
        // The data size must match the bytes after the header, so the header was written after all
        // samples were known.
        assertEquals(wav.length - 44, data);
        // Duration is checked through bytes: at a byte rate of 16000, three seconds needs at least
        // 48000 data bytes.
        assertTrue(data + " bytes at " + byteRate, data >= seconds * byteRate);
        short loudest = 0;
        // Reads each sample as a signed 16-bit value at its absolute offset; a silent or empty
        // recording stays near 0 and fails the check.
        for (int i = 44; i + 1 < wav.length; i += 2) loudest = (short) Math.max(loudest, header.getShort(i));
        assertTrue("loudest " + loudest, loudest > 7000);
    }

    /** Opens the camera from the club's feed on the page with this switch; the photo the camera takes is this picture. */
    private Activity camera(int page) throws Exception {
        backCamera();
        club();
        app.click(R.id.activity_association_action_iv);
        app.click(R.id.fragment_association_content_photo_iv);
        Activity camera = app.top();
        assertTrue(String.valueOf(camera), camera instanceof com.galmetec.teacher.android.activity.association.camera.CameraActivity);
        // The page id picks the camera mode, such as the clip or the video switch, before the
        // shutter is pressed.
        app.click(page);
        return camera;
    }

    /** The phone has one camera, on its back. */
    static void backCamera() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as facing back, so the camera screen finds exactly one camera.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
    }

    static com.galmetec.teacher.android.activity.association.camera.cameralibrary.listener.JCameraListener lens() {
        // Reads the private listener field of the camera singleton, so a test can call
        // captureSuccess as the camera would; the singleton must have already been set up by an
        // opened camera screen.
        return org.robolectric.util.ReflectionHelpers.getField(
                com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface.getInstance(), "jCameraListener");
    }

    @Test
    public void publishAClippedPhotoTurnedOnTheCamera() throws Exception {
        File picture = photo("board.jpg");
        camera(R.id.activity_camera_sv_clip_tv);
        // In clip mode the clip shutter is pressed; the photo handed over is 64 wide and 48 high.
        app.click(R.id.camera_clip_iv);
        lens().captureSuccess(android.graphics.BitmapFactory.decodeFile(picture.getAbsolutePath()));
        app.settle();
        Activity preview = app.top();
        assertTrue(String.valueOf(preview), preview instanceof com.galmetec.teacher.android.activity.association.camera.CameraPreviewActivity);
        // The rotate button is shown for a clipped photo; one press turns the picture.
        assertEquals(android.view.View.VISIBLE, preview.findViewById(R.id.activity_camera_preview_rotate_iv).getVisibility());
        app.click(R.id.activity_camera_preview_rotate_iv);
        app.click(R.id.activity_camera_preview_finish_tv);
        send();
        postedOne("image", "1");
        // the turned photo was sent: 48 wide, 64 high
        byte[] sent = AppDriver.server().file(newest().getAsJsonArray("assets").get(0).getAsJsonObject().get("url").getAsString());
        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(sent));
        // After the turn the 64 by 48 photo must come back taller than wide.
        assertTrue(image.getWidth() + "x" + image.getHeight(), image.getHeight() > image.getWidth());
    }

    @Test
    public void publishAVideoFromTheCamera() throws Exception {
        camera(R.id.activity_camera_sv_video_tv);
        // The first press starts recording; the recorder's target path is then read from the
        // camera singleton.
        app.click(R.id.camera_video_iv);
        // the recorder writes the clip where it was told to; the teacher stops 1.8 s in
        File video = new File((String) org.robolectric.util.ReflectionHelpers.getField(
                com.galmetec.teacher.android.activity.association.camera.cameralibrary.CameraInterface.getInstance(), "videoFilePath"));
        // Robolectric's recorder writes nothing, so the test puts a small byte stub at that path
        // for the preview and the upload.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The second press stops recording and opens the preview, which offers the video for use.
        app.click(R.id.camera_video_iv);
        Activity preview = app.top();
        assertTrue(String.valueOf(preview), preview instanceof com.galmetec.teacher.android.activity.association.camera.CameraPreviewActivity);
        assertTrue(app.visibleTexts().contains("使用视频"));
        app.click(R.id.activity_camera_preview_finish_tv);
        send();
        postedOne("video", "3");
    }

    @Test
    public void changeTheClubLogoWithTheCamera() throws Exception {
        File picture = photo("face.jpg");
        AssociationActivity club = club();
        app.click(R.id.association_header_iv);
        ClubsTest.popup(app, R.id.rl_shot);
        ShadowActivity.IntentForResult shot = shadowOf(club).getNextStartedActivityForResult();
        // The rl_shot row asks an outside camera app for a picture, passing a content uri from the
        // app's own file provider as the output.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app writes its photo to the file behind the content uri it was given, then returns
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galmetec.teacher.android.provider", output.getAuthority());
        // The test writes the photo to the file behind that uri on external storage, as the camera
        // app would.
        File target = new File(android.os.Environment.getExternalStorageDirectory(), "iArtTeacher/association.jpg");
        target.getParentFile().mkdirs();
        java.nio.file.Files.copy(picture.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data: the photo is only read from the output file.
        shadowOf(club).receiveResult(shot.intent, Activity.RESULT_OK, null);
        app.settle();
        Activity clip = app.top();
        assertTrue(String.valueOf(clip), clip instanceof ClipHeaderActivity);
        ((BaseActivity) clip).getRightText().performClick();
        app.settle();
        // The cropper's result goes back to the club screen, which uploads the logo with module
        // 100013.
        ClubsTest.result(app, club, clip);
        String logo = ClubsTest.stored("teams", "team-art-1").get("logo").getAsString();
        assertTrue(logo, logo.startsWith("/upload/"));
        assertEquals("100013", AppDriver.server().find("assets", "url", logo).get("module").getAsString());
    }
}
