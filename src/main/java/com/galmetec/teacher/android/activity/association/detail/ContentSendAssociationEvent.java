/*
 * Carries the newly chosen association; ContentFragment stores it, resets to page 0 and reloads
 * its content.
 */
package com.galmetec.teacher.android.activity.association.detail;

import com.galmetec.teacher.android.model.Association;

/**
 * 社团刷新页面
 */

public class ContentSendAssociationEvent {

    public Association association ;
    public ContentSendAssociationEvent(Association association){
        this.association = association;
    }
}
