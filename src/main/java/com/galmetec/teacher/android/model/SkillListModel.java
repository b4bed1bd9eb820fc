/*
 * Holds the list of skill evaluations as fastjson parses it, with one DataBean for each
 * evaluation. Each entry carries the subject, grade and status, two time windows (one for taking
 * the evaluation and one for marking it), the venue, the schools taking part and, for each school,
 * the classes that join. Times stay raw strings that nothing here parses or orders, so callers
 * must convert them before comparing.
 */
package com.galmetec.teacher.android.model;

import java.util.List;
import java.util.Map;

/**
 * 技能测评列表，由 fastjson 解析
 */
public class SkillListModel {
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一次技能测评
     */
    public static class DataBean {
        /**
         * The evaluation id. The accessors get_id and set_id keep fastjson's property name equal
         * to the JSON key _id.
         */
        private String _id;
        private String title;
        private String subject; //"ar" 美术，"mu" 音乐
        /**
         * A grade number. Together with one of the class numbers in klassmap it identifies a
         * single class, such as grade 3 with class 2.
         */
        private int grade;
        /**
         * 2 not started, 1 evaluating, 0 marking.
         */
        private int skillStatus;
        /**
         * t0 and t1 bound the time for taking the evaluation, and t_t0 and t_t1 bound the time for
         * marking it. All four are strings whose format comes from the response, so comparing them
         * as text is only correct if the server sends them in a form that sorts by date.
         */
        private String t0; //测评开始时间
        private String t1; //测评结束时间
        private String t_t0; //阅卷开始时间
        private String t_t1; //阅卷结束时间
        private String address;
        /**
         * Each school id in this list is a key to look up in klassmap.
         */
        private List<String> aId; //参加的学校
        /**
         * School id to the classes taking part there.
         */
        private Map<String, List<Integer>> klassmap;
        /**
         * Named like the ac1 and ac2 region codes in SkillLiveDetailsModel's school entry; both
         * are kept as plain strings.
         */
        private String ac1;
        private String ac2;
        private int term;
        private String type; //"scene" 现场，"noscene" 远程

        /**
         * The underscores in get_id, getT_t0 and getT_t1 and in their setters make fastjson's
         * property names match the JSON keys _id, t_t0 and t_t1. Renaming these methods would
         * leave those fields null after parsing.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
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

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        /**
         * The codes run 2, 1, 0 as the evaluation moves from not started to evaluating to marking,
         * so a later stage has a smaller number.
         */
        public int getSkillStatus() {
            return skillStatus;
        }

        public void setSkillStatus(int skillStatus) {
            this.skillStatus = skillStatus;
        }

        public String getT0() {
            return t0;
        }

        public void setT0(String t0) {
            this.t0 = t0;
        }

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public String getT_t0() {
            return t_t0;
        }

        public void setT_t0(String t_t0) {
            this.t_t0 = t_t0;
        }

        public String getT_t1() {
            return t_t1;
        }

        public void setT_t1(String t_t1) {
            this.t_t1 = t_t1;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getAId() {
            return aId;
        }

        public void setAId(List<String> aId) {
            this.aId = aId;
        }

        public Map<String, List<Integer>> getKlassmap() {
            return klassmap;
        }

        public void setKlassmap(Map<String, List<Integer>> klassmap) {
            this.klassmap = klassmap;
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

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
