/*
 * Immutable carrier. The list reference is kept as given, not copied, so a later change to that
 * list also changes what receivers read. Receivers must null-check assets.
 */
package com.galmetec.teacher.android.event;

import java.util.List;

/**
 * 作业页选取或录制的素材：本地文件路径和类型（"image"、"video"、"audio"）。
 * assets 为 null 表示取消
 */
public class WorkPushAssetsEvent {
    private List<String> assets;
    private String type;

    public WorkPushAssetsEvent(List<String> assets, String type) {
        this.assets = assets;
        this.type = type;
    }

    public List<String> getAssets() {
        return assets;
    }

    public String getType() {
        return type;
    }
}
