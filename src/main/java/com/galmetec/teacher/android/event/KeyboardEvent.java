/*
 * Event bundling the view and the association detail used to bring up the reply keyboard. The
 * constructor leaves entity null until it is assigned.
 */
package com.galmetec.teacher.android.event;

import android.view.View;

import com.galmetec.teacher.android.model.AssociationDetail;

/**
 * 社团回复键盘的唤出
 */

public class KeyboardEvent {
    public View view;
    public AssociationDetail.CommentsEntity entity;

    public AssociationDetail associationDetail;
    public KeyboardEvent(View view,AssociationDetail associationDetail){
        this.view= view;
        this.associationDetail=associationDetail;
    }

}
