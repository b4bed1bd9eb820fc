/*
 * Read-only holder for a teacher. It has no setters or constructor arguments, so only a parser
 * that writes fields directly can fill it.
 */
package com.galmetec.teacher.android.bean;

import java.util.List;
import java.util.Map;

/**
 * 可设为副社长的老师
 */
public class TeacherBean {
    private String _id;
    private String name;
    private String portrait;
    private TeachingBean teaching;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public TeachingBean getTeaching() {
        return teaching;
    }

    /**
     * Subjects taught; a subject the teacher does not teach stays null.
     */
    public static class TeachingBean {
        /**
         * The same map shape as NoticeBean's gradeklass, one map for each subject key, "ar" and
         * "mu".
         */
        private Map<String, List<Integer>> ar;
        private Map<String, List<Integer>> mu;

        public Map<String, List<Integer>> getAr() {
            return ar;
        }

        public Map<String, List<Integer>> getMu() {
            return mu;
        }
    }
}
