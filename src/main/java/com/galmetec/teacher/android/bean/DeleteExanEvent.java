/*
 * Immutable event value: both fields are set once in the constructor and are only read afterwards.
 */
package com.galmetec.teacher.android.bean;

/**
 * 删除作业成功：作业 id 和它在列表中的位置
 */
public class DeleteExanEvent {
    private String id;
    private int posion;

    public DeleteExanEvent(String id, int posion) {
        this.id = id;
        this.posion = posion;
    }

    public String getId() {
        return id;
    }

    public int getPosion() {
        return posion;
    }
}
