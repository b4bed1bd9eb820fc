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

/** The phone's photo album for the tests: the images written by {@link #photos}, no videos. */
public class AttendanceMediaStore extends ContentProvider {

    static final List<File> IMAGES = new ArrayList<>();

    /** Writes this many small photos into a fresh album folder and returns them. */
    static List<File> photos(int count) throws Exception {
        IMAGES.clear();
        File dir = java.nio.file.Files.createTempDirectory("album").toFile();
        for (int i = 0; i < count; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xFF0000);
            javax.imageio.ImageIO.write(image, "jpg", photo);
            IMAGES.add(photo);
        }
        org.robolectric.Robolectric.setupContentProvider(AttendanceMediaStore.class, MediaStore.AUTHORITY);
        return IMAGES;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().contains("/images/")) {
            for (int i = 0; i < IMAGES.size(); i++) {
                File image = IMAGES.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = image.getAbsolutePath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = image.getName(); break;
                        case MediaStore.Images.Media.SIZE: row[c] = String.valueOf(image.length()); break;
                        default: row[c] = String.valueOf(1797206400L - i); break;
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
