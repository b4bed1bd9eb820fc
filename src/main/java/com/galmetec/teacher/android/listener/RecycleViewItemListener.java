/*
 * Item clicks report the position; long clicks also return a boolean.
 */
package com.galmetec.teacher.android.listener;

/**
 * des:recycleView 监听
 */
public interface RecycleViewItemListener {
    void onItemClick(int position);
    boolean onItemLongClick(int position);
}
