package com.galmetec.teacher.android.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.galmetec.teacher.android.event.ZipEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩图片
 */
public class ZipPicUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Works on a background thread and posts a ZipEvent with the files to upload and the same
     * type. Images (type 1) are decoded down-sampled for 1280px a side and saved as JPEG into dir
     * (ComPressUtils.getZipPicPath() when null; the callers delete it after the upload); an image
     * that cannot be decoded or saved is sent as it is. Other types pass through unchanged.
     */
    public static void zipPic(final List<File> files, final int type, final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> result = new ArrayList<>();
                if (type != 1) {
                    result.addAll(files);
                } else {
                    String targetDir = dir == null ? ComPressUtils.getZipPicPath() : dir;
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        Bitmap bitmap = ImageUtils.getBitmap(file, MAX_SIDE, MAX_SIDE);
                        File target = new File(targetDir, "zip_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        if (bitmap != null && ImageUtils.save(bitmap, target, Bitmap.CompressFormat.JPEG, QUALITY, true)) {
                            result.add(target);
                        } else {
                            result.add(file);
                        }
                    }
                }
                EventBus.getDefault().post(new ZipEvent(result, type));
            }
        }).start();
    }
}
