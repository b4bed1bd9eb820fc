/*
 * Exposes a class name and whether it is ticked, through getters only; nothing in this class
 * changes either value.
 */
package com.galmetec.teacher.android.model;

/**
 * 可选的班级：name 班级名，checked 是否选中
 */
public class Klass {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
