package com.galmetec.teacher.android.bean;

/**
 * 带班级名的勾选状态，klass 为班级号或"全部"
 */
public class ClassCheckBean extends CheckboxCheckBean {
    /**
     * Callers read the state as a public field, so it is kept here too and both accessors below
     * use it.
     */
    public boolean isChecked;
    private String klass;

    public ClassCheckBean(boolean isChecked) {
        super(isChecked);
        this.isChecked = isChecked;
    }

    public ClassCheckBean(boolean isChecked, String klass) {
        this(isChecked);
        this.klass = klass;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        isChecked = checked;
    }

    public String getKlass() {
        return klass;
    }
}
