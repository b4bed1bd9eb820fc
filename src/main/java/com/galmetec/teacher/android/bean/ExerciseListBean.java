/*
 * Carries one exercise-book check entry, filled entirely through the ten-argument constructor.
 * After that, only startTime and checkedStatus have setters, and every other field can only be
 * read through its getter. Deadline, start time and status are kept as plain strings, so any
 * parsing or formatting is up to the caller.
 */
package com.galmetec.teacher.android.bean;

import java.util.List;

/**
 * 练习册检查列表
 */

public class ExerciseListBean {
    private String id;
    private int gradeInf;//被作业的年级，
    private List<String> classInf; //被作业的班级，
    private String exerciseContent;//作业内容，
    private String deadline;//作业截止日期。
    private boolean isCheck;//是否检查过
    private int submitNum; //作业已提交人数
    private int allNum; //作业总人数
    private String startTime;
    private String checkedStatus;

    public String getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(String checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Arguments must come in this order: id, grade, class list, content, deadline, checked flag,
     * submitted count, total count, start time and status. The class list is stored as the same
     * reference that was passed in.
     */
    public ExerciseListBean(String id, int gradeInf, List<String> classInf, String exerciseContent, String deadline, boolean isCheck, int submitNum, int allNum, String startTime, String checkedStatus) {

        this.id = id;
        this.gradeInf = gradeInf;
        this.classInf = classInf;
        this.exerciseContent = exerciseContent;
        this.deadline = deadline;
        this.isCheck = isCheck;
        this.submitNum = submitNum;
        this.allNum = allNum;
        this.startTime = startTime;
        this.checkedStatus = checkedStatus;
    }
    public int getGradeInf() {
        return gradeInf;
    }

    public List<String> getClassInf() {
        return classInf;
    }

    public String getExerciseContent() {
        return exerciseContent;
    }

    public String getDeadline() {
        return deadline;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public int getAllNum() {
        return allNum;
    }



    public String getId() {
        return id;
    }
}
