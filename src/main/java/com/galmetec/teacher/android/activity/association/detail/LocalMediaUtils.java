/*
 * Collects local photos and videos for a media picker. It uses the MediaStore content provider,
 * either at the default external URIs or at a caller-supplied URI, and can also scan a single
 * directory on disk. The getMedia variants and getImageList run on a new background thread and
 * return nothing directly; they post their result on the default EventBus, as a MediaEvent or an
 * ImageListEvent. The getPhotos and getVideos helpers clear and fill a caller's list
 * synchronously.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocalMediaUtils {

    /**
     * Photos are listed before videos, then the combined list is sorted in the natural order
     * FileItem defines. The result is posted from the worker thread, so subscribers that touch
     * views need a main-thread mode.
     */
    public static void getMedia(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileItem> images = new ArrayList<>();
                ArrayList<FileItem> videos = new ArrayList<>();
                getPhotos(context, images);
                getVideos(context, videos);

                List<FileItem> list = new ArrayList<>();
                list.addAll(images);
                list.addAll(videos);
                Collections.sort(list);
                EventBus.getDefault().post(new MediaEvent(list));
            }
        }).start();
    }

    /**
     * This returns false when the list is null or the query yields no cursor, and true otherwise,
     * including when no photos are found. The list is cleared first, so earlier contents never
     * survive.
     */
    public static boolean getPhotos (Context context, List<FileItem> list) {
        if (list == null) return false;
        list.clear();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor mCursor = mContentResolver.query(mImageUri, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (mCursor == null) return false;
        if (mCursor.getCount() != 0){
            while (mCursor.moveToNext()){
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String size = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                String date = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                // The added-date column is kept as a raw string. The size column read just above
                // is not stored.
                FileItem fileItem = new FileItem(path, name, date, FileItem.Type.Image);
                list.add(fileItem);
            }
        }
        mCursor.close();
        return true;
    }

    /**
     * No sort order is given to the query, so rows arrive in the provider's default order. Only
     * videos carry a duration, copied from the DURATION column.
     */
    public static boolean getVideos(Context context, List<FileItem> list) {
        if (list == null) return false;
        list.clear();
        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor mCursor = mContentResolver.query(mImageUri, projection, null,
                null, null);
        if (mCursor == null) return false;
        if (mCursor.getCount() != 0){
            while (mCursor.moveToNext()){
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String date = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                long duration = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                FileItem fileItem = new FileItem(path, name, date, FileItem.Type.Video);
                fileItem.duration = duration;
                list.add(fileItem);
            }
        }
        mCursor.close();
        return true;
    }

    /**
     * The result is a list of folders. The first entry, labelled "全部图片" ("all pictures"), holds
     * every item; it is followed by one entry per directory, in HashMap iteration order, which has
     * no defined sequence. Unlike getMedia, the items are not sorted here.
     */
    public static void getImageList(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 存储图片
                ArrayList<FileItem> images = new ArrayList<>();
                // 存储视频
                ArrayList<FileItem> videos = new ArrayList<>();
                // 得到全部图片和视频
                getPhotos(context, images);
                getVideos(context, videos);
                List<FileItem> imageList = new ArrayList<>();
                // 添加
                imageList.addAll(images);
                imageList.addAll(videos);
                // 添加所有图片文件夹
                Map<String, ImgFolderBean> imgFolderMap = new HashMap<>();
                for (FileItem fileItem : imageList) {
                    // Items are grouped by the value FileUtils.getDirName returns for their path,
                    // so two items share a folder exactly when those strings are equal.
                    String folderName = FileUtils.getDirName(fileItem.path);
                    if (imgFolderMap.containsKey(folderName)) {
                        imgFolderMap.get(folderName).addFileItem(fileItem);
                    } else {
                        ImgFolderBean imgFolderBean = new ImgFolderBean();
                        // The first item met in a folder becomes its cover. Photos are iterated
                        // newest first and before all videos, so any folder that has photos gets
                        // its newest photo as cover.
                        imgFolderBean.fistImgPath = fileItem.path;
                        imgFolderBean.name = folderName;
                        imgFolderBean.addFileItem(fileItem);
                        imgFolderMap.put(folderName, imgFolderBean);
                    }
                }
                List<ImgFolderBean> tempData = new ArrayList<>();
                ImgFolderBean imgFolderBean = new ImgFolderBean();
                // With no media at all, the catch-all entry gets an empty cover path and an empty
                // list.
                imgFolderBean.fistImgPath = imageList.size() > 0 ? imageList.get(0).path : "";
                imgFolderBean.name = "全部图片";
                // The catch-all entry refers to the same list object as imageList, so it is not a
                // separate copy.
                imgFolderBean.fileItems = imageList;
                tempData.add(imgFolderBean);
                tempData.addAll(imgFolderMap.values());

                EventBus.getDefault().post(new ImageListEvent(tempData));
            }
        }).start();

    }

    /**
     * Only the direct children of dir are examined, with no recursion. A missing or unreadable
     * directory yields an empty list.
     */
    public static List<FileItem> getImgListByDir(String dir) {
        List<FileItem> tempData = new ArrayList<>();
        File targetFile = new File(dir);
        if (!targetFile.exists()) {
            return tempData;
        }
        File[] files = targetFile.listFiles();
        // listFiles() returns null when the path is not a readable directory
        if (files == null) {
            return tempData;
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            // Image extensions match only in lower case, so a file named a.JPG is skipped. Videos
            // accept both all-lower and all-upper case, but a mixed case such as .Mp4 matches
            // neither.
            if (path.endsWith(".jpeg") ||
                    path.endsWith(".jpg") ||
                    path.endsWith(".png")) {
                // For these items the date is the file's last-modified time, converted to a
                // string.
                tempData.add(new FileItem(path, FileUtils.getFileName(path), String.valueOf(FileUtils.getFileLastModified(path)), FileItem.Type.Image));
            }
            if (path.endsWith(".mp4") ||
                    path.endsWith(".avi") ||
                    path.endsWith(".MP4") ||
                    path.endsWith(".AVI")) {
                tempData.add(new FileItem(path, FileUtils.getFileName(path), String.valueOf(FileUtils.getFileLastModified(path)), FileItem.Type.Video));
            }
        }
        return tempData;
    }

    /**
     * This works like the no-argument getMedia, except that both queries go to the same
     * caller-supplied URI, so the photo and video column names must both be valid there.
     */
    public static void getMedia(final Context context, final String uriStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileItem> images = new ArrayList<>();
                ArrayList<FileItem> videos = new ArrayList<>();
                getPhotos(context, uriStr, images);
                getVideos(context, uriStr, videos);
                List<FileItem> list = new ArrayList<>();
                list.addAll(images);
                list.addAll(videos);
                Collections.sort(list);
                EventBus.getDefault().post(new MediaEvent(list));
            }
        }).start();
    }

    public static boolean getPhotos (Context context, String uriStr, List<FileItem> list) {
        if (list == null) return false;
        list.clear();
        // The caller's string is parsed as-is into the content URI that the query runs against.
        Uri mImageUri = Uri.parse(uriStr);
        ContentResolver mContentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor mCursor = mContentResolver.query(mImageUri, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (mCursor == null) return false;
        if (mCursor.getCount() != 0){
            while (mCursor.moveToNext()){
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String size = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                String date = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                FileItem fileItem = new FileItem(path, name, date, FileItem.Type.Image);
                list.add(fileItem);
            }
        }
        mCursor.close();
        return true;
    }

    public static boolean getVideos(Context context, String uriStr, List<FileItem> list) {
        if (list == null) return false;
        list.clear();
        // The same URI string serves both the photo and the video query. A URI that does not
        // expose the video columns can make getColumnIndex return -1 for the missing ones.
        Uri mImageUri = Uri.parse(uriStr);
        ContentResolver mContentResolver = context.getContentResolver();
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor mCursor = mContentResolver.query(mImageUri, projection, null,
                null, null);
        if (mCursor == null) return false;
        if (mCursor.getCount() != 0){
            while (mCursor.moveToNext()){
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String date = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                long duration = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                FileItem fileItem = new FileItem(path, name, date, FileItem.Type.Video);
                fileItem.duration = duration;
                list.add(fileItem);
            }
        }
        mCursor.close();
        return true;
    }
}
