/*
 * Event carrying one Association, passed to the constructor or set later through setAssociation.
 * After the no-argument constructor, getAssociation returns null until it is set.
 */
package com.galmetec.teacher.android.event;

import com.galmetec.teacher.android.model.Association;

public class MemberAssociationEvent {
    private Association association;
    public MemberAssociationEvent (Association association){
        this.association = association;
    }
    public MemberAssociationEvent (){

    }

    public Association getAssociation() {
        return association;
    }

    public void setAssociation(Association association) {
        this.association = association;
    }
}
