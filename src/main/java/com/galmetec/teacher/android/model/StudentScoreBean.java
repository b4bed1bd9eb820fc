/*
 * Serializable student row with a score, plus an ordering used to rank students. compareTo puts
 * students who have a score before those who do not, and orders the scored ones by score from
 * highest to lowest, then by the digits of sn in ascending order. When neither student has a
 * score, they are ordered by sn digits, and a row whose sn has no digits goes first. Any exception
 * during the comparison, such as a null sn, gives -1.
 */
package com.galmetec.teacher.android.model;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;

public class StudentScoreBean implements Comparable<StudentScoreBean>, java.io.Serializable {

    @SerializedName("_id")
    private String id;
    private String name;
    private int gender;
    private String aId;
    private boolean isSelect;
    private String sn;
    private int grade;
    private int klass;
    private String phone;
    long timeCost;
    long c;

    public boolean isHasScore() {
        return hasScore;
    }

    public void setHasScore(boolean hasScore) {
        this.hasScore = hasScore;
    }

    /**
     * hasScore chooses the branch compareTo takes, so it must be set before sorting; otherwise
     * every row counts as unscored.
     */
    boolean hasScore;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    double score;

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    @Override
    public int compareTo(@android.support.annotation.NonNull StudentScoreBean o) {
        try {
            // Non-digits are stripped before numeric comparison, so "A-012" becomes "012" and
            // compares as 12.0; a null sn throws NullPointerException here and is caught below.
            String snO = o.getSn().replaceAll("\\D+", "");
            String snT = this.getSn().replaceAll("\\D+", "");
            // Neither row has a score, so only the sn digits decide the order.
            if (!this.isHasScore() && !o.isHasScore()) {
                // An empty digit string on this side returns -1 before the other side is checked,
                // so two digit-less rows each rank before the other.
                if (StringUtils.isEmpty(snT)) {
                    return -1;
                }
                if (StringUtils.isEmpty(snO)) {
                    return 1;
                }
                // Digit strings are compared as doubles, so "007" and "7" are equal and return 0.
                if (Double.valueOf(snT).equals(Double.valueOf(snO))) {
                    return 0;
                } else {
                    if (Double.valueOf(snT) < Double.valueOf(snO)) {
                        return -1;
                    } else if (Double.valueOf(snT) > Double.valueOf(snO)) {
                        return 1;
                    }
                }
            }
            // Reached when at least one row has a score; if only this one does, it goes first.
            if (!o.isHasScore()) {
                return -1;
            }
            if (!this.isHasScore()) {
                return 1;
            }
            // Higher score sorts first: this 90 against o 80 gives -1, and this 80 against o 90
            // gives 1.
            if (this.getScore() < o.getScore()) {
                return 1;
            } else if (this.getScore() > o.getScore()) {
                return -1;
            } else if (this.getScore() == o.getScore()) {
                // Equal scores fall back to ascending sn digits; an empty digit string makes
                // Double.valueOf throw NumberFormatException, which the catch turns into -1.
                if (Double.valueOf(snT) > Double.valueOf(snO)) {
                    return 1;
                } else {
                    if (Double.valueOf(snT) < Double.valueOf(snO)) {
                        return -1;
                    } else if (Double.valueOf(snT).equals(Double.valueOf(snO))) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            // A failed comparison always gives -1, whichever row is this.
            return -1;
        }
        // Reached only if no branch above returned, for example when a score is NaN and every
        // comparison is false.
        return -1;
    }
}
