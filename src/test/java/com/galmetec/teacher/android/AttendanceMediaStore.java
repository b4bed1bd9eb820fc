/*
 * Stands in for the phone's media provider. It registers under MediaStore's authority and answers
 * album queries from two static lists of files that the tests write. photos and video each clear
 * both lists, write fresh files into a new temporary folder, fill one list and register the
 * provider. They must run before the app first queries the album. Only query returns data; the
 * write methods accept nothing and report nothing changed.
 */
package com.galmetec.teacher.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's photo album for the tests: the images in IMAGES and the videos in VIDEOS, as {@link #photos} and {@link #video} write them. */
public class AttendanceMediaStore extends ContentProvider {

    /**
     * The lists are static because Robolectric builds the provider instance itself, and that
     * instance must read what the static helpers wrote.
     */
    static final List<File> IMAGES = new ArrayList<>();
    static final List<File> VIDEOS = new ArrayList<>();

    /** Writes a short video (10 s by the album's count) into a fresh album folder as its only item. */
    static File video() throws Exception {
        // Both lists are cleared so that photos left by an earlier call do not show beside the
        // video.
        IMAGES.clear();
        VIDEOS.clear();
        File video = new File(java.nio.file.Files.createTempDirectory("album").toFile(), "concert.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        VIDEOS.add(video);
        org.robolectric.Robolectric.setupContentProvider(AttendanceMediaStore.class, MediaStore.AUTHORITY);
        return video;
    }

    /** Writes this many small photos into a fresh album folder and returns them. */
    static List<File> photos(int count) throws Exception {
        IMAGES.clear();
        VIDEOS.clear();
        File dir = java.nio.file.Files.createTempDirectory("album").toFile();
        for (int i = 0; i < count; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            // Each photo gets one red pixel at (i, i), so the files differ. The pixel lies inside
            // the 40×30 image only while i is below 30.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xFF0000);
            javax.imageio.ImageIO.write(image, "jpg", photo);
            IMAGES.add(photo);
        }
        org.robolectric.Robolectric.setupContentProvider(AttendanceMediaStore.class, MediaStore.AUTHORITY);
        // The shared list itself is returned, so a later call to photos or video clears what an
        // earlier caller holds.
        return IMAGES;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The cursor's columns follow the caller's projection, and each row is filled column by
        // column to match.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Image queries are recognised by "/images/" in the path; a path matching neither branch
        // gets an empty cursor with the requested columns.
        if (uri.getPath().contains("/images/")) {
            for (int i = 0; i < IMAGES.size(); i++) {
                File image = IMAGES.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = image.getAbsolutePath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = image.getName(); break;
                        case MediaStore.Images.Media.SIZE: row[c] = String.valueOf(image.length()); break;
                        // Any other requested column gets the base value minus the row index, so
                        // index 0 gives 1797206400 and index 2 gives 1797206398; earlier photos
                        // get the larger value.
                        default: row[c] = String.valueOf(1797206400L - i); break;
                    }
                }
                cursor.addRow(row);
            }
        }
        if (uri.getPath().contains("/video/")) {
            for (File video : VIDEOS) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Video.Media.DATA: row[c] = video.getAbsolutePath(); break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[c] = video.getName(); break;
                        // A duration of 10000 ms is returned as a long, not as a string like the
                        // other columns.
                        case MediaStore.Video.Media.DURATION: row[c] = 10000L; break;
                        default: row[c] = "1797206400"; break;
                    }
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
