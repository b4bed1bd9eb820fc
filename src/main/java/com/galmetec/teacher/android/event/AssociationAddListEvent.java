package com.galmetec.teacher.android.event;

/**
 * 点击参加按钮刷新列表
 */

public class AssociationAddListEvent {
}
