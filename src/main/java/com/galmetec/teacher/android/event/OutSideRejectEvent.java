package com.galmetec.teacher.android.event;

/**
 * 对外活动驳回
 */

public class OutSideRejectEvent {
}
