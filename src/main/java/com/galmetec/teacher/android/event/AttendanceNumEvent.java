/*
 * Event carrying the number of ticked attendance entries, and the constructor replaces the default
 * 0.
 */
package com.galmetec.teacher.android.event;

/**
 * 点击考勤后,显示勾选的个数
 */

public class AttendanceNumEvent {
    public int num=0;
    public AttendanceNumEvent(int num){
        this.num=num;
    }
}
