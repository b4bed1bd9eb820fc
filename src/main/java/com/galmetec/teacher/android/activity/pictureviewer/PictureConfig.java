/*
 * Parameter holder for ImagePagerActivity. The Builder writes straight into one PictureConfig, and
 * build returns that same object, which startActivity reads through the getters. Fields left unset
 * keep Java defaults: a null list, position 0 and placeholder 0.
 */
package com.galmetec.teacher.android.activity.pictureviewer;

import java.util.ArrayList;

/**
 * 大图浏览的参数：图片列表（网址 String 或图片数据 byte[]）、起始位置、加载中/失败时的占位图。
 */
public class PictureConfig {

    private ArrayList listData;
    private int position;
    private int placeHolder;

    public ArrayList getListData() {
        return listData;
    }

    public int getPosition() {
        return position;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        /**
         * build hands out this very instance, so setter calls made on the Builder after build also
         * change the config already returned.
         */
        private PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList listData) {
            config.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
