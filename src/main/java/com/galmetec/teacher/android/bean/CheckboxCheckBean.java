/*
 * Holds one mutable checked flag: the no-argument constructor leaves it false, and the other
 * constructor sets it at creation.
 */
package com.galmetec.teacher.android.bean;

public class CheckboxCheckBean {
    private boolean isChecked;

    public CheckboxCheckBean(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public CheckboxCheckBean(){

    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
