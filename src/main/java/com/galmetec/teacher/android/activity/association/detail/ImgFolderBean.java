/*
 * Groups the image files of one folder under a name and a cover path. addFileItem ignores null
 * items and items with a null or empty path, and creates fileItems on the first accepted item, so
 * the list stays null until then.
 */
package com.galmetec.teacher.android.activity.association.detail;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片文件夹内容
 */

public class ImgFolderBean {
    public String name;
    public String fistImgPath;
    public List<FileItem> fileItems;

    public void addFileItem(FileItem fileItem) {
        if (null == fileItem || StringUtils.isEmpty(fileItem.path)) {
            return;
        }

        if (null == fileItems) {
            fileItems = new ArrayList<>();
        }

        fileItems.add(fileItem);
    }
}
