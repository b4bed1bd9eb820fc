/*
 * Data holder for one attendance record and its per-student rows, with plain getters and setters
 * and no logic. The outer class and StudentsBean are both Serializable, so a whole record,
 * students included, can be written through Java serialization as long as the students list
 * implementation is serializable too. Numeric fields that are missing from the JSON keep their
 * Java default of 0.
 */
package com.galmetec.teacher.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一次考勤记录（课堂考勤或社团考勤）。由 fastjson 和 Gson 解析，字段名与 JSON 键相同
 */
public class AttendanceBean implements Serializable {
    private String _id;
    private String aId;
    private int grade;
    private int klass;
    private int lessons; //第几节课
    private long date; //考勤日期
    /**
     * "classRoom" marks a record taken in the classroom.
     */
    private String source;
    private int year;
    private int term;
    /**
     * Stays null, not empty, when the reply has no students key, so callers must check it before
     * iterating.
     */
    private List<StudentsBean> students;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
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

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    /**
     * 一个学生的考勤和表现
     */
    public static class StudentsBean implements Serializable {
        private String sId;
        private String name;
        private String sn;
        /**
         * 1 present, 2 leave, 3 late, 4 left early, 5 absent; 0 not recorded yet.
         */
        private int checkin;
        /**
         * 1 poor, 2 excellent, 3 good.
         */
        private int stu_perform;

        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getCheckin() {
            return checkin;
        }

        public void setCheckin(int checkin) {
            this.checkin = checkin;
        }

        public int getStu_perform() {
            return stu_perform;
        }

        public void setStu_perform(int stu_perform) {
            this.stu_perform = stu_perform;
        }
    }
}
