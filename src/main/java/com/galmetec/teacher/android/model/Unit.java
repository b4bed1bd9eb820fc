/*
 * Read-only record: nothing in the class assigns its fields, so they stay null and 0 unless a
 * parser fills them reflectively.
 */
package com.galmetec.teacher.android.model;

/**
 * 教材的一个单元：name 单元名称，i 单元序号（从 1 开始）
 */
public class Unit {
    private String name;
    private int i;

    public String getName() {
        return name;
    }

    public int getI() {
        return i;
    }
}
