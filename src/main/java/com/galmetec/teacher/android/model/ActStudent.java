/*
 * Carries one student chosen to take part in an arts activity: grade and class numbers, display
 * name and student id. Each field has a plain getter and setter that stores the value with no
 * checks.
 */
package com.galmetec.teacher.android.model;

/**
 * 文艺活动提交的参加学生，序列化为 {"grade","klass","name","sId"}
 */
public class ActStudent {
    private int grade;
    private int klass;
    private String name;
    private String sId;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getKlass() {
        return klass;
    }

    public void setKlass(int klass) {
        this.klass = klass;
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
}
