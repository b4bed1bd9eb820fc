/*
 * Adds public getters for the url and type fields inherited from the association asset entry, and
 * declares no state of its own.
 */
package com.galmetec.teacher.android.model;

/**
 * 上传后的一个素材：url 和 type（"image"、"video"、"audio"），与社团动态的素材项相同
 */
public class PushModel extends AssociationDetail.AssetsEntity {

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
