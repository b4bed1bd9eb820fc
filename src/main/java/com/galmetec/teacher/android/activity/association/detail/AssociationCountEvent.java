/*
 * Holds one integer count, set by the constructor and publicly mutable afterwards.
 */
package com.galmetec.teacher.android.activity.association.detail;

public class AssociationCountEvent {

    public AssociationCountEvent(int count) {
        this.count = count;
    }

    public int count;
}
