/*
 * Holds one activity record as parsed by Gson, with the author and the attachment list held as
 * inner classes. Fields marked @SerializedName take their values from the named JSON keys, and the
 * other fields from keys that match the field name. A missing key leaves an int field at 0 and a
 * Long or List field at null.
 */
package com.galmetec.teacher.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活动管理信息展示
 */

public class ActivitiesDisplayItemBean {
    /**
     * Filled from the JSON key _id, not from a key named activitiesId.
     */
    @SerializedName("_id")
    public String activitiesId;
    public String where; //活动地点
    public String content; //活动内容
    public String summary; //活动总结
    /**
     * Boxed Long, so it is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    public Long when; //活动时间
    @SerializedName("term")
    public int term; //学期
    public Long c; //创建时间
    public List<OutsideCommentBean> comments;
    @SerializedName("reason")
    public List<String> reason; //驳回原因
    public int checked; //是否审核通过
    public int passed;//是否被驳回
    @SerializedName("assets")
    public List<Assests> activitiesAssets;
    @SerializedName("author")
    public UserInfs userInfs; //作者信息
    @SerializedName("year")
    public int year; //学年


    @Override
    public String toString() {
        return "ActivitiesDisplayItemBean{" +
                "activitiesId='" + activitiesId + '\'' +
                ", where='" + where + '\'' +
                ", content='" + content + '\'' +
                ", summary='" + summary + '\'' +
                ", when=" + when +
                ", activitiesAssets=" + activitiesAssets +
                ", userInfs=" + userInfs +
                '}';
    }

    public class UserInfs {
        /**
         * The student id is read from the nested object's own _id key.
         */
        @SerializedName("_id")
        public String stuId;
        public String portrait; //照片地址
        public String name; //名字
        public int grade; //年级
        public int klass; //班
        public String sn; //学号
        public int gender; //性别


        @Override
        public String toString() {
            return "UserInfs{" +
                    "stuId='" + stuId + '\'' +
                    ", portrait='" + portrait + '\'' +
                    ", name='" + name + '\'' +
                    ", grade=" + grade +
                    ", klass=" + klass +
                    ", sn=" + sn +
                    ", gender=" + gender +
                    '}';
        }
    }

    public class Assests {
        public String url;

        @Override
        public String toString() {
            return "Assests{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
