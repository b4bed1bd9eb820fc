/*
 * Builds the directory paths used for picture compression, one under external storage and one
 * under the app's internal files directory, and creates those folders when they are missing.
 * getPicPath builds on getSDPath, and getZipPicPath builds on getLocalPath, which needs the
 * application context to exist. compressImage gets its target folder from getZipPicPath and
 * creates an empty timestamped .jpg file there. It logs imageUrl, shows a failure toast and
 * returns null.
 */
package com.galmetec.teacher.android.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galmetec.teacher.android.IArtApplication;

import java.io.File;
import java.io.IOException;

public class ComPressUtils {

    /**
     * Returns the external storage root only when its state is mounted; otherwise it returns an
     * empty string, which callers check with TextUtils.isEmpty.
     */
    public static String getSDPath() {
        String sdPath = "";

        //判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().toString();
        }

        return sdPath;
    }


    public static String getPicPath() {
        String result = "";
        String sdPath = getSDPath();

        // When storage is not mounted, result stays empty, yet a File for the empty path is still
        // built and checked below, and the empty string is returned.
        if (!TextUtils.isEmpty(sdPath)) {
            result = sdPath + File.separator + "PicCompress" + File.separator + "pic";
        }

        File targetDir = new File(result);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        return result;
    }



    public static String getLocalPath(){
        return IArtApplication.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * app内部文件目录下的压缩临时目录
     */
    public static String getZipPicPath() {
        String temp = "";
        String result = getLocalPath();

        if (!TextUtils.isEmpty(result)) {
            temp = result + File.separator + "PicCompress" + File.separator + "temp";
        }

        // The PicCompress parent is checked on its own so that a failure at that level shows a
        // toast and returns the temp path early, without trying the child folder.
        File targetDirParent = new File(result + File.separator + "PicCompress");

        if(!targetDirParent.exists()){
            boolean isOkParent = targetDirParent.mkdirs();

            Log.e("--------ComPressUtils","------isOkParent"+isOkParent);
            if(!isOkParent){
                MyToastUtil.showToast("创建文件夹失败");
                return temp;
            }
        }

        File targetDir = new File(temp);

        if (!targetDir.exists()) {
            boolean isOk = targetDir.mkdirs();

            Log.e("--------ComPressUtils","------isOk"+isOk);
            if(!isOk){
                MyToastUtil.showToast("创建文件夹失败");
            }
        }

        return temp;
    }

    public static File compressImage(String imageUrl) {

        Log.e("androidpiccompress", "====开始====imageUrl==" + imageUrl);

        final String zipPath = getZipPicPath();

        // The millisecond timestamp makes names distinct across calls; two calls in the same
        // millisecond share the file, because createNewFile is skipped when the file already
        // exists.
        final File saveFile = new File(zipPath, "compress_" + System.currentTimeMillis() + ".jpg");

        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("androidpiccompress", "--------创建文件失败" + e.getMessage());
                MyToastUtil.showToast("----创建文件失败" + e.getMessage());
            }
        }

        Log.e("androidpiccompress", "====开始==压缩==saveFile==" + saveFile.getAbsolutePath());

        Log.e("androidpiccompress", "====完成==压缩==saveFile==" + saveFile.getAbsolutePath() + "  size:" + saveFile.length());


        MyToastUtil.showToast("----文件压缩失败");

        return null;
    }

}
