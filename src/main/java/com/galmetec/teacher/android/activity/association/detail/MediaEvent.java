/*
 * Carries the combined, sorted photo and video list that getMedia posts on EventBus.
 */
package com.galmetec.teacher.android.activity.association.detail;

import java.util.List;

public class MediaEvent {
    public List<FileItem> mediaList;

    public MediaEvent(List<FileItem> list) {
        mediaList = list;
    }

}
