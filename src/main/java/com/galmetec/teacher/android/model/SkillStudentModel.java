/*
 * Holds one row of the student picker: the student's id and name, a grade_class label, whether the
 * signed-in teacher has already scored them (state) and whether the row is currently selected. It
 * is a plain bean with no logic.
 */
package com.galmetec.teacher.android.model;

/**
 * 技能测评选择学生列表的一项，点击后通过 EventBus 发出
 */
public class SkillStudentModel {
    private String gradeKlass; //年级_班级，如 "3_2"
    private String name;
    private String sId;
    /**
     * 1 once the signed-in teacher has scored this student.
     */
    private int state;
    /**
     * A UI flag only; new rows start unselected because a boolean defaults to false.
     */
    private boolean select;

    public String getGradeKlass() {
        return gradeKlass;
    }

    public void setGradeKlass(String gradeKlass) {
        this.gradeKlass = gradeKlass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
