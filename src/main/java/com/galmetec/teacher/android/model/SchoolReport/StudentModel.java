package com.galmetec.teacher.android.model.SchoolReport;

import com.galmetec.teacher.android.model.Student;

/**
 * 未提交校外活动的学生，与 Student 是同一份数据，按 get_id() 读取学生 id
 */
public class StudentModel extends Student {

    public String get_id() {
        return getId();
    }
}
