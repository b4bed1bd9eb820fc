/*
 * Holds the content a teacher publishes to an arts activity: lists of image and video addresses
 * and a text body. Each setter stores the value as given, with no checks.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 文艺活动发布的内容：图片、视频地址和文字，序列化为 {"images","videos","text"}
 */
public class AssetsModel {
    private List<String> images;
    private List<String> videos;
    private String text;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
