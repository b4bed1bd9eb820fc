/*
 * Holds one feedback entry as parsed by Gson, with createTime read from the JSON key c and null
 * when that key is absent.
 */
package com.galmetec.teacher.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 反馈的详细信息
 */

public class FeedbackDetailBean {
    public String s_name;
    public int grade;
    public int klass;//班级
    public float rating;//学生打的分数，
    public String comments;
    public String portrait;
    public int anonymous;
    @SerializedName("c")
    public Long createTime; //创建时间
}
