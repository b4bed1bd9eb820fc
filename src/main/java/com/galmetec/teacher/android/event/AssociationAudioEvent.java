package com.galmetec.teacher.android.event;

import android.widget.ImageView;

/**
 * 社团动态的语音播放：点击的播放图标、它的位置标识、语音地址和动态序号
 */
public class AssociationAudioEvent {
    private ImageView imageView;
    /**
     * Long, because the receiver keys its icon map by it.
     */
    private long position;
    private String url;
    private int index;

    /**
     * The no-arg form carries only an index, set through setIndex.
     */
    public AssociationAudioEvent() {

    }

    public AssociationAudioEvent(ImageView imageView, long position, String url, int index) {
        this.imageView = imageView;
        this.position = position;
        this.url = url;
        this.index = index;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public long getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
