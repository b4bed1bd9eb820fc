package com.galmetec.teacher.android.activity.association.detail;

/**
 * 粘性刷新
 */

public class ContentRefreshStickyEvent {
}
