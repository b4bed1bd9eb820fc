/*
 * Holds an immutable user record for homework feeds. All five fields are set once in the
 * constructor and are only read afterwards.
 */
package com.galmetec.teacher.android.model;

/**
 * 作业动态中的用户：作者、评论人或被回复的人
 */
public class User {
    private String id;
    private String name;
    private String headUrl; //头像
    private String classInf; //年级班级，如 "三年级(2)班"
    private int gender;

    public User(String id, String name, String headUrl, String classInf, int gender) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
        this.classInf = classInf;
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getClassInf() {
        return classInf;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public String toString() {
        // Builds a debug string from every field. A field that is null prints as the word null, so
        // a user without an avatar shows "headUrl = null".
        return "id = " + id
                + "; name = " + name
                + "; headUrl = " + headUrl
                + "; classInf = " + classInf
                + "; gender = " + gender;
    }
}
