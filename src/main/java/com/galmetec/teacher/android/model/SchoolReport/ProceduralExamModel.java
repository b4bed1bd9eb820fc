package com.galmetec.teacher.android.model.SchoolReport;

import java.util.List;

/**
 * 一个学生的测验成绩：姓名、学生 id 和每次测验的分数
 */
public class ProceduralExamModel {
    private String name;
    private String sId;
    private List<ScoreBean> scores;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public List<ScoreBean> getScores() {
        return scores;
    }

    public void setScores(List<ScoreBean> scores) {
        this.scores = scores;
    }

    /**
     * One test score; the same {eId, score} entry as the transcript's exam lists. The score is
     * numeric text, and "-1" means no score.
     */
    public static class ScoreBean extends PersonalAchievementModel.DetailBean.FinalexamBean {
    }
}
