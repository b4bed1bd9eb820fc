/*
 * Immutable carrier of a single int refresh type, set only through the constructor.
 */
package com.galmetec.teacher.android.model;

public class H5RefreshType {
    private int type;

    public H5RefreshType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
