/*
 * Turns a picked Uri into a local file path in up to three steps. A file Uri or a Uri without a
 * scheme gives its own path. A content Uri is first asked for a DATA column naming an existing
 * file; failing that, its bytes are copied into the cache directory. queryColumn serves both the
 * DATA lookup and the display-name lookup used for the copy.
 */
package com.galmetec.teacher.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择文件返回的 Uri 转成本地路径
 */
public class UriFileUtils {

    /**
     * A file Uri gives its path; a content Uri the file the media store names for it, or else a
     * copy in the cache directory under the file's own name (so its extension is kept). Returns
     * null when the content cannot be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // The column may name a file that does not exist or is not reachable from the app, so
        // existence is checked before the path is returned.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider left the column out of the result.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without the column may refuse the query.
            e.printStackTrace();
        } finally {
            // Runs even when the return inside the try leaves early, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName keeps only the final part of the name, so a name like a/b.pdf is written as
        // b.pdf directly in the cache directory. An existing file with that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Reached only after read returns -1, so the whole stream has been copied before the
            // path is handed out.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The input is closed first; if closing it throws, the output close below is
                // skipped.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
