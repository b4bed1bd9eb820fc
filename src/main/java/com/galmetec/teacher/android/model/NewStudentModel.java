package com.galmetec.teacher.android.model;

/**
 * 学生（/v2/students 的一项），与 Student 是同一份数据，考勤页面按 get_id() 读取学生 id
 */
public class NewStudentModel extends Student {

    public String get_id() {
        return getId();
    }
}
