/*
 * Event carrying whether the alert red dot should be shown.
 */
package com.galmetec.teacher.android.event;

/**
 * 警报红点通知事件
 */

public class NavigationEvent {
    public boolean show;

    public NavigationEvent(boolean show) {
        this.show = show;
    }
}
