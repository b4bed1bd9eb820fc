/*
 * Holds one student's achievement report as plain mutable data: identity fields, a grade and term,
 * and a list of DetailBean entries, each carrying one subject's counters, scores and exam lists.
 * Nothing here validates or computes anything. Each getter returns the field as stored and each
 * setter overwrites it, so lists are shared by reference with whoever set them. Fields that are
 * never set keep Java defaults: 0 for ints and null for Strings and lists.
 */
package com.galmetec.teacher.android.model.SchoolReport;

import java.util.List;

public class PersonalAchievementModel {

    private int gender;
    private String name;
    private String sn;
    private String sId;
    private String portrait;
    private int grade;
    private int term;
    /**
     * Per-subject entries; this is null until setDetail is called, so callers must check it before
     * iterating. The outer grade and term are separate from the grade and term on each entry, and
     * nothing here keeps them equal.
     */
    private List<DetailBean> detail;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One subject's record within the report. The counters are ints that default to 0, while
     * suggestscore and finalscore are Strings, so any arithmetic on those two needs parsing by the
     * caller.
     */
    public static class DetailBean {
        private int grade;
        private String subject;
        private int term;
        private int art;
        private int workScore;
        private int workExamScore;
        private int workcommits;
        private int workExamTotal;
        private int PreviewTotal;//预习总次数
        private int ReviewTotal;//复习总次数
        private int checkin;
        private int uncheckin;
        private int moments;
        /**
         * Preview and Review are separate fields from PreviewTotal and ReviewTotal; each has its
         * own accessors, and nothing here relates a count to its total.
         */
        private int Preview;
        private int Review;
        private String suggestscore;
        private String finalscore;

        /**
         * These accessors sit above the skillexam declaration, which Java allows because a field
         * is in scope throughout the class body.
         */
        public List<FinalexamBean> getSkillexam() {
            return skillexam;
        }

        public void setSkillexam(List<FinalexamBean> skillexam) {
            this.skillexam = skillexam;
        }

        /**
         * A third list of FinalexamBean, alongside finalexam and normalexam below; all three hold
         * elements of the same eId and score shape, so they are told apart only by the field that
         * holds them.
         */
        private List<FinalexamBean> skillexam;

        public String getSuggestscore() {
            return suggestscore;
        }

        public void setSuggestscore(String suggestscore) {
            this.suggestscore = suggestscore;
        }

        /**
         * Declared among the accessors, like skillexam; it is read and written through getTeam and
         * setTeam further down.
         */
        private int team;

        private List<FinalexamBean> finalexam;//期末考试成绩

        private List<FinalexamBean> normalexam;//阶段分数

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public int getArt() {
            return art;
        }

        public void setArt(int art) {
            this.art = art;
        }

        public int getWorkcommits() {
            return workcommits;
        }

        public void setWorkcommits(int workcommits) {
            this.workcommits = workcommits;
        }

        public int getWorkScore() {
            return workScore;
        }

        public void setWorkScore(int workScore) {
            this.workScore = workScore;
        }

        public int getWorkExamScore() {
            return workExamScore;
        }

        public void setWorkExamScore(int workExamScore) {
            this.workExamScore = workExamScore;
        }

        public int getWorkExamTotal() {
            return workExamTotal;
        }

        public void setWorkExamTotal(int workExamTotal) {
            this.workExamTotal = workExamTotal;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public int getReviewTotal() {
            return ReviewTotal;
        }

        /**
         * Assigns the capitalized field without this, because the parameter name differs in case
         * and so does not shadow it; the PreviewTotal, Review and Preview setters work the same
         * way.
         */
        public void setReviewTotal(int reviewTotal) {
            ReviewTotal = reviewTotal;
        }

        public int getPreviewTotal() {
            return PreviewTotal;
        }

        public void setPreviewTotal(int previewTotal) {
            PreviewTotal = previewTotal;
        }

        public int getCheckin() {
            return checkin;
        }

        public void setCheckin(int checkin) {
            this.checkin = checkin;
        }

        public int getUncheckin() {
            return uncheckin;
        }

        public void setUncheckin(int uncheckin) {
            this.uncheckin = uncheckin;
        }

        public int getMoments() {
            return moments;
        }

        public void setMoments(int moments) {
            this.moments = moments;
        }

        public int getReview() {
            return Review;
        }

        public void setReview(int review) {
            Review = review;
        }

        public int getPreview() {
            return Preview;
        }

        public void setPreview(int preview) {
            Preview = preview;
        }

        public String getFinalscore() {
            return finalscore;
        }

        public void setFinalscore(String finalscore) {
            this.finalscore = finalscore;
        }

        public List<FinalexamBean> getFinalexam() {
            return finalexam;
        }

        public void setFinalexam(List<FinalexamBean> finalexam) {
            this.finalexam = finalexam;
        }

        public List<FinalexamBean> getNormalexam() {
            return normalexam;
        }

        public void setNormalexam(List<FinalexamBean> normalexam) {
            this.normalexam = normalexam;
        }

        /**
         * Element type shared by skillexam, finalexam and normalexam: an eId paired with a score.
         */
        public static class FinalexamBean {
            private String eId;
            /**
             * The score is kept as a String, so an empty or non-numeric value passes through
             * unchanged and parsing is left to the reader.
             */
            private String score;

            public String getEId() {
                return eId;
            }

            public void setEId(String eId) {
                this.eId = eId;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
