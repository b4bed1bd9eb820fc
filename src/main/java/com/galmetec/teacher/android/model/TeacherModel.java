/*
 * A plain two-field bean with no logic; nothing in it checks that only one of the two fields is
 * set.
 */
package com.galmetec.teacher.android.model;

/**
 * 测评老师登录的返回：成功时有 name，失败时有 error_msg
 */
public class TeacherModel {
    private String name;
    private String error_msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
