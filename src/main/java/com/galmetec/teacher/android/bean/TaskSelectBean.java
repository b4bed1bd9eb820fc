/*
 * Holds a selectable task. The constructor fixes the id, title and content, and afterwards only
 * the selection flag changes, through setTaskSelect, and getIsCbTaskSelect reads it back. The
 * fields are package-private.
 */
package com.galmetec.teacher.android.bean;

public class TaskSelectBean {
    String taskTitle;
    String taskContent;
    boolean cbTaskSelect;
    String id;
    public TaskSelectBean(String id,String taskTitle,String taskContent,boolean cbTaskSelect){
        this.id = id;
        this.taskTitle=taskTitle;
        this.taskContent=taskContent;
        this.cbTaskSelect=cbTaskSelect;

    }
    public String getTaskTitle(){
        return taskTitle;
    }
    public String getTaskContent(){
        return taskContent;
    }
    public boolean getIsCbTaskSelect(){
        return cbTaskSelect;
    }
    public void setTaskSelect(boolean CbTaskSelect){
        this.cbTaskSelect=CbTaskSelect;
    }

    public String getId() {
        return id;
    }
}
