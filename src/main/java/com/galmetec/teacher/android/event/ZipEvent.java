/*
 * Immutable carrier of compressed files and an int upload type. The list is kept by reference, not
 * copied, so later changes to it show through.
 */
package com.galmetec.teacher.android.event;

import java.io.File;
import java.util.List;

/**
 * 素材压缩完成：待上传的文件和上传类型（1 图片，2 音频，3 视频）
 */
public class ZipEvent {
    private List<File> fileList;
    private int type;

    public ZipEvent(List<File> fileList, int type) {
        this.fileList = fileList;
        this.type = type;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public int getType() {
        return type;
    }
}
