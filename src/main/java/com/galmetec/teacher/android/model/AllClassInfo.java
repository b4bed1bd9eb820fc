/*
 * Wraps the school's grade-to-classes map in one bean, and the setter stores the map reference, so
 * callers share the same map.
 */
package com.galmetec.teacher.android.model;

import java.util.List;
import java.util.Map;

/**
 * 学校的年级班级结构，structure 的键是年级数字字符串，值是该年级的班级列表
 */
public class AllClassInfo {
    private Map<String, List<Integer>> structure;

    public Map<String, List<Integer>> getStructure() {
        return structure;
    }

    public void setStructure(Map<String, List<Integer>> structure) {
        this.structure = structure;
    }
}
