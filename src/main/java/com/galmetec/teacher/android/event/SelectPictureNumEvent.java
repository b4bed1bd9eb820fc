/*
 * Event carrying a select flag set at construction, which receivers read directly from the public
 * field.
 */
package com.galmetec.teacher.android.event;

public class SelectPictureNumEvent {
    public boolean select;
    public SelectPictureNumEvent(boolean select){
        this.select=select;
    }
}
