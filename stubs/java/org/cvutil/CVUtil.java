/*
 * Stand-in for CVUtil (OpenCV document calibration helper), which no registry serves. Plain
 * stand-in: there is no image-recognition library here to find and straighten a page, so the crop
 * returns the bitmap it is given.
 */
package org.cvutil;

import android.graphics.Bitmap;

public class CVUtil {
    private static final CVUtil INSTANCE = new CVUtil();

    private CVUtil() {
    }

    public static CVUtil getInstance() {
        return INSTANCE;
    }

    /** Returns the bitmap unchanged. */
    public Bitmap calibrationCropBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
