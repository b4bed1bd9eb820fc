/*
 * Carries one award a student has declared for bonus points: the student, title, subject, match
 * type, star and medal levels, award time, review state, certificate images, term and year. As a
 * plain bean with getters and setters for every field, the same class serves for both parsing
 * server data and writing JSON text.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 学生申报的加分项（获奖），由 fastjson 解析，也以 JSON 文本在页面之间传递
 */
public class BonusPointModel {
    private String _id;
    private String name; //学生姓名
    private String portrait;
    private String title;
    private String subject;
    /**
     * Match type; 0 and 1 have no match level row.
     */
    private int type;
    private int s_lv; //荣誉等级（星星等级）
    private int p_lv; //荣誉等级（金奖牌等级）
    /**
     * Because the field is named getTime, its accessors are getGetTime and setGetTime. Bean naming
     * strips the leading get, so the property name derived from them is still getTime.
     */
    private long getTime; //获奖时间
    /**
     * 0 waiting for review, 1 passed, 2 rejected.
     */
    private int reviewStatus;
    private List<String> certificate; //证书图片地址
    /**
     * term and year are stored as separate ints with no range checks in this class.
     */
    private int term;
    private int year;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getS_lv() {
        return s_lv;
    }

    public void setS_lv(int s_lv) {
        this.s_lv = s_lv;
    }

    public int getP_lv() {
        return p_lv;
    }

    public void setP_lv(int p_lv) {
        this.p_lv = p_lv;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Nothing here limits the value to 0, 1 or 2; any int is stored as given.
     */
    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
