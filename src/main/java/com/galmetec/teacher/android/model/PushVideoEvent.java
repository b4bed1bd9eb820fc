/*
 * Packs the media confirmed in the capture preview so it can be handed to the publish page; the
 * constructor sets all three fields once. getAssets returns the same ArrayList that was passed in,
 * so changing that list later changes what every holder of the event sees.
 */
package com.galmetec.teacher.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄预览确认后带回发布页的素材：本地路径、所属活动 tId 和类型（"image"、"video"）
 */
public class PushVideoEvent {
    private ArrayList<String> assets;
    private String tId;
    private String type;

    public PushVideoEvent(ArrayList<String> assets, String tId, String type) {
        this.assets = assets;
        this.tId = tId;
        this.type = type;
    }

    public List<String> getAssets() {
        return assets;
    }

    public String getType() {
        return type;
    }
}
