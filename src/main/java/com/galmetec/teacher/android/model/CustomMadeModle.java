/*
 * Models the school customization response: a status code, plus data holding defaultType and the
 * schools it names. To decide access, read defaultType first; when it is 0, look for the school's
 * aId among the schoolConfig entries. Under that rule an empty list lets no school in.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 学校定制配置：defaultType 为 0 时只对 schoolConfig 中列出的学校开放
 */
public class CustomMadeModle {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int defaultType;
        private List<SchoolConfigBean> schoolConfig;

        public int getDefaultType() {
            return defaultType;
        }

        public List<SchoolConfigBean> getSchoolConfig() {
            return schoolConfig;
        }

        public static class SchoolConfigBean {
            private String aId;

            public String getAId() {
                return aId;
            }
        }
    }
}
