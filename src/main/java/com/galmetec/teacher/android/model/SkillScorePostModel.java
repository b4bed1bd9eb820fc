/*
 * Carries one skill-assessment score submission: the student and assessment identifiers, term,
 * subject and totals, the list of per-teacher scores in scoreDetails, and the student's profile in
 * sinfo. It is a plain bean with no logic. Callers fill it through the setters and fastjson reads
 * it back through the getters, so the getter names decide the JSON keys. Renaming an accessor
 * therefore changes the request the server receives.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 提交技能测评打分的请求体，由 fastjson 按取值方法序列化
 */
public class SkillScorePostModel {
    /**
     * Kept as text like the other top-level scores and ids, so the caller must format the number
     * itself before setting it.
     */
    private String total_score; //各项满分之和
    private String ac1;
    private String ac2;
    private String ac3;
    private String sId; //学生 id
    private String c_type; //测评类别
    private String term;
    private String subject;
    private String eId; //测评 id
    /**
     * The setter stores the caller's list itself, so changes the caller makes to that list after
     * setting it still appear in the serialized request.
     */
    private List<ScoreDetailsBean> scoreDetails;
    /**
     * Serialized as a nested object, not flattened into the top level.
     */
    private SinfoBean sinfo;

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getAc1() {
        return ac1;
    }

    public void setAc1(String ac1) {
        this.ac1 = ac1;
    }

    public String getAc2() {
        return ac2;
    }

    public void setAc2(String ac2) {
        this.ac2 = ac2;
    }

    public String getAc3() {
        return ac3;
    }

    public void setAc3(String ac3) {
        this.ac3 = ac3;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEId() {
        return eId;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public List<ScoreDetailsBean> getScoreDetails() {
        return scoreDetails;
    }

    public void setScoreDetails(List<ScoreDetailsBean> scoreDetails) {
        this.scoreDetails = scoreDetails;
    }

    public SinfoBean getSinfo() {
        return sinfo;
    }

    public void setSinfo(SinfoBean sinfo) {
        this.sinfo = sinfo;
    }

    /**
     * 一位老师的打分：details 为四项得分，scoreSum 为总分
     */
    public static class ScoreDetailsBean {
        /**
         * Stored and sent exactly as set; nothing here checks its format.
         */
        private String phone;
        private String name;
        /**
         * Nothing here computes or checks this against details, so the caller must set it to
         * match. For example, details 8, 9, 7 and 10 need scoreSum 34.
         */
        private int scoreSum;
        /**
         * The class comment expects four entries, but the size is not enforced here, and the boxed
         * Integer type allows null entries.
         */
        private List<Integer> details;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getScoreSum() {
            return scoreSum;
        }

        public void setScoreSum(int scoreSum) {
            this.scoreSum = scoreSum;
        }

        public List<Integer> getDetails() {
            return details;
        }

        public void setDetails(List<Integer> details) {
            this.details = details;
        }
    }

    /**
     * 被测评学生的信息：cId 为学号，school 为学校 id
     */
    public static class SinfoBean {
        /**
         * Primitive fields: an unset grade or klass stays 0 and is sent as 0 rather than left out.
         */
        private int grade;
        private int klass;
        private String cId;
        private String school;
        private String name;
        private String portrait;
        /**
         * Holds the display name, while the school field beside it holds the id; the two are set
         * separately and can disagree.
         */
        private String school_name;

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

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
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

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }
    }
}
