package com.galmetec.teacher.android.model;

/**
 * 学生（/v2/students 的一项）。字段、取值方法和 Serializable 都来自 StudentScoreBean，这里只补构造方法
 */
public class Student extends StudentScoreBean {

    /**
     * Used by Gson, which then fills the fields by name.
     */
    public Student() {
    }

    public Student(String id, String name, int gender, String aId, String sn, int grade, int klass, String phone) {
        setId(id);
        setName(name);
        setGender(gender);
        setaId(aId);
        setSn(sn);
        setGrade(grade);
        setKlass(klass);
        setPhone(phone);
    }
}
