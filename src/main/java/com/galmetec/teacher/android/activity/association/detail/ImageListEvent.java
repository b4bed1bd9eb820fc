/*
 * Carries the folder list from the local image scan to ImageListActivity.renderView, which shows
 * it as given.
 */
package com.galmetec.teacher.android.activity.association.detail;

import java.util.List;

/**
 * 图片列表事件
 */

public class ImageListEvent {
    public List<ImgFolderBean> list;

    public ImageListEvent(List<ImgFolderBean> list){
        this.list = list;
    }
}
