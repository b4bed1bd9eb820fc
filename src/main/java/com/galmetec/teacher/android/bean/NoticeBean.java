/*
 * Serializable holder for one notice, with getters and setters only and no logic. Java
 * serialization of it succeeds only when the map and list objects put into gradeklass are
 * serializable themselves. An absent time key leaves c at 0.
 */
package com.galmetec.teacher.android.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 老师发布的通知
 */
public class NoticeBean implements Serializable {
    private String _id;
    private String title;
    private String content;
    private String subject; //"mu" 音乐，"ar" 美术
    private long c; //发布时间
    /**
     * Grade key to the classes the notice was sent to.
     */
    private Map<String, List<Integer>> gradeklass;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public Map<String, List<Integer>> getGradeklass() {
        return gradeklass;
    }

    public void setGradeklass(Map<String, List<Integer>> gradeklass) {
        this.gradeklass = gradeklass;
    }
}
