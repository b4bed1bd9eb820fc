package com.galmetec.teacher.android.event;

/**
 * 社团的变化
 */

public class AssociationEvent {
}
