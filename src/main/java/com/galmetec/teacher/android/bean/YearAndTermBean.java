/*
 * Callers must null-check get_id before reading year or term, because the "all" entry has no _id.
 */
package com.galmetec.teacher.android.bean;

/**
 * 有数据的学年和学期，{"_id":{"year":2019,"term":1}}。_id 为 null 的项表示"全部"
 */
public class YearAndTermBean {
    private IdBean _id;

    public IdBean get_id() {
        return _id;
    }

    public static class IdBean {
        private int year;
        private int term;

        public int getYear() {
            return year;
        }

        public int getTerm() {
            return term;
        }
    }
}
