/*
 * Stand-in for GDCompressC of GDCompress, which no registry serves. Written from the app's calls:
 * building one compresses the configured image on the calling thread with Bitmap.compress (JPEG),
 * scaled down first if the config asks, writes it to the save path and tells the listener.
 */
package com.wgd.gdcp.gdcplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class GDCompressC {
    /** JPEG quality of the saved image. */
    private static final int QUALITY = 80;

    public GDCompressC(Context context, GDConfig config, GDCompressImageListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(config.mPath);
        if (bitmap == null) {
            listener.OnError(1, "cannot decode " + config.mPath);
            return;
        }
        if (config.changeWH) {
            bitmap = fit(bitmap, config.width, config.height);
        }
        try (FileOutputStream out = new FileOutputStream(config.savePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            listener.OnError(2, e.getMessage());
            return;
        }
        listener.OnSuccess(config.savePath);
    }

    /** Scales down, keeping the aspect, so the long side fits the larger bound and the short side the smaller. */
    private static Bitmap fit(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(
                (float) Math.max(width, height) / Math.max(w, h),
                (float) Math.min(width, height) / Math.min(w, h)));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
