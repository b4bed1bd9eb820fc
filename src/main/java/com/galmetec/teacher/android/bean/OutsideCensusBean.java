/*
 * Holds the counts for one grade and class: the total, how many have submitted and how many have
 * passed, each read and written through a getter and setter pair.
 */
package com.galmetec.teacher.android.bean;

import java.io.Serializable;

/**
 * Every field is a primitive int, so Java serialization covers the whole object without extra
 * handling.
 */
public class OutsideCensusBean implements Serializable {
    /**
     * grade and klass share one declaration, and both stay 0 until they are set.
     */
    private int grade,klass;
    private int count; //总人数
    private int commit_number;//已提交人数
    private int passed_number;//通过人数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCommit_number() {
        return commit_number;
    }

    public void setCommit_number(int commit_number) {
        this.commit_number = commit_number;
    }

    public int getPassed_number() {
        return passed_number;
    }

    public void setPassed_number(int passed_number) {
        this.passed_number = passed_number;
    }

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


}
