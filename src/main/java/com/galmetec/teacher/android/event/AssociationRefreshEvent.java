package com.galmetec.teacher.android.event;

/**
 * 从讨论页的点赞  评论  返回刷新数据
 */

public class AssociationRefreshEvent {
}
