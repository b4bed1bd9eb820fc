/*
 * Empty marker type with no fields; only its type carries meaning.
 */
package com.galmetec.teacher.android.activity.association.detail;

public class AssociationEditEvent {

}
