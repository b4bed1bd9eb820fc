package com.galmetec.teacher.android.model;

import java.util.List;
import java.util.Map;

/**
 * 登录用户信息（SP user_info）中文艺活动用到的部分
 */
public class UserModel {
    private String name;
    /**
     * Subject ("mu"/"ar") to grade key to the classes taught in that grade.
     */
    private Map<String, Map<String, List<Integer>>> teaching;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Map<String, List<Integer>>> getTeaching() {
        return teaching;
    }

    public void setTeaching(Map<String, Map<String, List<Integer>>> teaching) {
        this.teaching = teaching;
    }
}
