/*
 * Holds one grade-and-class key and whether its checkbox is ticked on the skill-evaluation student
 * picker. Both values can be changed at any time and start out as null and false.
 */
package com.galmetec.teacher.android.model;

/**
 * 技能测评选择学生时的班级项
 */
public class ClassModel {
    private String gradeKlass; //年级_班级，如 "3_2"
    private boolean select;

    public String getGradeKlass() {
        return gradeKlass;
    }

    public void setGradeKlass(String gradeKlass) {
        this.gradeKlass = gradeKlass;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
