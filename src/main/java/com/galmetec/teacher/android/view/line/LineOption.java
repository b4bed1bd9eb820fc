package com.galmetec.teacher.android.view.line;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One option of a pair question and the views rendered for it.
 * status: 0 idle, 1 picked and waiting for a partner, 2 joined by a line.
 * optionType is "text", "image", "video" or "audio"; img holds the image url, optionText the
 * text, videoUrl the video or audio url. row is the option's index in its column.
 */
public class LineOption {
    public int id;
    public int status;
    public String img;
    public String optionText;
    public String videoUrl;
    public String optionType;
    public int row;

    public RelativeLayout layout; //整个选项
    public RelativeLayout rl; //图片、视频、音频的容器
    public ImageView iv;
    public TextView tv;
    public ImageView cb; //连线端点

    public LineOption(int id, int status, String img, String optionText, String videoUrl, String optionType, int row) {
        this.id = id;
        this.status = status;
        this.img = img;
        this.optionText = optionText;
        this.videoUrl = videoUrl;
        this.optionType = optionType;
        this.row = row;
    }
}
