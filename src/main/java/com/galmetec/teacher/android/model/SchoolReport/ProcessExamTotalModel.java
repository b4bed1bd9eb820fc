/*
 * Holds one row of the process-assessment total: a student's id, name, avatar address, gender code
 * and total score. The total is a double, so a fractional total such as 87.5 is kept as is. gender
 * is a bare int whose codes are not defined in this class, so a zero may mean either a real code
 * or an unset value.
 */
package com.galmetec.teacher.android.model.SchoolReport;

/**
 * 过程性考核总成绩的一行：学生 id、姓名、头像、性别和总分
 */
public class ProcessExamTotalModel {
    private String id;
    private String name;
    private String head; //头像地址
    private int gender;
    private double socre;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getSocre() {
        return socre;
    }

    public void setSocre(double socre) {
        this.socre = socre;
    }
}
