/*
 * Plain value object for one result record: identifiers, a name, counts, the field c and comment
 * text, each with a getter and setter. lastScore and totalScore are not constructor arguments, so
 * they stay 0 until their setters are called. toString prints the constructor fields only. Nothing
 * here computes or checks one value against another.
 */
package com.galmetec.teacher.android.model;

public class Report {

    /**
     * gender : 1
     * content : {"lastScore":50,"totalScore":100,"id":"5a81cf936e54be3c95120c2f-1524649013668-fa04"}
     * _id : 5ae0e57bb40a654f58ab8bdf
     * eId : 5aded524870fc8275ab3767c
     * sId : 5a81cf936e54be3c95120c2f
     * score : 50
     * wrong_num : 2
     * time_cost : 30000
     * total_num : 10
     * c : 1524649339203
     * commits : 没问题
     */

    private String id;
    private String eId;
    private String sId;
    private String name;
    /**
     * The counts are independent ints with no check between them; the sample in the existing
     * comment has 2 wrong out of 10.
     */
    private int wrong_num;
    private int time_cost;
    private int total_num;
    private long c;
    private String commits;

    /**
     * Arguments are assigned one-to-one; eId and sId are adjacent Strings, and three ints follow
     * each other, so swapped arguments still compile.
     */
    public Report(String id, String eId, String sId, String name, int wrong_num, int time_cost, int total_num, long c, String commits) {
        this.id = id;
        this.eId = eId;
        this.sId = sId;
        this.name = name;
        this.wrong_num = wrong_num;
        this.time_cost = time_cost;
        this.total_num = total_num;
        this.c = c;
        this.commits = commits;
    }

    /**
     * lastScore is a double while totalScore is an int, so a score like 50.5 fits but a total does
     * not.
     */
    public double getLastScore() {
        return lastScore;
    }

    public void setLastScore(double lastScore) {
        this.lastScore = lastScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * These fields are declared after their accessors; in Java that has no effect on the class.
     */
    private double lastScore;
    private int totalScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    public int getTime_cost() {
        return time_cost;
    }

    public void setTime_cost(int time_cost) {
        this.time_cost = time_cost;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public String getCommits() {
        return commits;
    }

    public void setCommits(String commits) {
        this.commits = commits;
    }

    /**
     * lastScore and totalScore are left out, so logged output does not show the scores.
     */
    @Override
    public String toString() {
        return "Report{" +
                "id='" + id + '\'' +
                ", eId='" + eId + '\'' +
                ", sId='" + sId + '\'' +
                ", name='" + name + '\'' +
                ", wrong_num=" + wrong_num +
                ", time_cost=" + time_cost +
                ", total_num=" + total_num +
                ", c=" + c +
                ", commits='" + commits + '\'' +
                '}';
    }
}
