/*
 * Holds one attendance record for a class lesson, with each student's check-in and performance
 * codes. Both classes implement Serializable, so a record can be put into an Intent or Bundle as a
 * Serializable extra. StudentsBean also defines a natural order by the numeric part of the student
 * number, so a students list can be sorted with Collections.sort.
 */
package com.galmetec.teacher.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * 班级的一次考勤记录（第二版接口）。由 fastjson 解析，考勤状态和课堂表现按字符串读取
 */
public class AttendanceStudentV2 implements Serializable {
    private String _id;
    private int grade;
    private int klass;
    private int lessons; //第几节课
    private long date; //考勤日期
    private List<StudentsBean> students;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    /**
     * 一个学生的考勤和课堂表现。考勤或表现为空表示尚未记录
     */
    public static class StudentsBean implements Serializable, Comparable<StudentsBean> {
        private String sId;
        private String name;
        private String sn;
        /**
         * "1" present, "2" leave, "3" late, "4" left early, "5" absent.
         */
        private String checkin;
        /**
         * "1" poor, "2" excellent, "3" good.
         */
        private String stu_perform;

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

        public String getCheckin() {
            return checkin;
        }

        public void setCheckin(String checkin) {
            this.checkin = checkin;
        }

        public String getStu_perform() {
            return stu_perform;
        }

        public void setStu_perform(String stu_perform) {
            this.stu_perform = stu_perform;
        }

        /**
         * Orders by the digits of sn as a number, so "2019-2" comes before "2019-10". A student
         * whose sn has no digits comes first.
         */
        @Override
        public int compareTo(StudentsBean o) {
            // Strips every non-digit and treats a null sn as empty. For example, "2019-2" becomes
            // "20192" and "2019-10" becomes "201910".
            String snT = sn == null ? "" : sn.replaceAll("\\D+", "");
            String snO = o.sn == null ? "" : o.sn.replaceAll("\\D+", "");
            if (snT.isEmpty() || snO.isEmpty()) {
                // Both empty gives 0. Only this one empty gives -1, and only the other empty gives
                // 1, which places students without digits ahead of all others.
                return snT.isEmpty() ? (snO.isEmpty() ? 0 : -1) : 1;
            }
            // Double.valueOf accepts a digit run of any length without the overflow that
            // Integer.parseInt would hit. In the example above, 20192 < 201910 puts "2019-2"
            // first.
            return Double.compare(Double.valueOf(snT), Double.valueOf(snO));
        }
    }
}
