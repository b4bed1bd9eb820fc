package com.galmetec.teacher.android.activity.association.detail;

public class AssociationUtils {

    /**
     * Empty body; calling it has no effect.
     */
    public static void good(){

    }
}
