/*
 * Reuses the pictureviewer pager unchanged under the task package; ImageSize only stores the width
 * and height given to its constructor and offers no getters.
 */
package com.galmetec.teacher.android.activity.task;

/**
 * 任务图片的大图浏览，与 pictureviewer 的大图浏览是同一个页面；
 * ImageSize 记下点击的缩略图尺寸。
 */
public class ImagePagerActivity extends com.galmetec.teacher.android.activity.pictureviewer.ImagePagerActivity {

    public static class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
