/*
 * Pairs a grade string with a class number, and sorts first by numeric grade and then by class.
 */
package com.galmetec.teacher.android.model;

public class KlassBody implements Comparable<KlassBody> {
    private String grade;
    private int klass;

    public KlassBody(String grade, int klass) {
        this.grade = grade;
        this.klass = klass;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getKlass() {
        return klass;
    }

    public void setKlass(int klass) {
        this.klass = klass;
    }

    @Override
    public String toString() {
        return "KlassBody{" +
                "grade='" + grade + '\'' +
                ", klass=" + klass +
                '}';
    }

    @Override
    public int compareTo(KlassBody o) {
        // The grade string is parsed with Integer.valueOf, so a null or non-numeric grade throws
        // NumberFormatException during sorting.
        int otherGrade = Integer.valueOf(o.getGrade());
        int thisGrade = Integer.valueOf(getGrade());
        if (otherGrade > thisGrade) {
            return -1;
        } else if (otherGrade == thisGrade) {
            // With equal grades the class numbers decide: for grade "3", class 2 against class 5
            // gives -1, so class 2 comes first; same grade and class gives 0.
            return o.getKlass() > getKlass() ? -1 : (o.getKlass() == getKlass() ? 0 : 1);
        } else {
            return 1;
        }
    }
}
