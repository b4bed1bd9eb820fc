/*
 * Notified with no arguments once an item drag completes.
 */
package com.galmetec.teacher.android.listener;

/**
 * des:recycleView列表item拖拽排序 成功回调
 */

public interface DragFinishListener {

    void onDragFinish();
}
