/*
 * Immutable event holding one int, set in the constructor and never changed afterwards.
 */
package com.galmetec.teacher.android.event;

/**
 * 图片批注完成后，带回所批注作业在列表中的位置
 */
public class RemarksEvent {
    private int selectPosition;

    public RemarksEvent(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
