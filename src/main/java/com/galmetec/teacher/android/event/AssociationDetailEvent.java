package com.galmetec.teacher.android.event;

/**
 * 从详情里加入社团后，刷新列表
 */

public class AssociationDetailEvent {
}
