/*
 * Holds one row of the transcript table: a student's name and id plus three text cells. The cells
 * are plain strings, so whoever fills text1 to text3 decides what each column shows and how
 * numbers are formatted. A null cell is just an unset column, and rows with fewer than three
 * columns leave the rest null.
 */
package com.galmetec.teacher.android.model.SchoolReport;

/**
 * 成绩单表格的一行：学生姓名、学生 id 和最多三列数据
 */
public class CourseStudyModel {
    private String name;
    private String sId;
    private String text1;
    private String text2;
    private String text3;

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

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }
}
