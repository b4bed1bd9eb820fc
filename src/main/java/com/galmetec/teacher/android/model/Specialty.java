/*
 * Value object for one specialty record, built through a 17-argument constructor and read or
 * changed through accessors. Only id carries @SerializedName, which maps JSON "_id" onto it; when
 * Gson fills this class, the other fields match JSON keys by their exact Java names, such as
 * region_level or s_name. portrait is public and has no accessor, unlike every other field. No
 * method here derives one field from another.
 */
package com.galmetec.teacher.android.model;

import com.google.gson.annotations.SerializedName;

public class Specialty {
    @SerializedName("_id")
    private String id;
    private String title;
    private String subject;
    private String region_level;
    private int rank;
    private long gettime;
    /**
     * The array is stored as given, and the getter and setter hand out the same reference, so
     * edits to the returned array change this object.
     */
    private String[] assets;
    private String sId;
    private String aId;
    private int grade;
    private int klass;
    private String s_name;
    private int yoa;
    private long c;
    private long u;
    /**
     * passed is held as a String, not a boolean, so its value is whatever text the source
     * supplied.
     */
    private String passed;
    public String portrait;

    /**
     * Several neighbouring parameters share a type: sId and aId are Strings, grade and klass are
     * ints, c and u are longs. A swap between them compiles without error, so call sites must
     * follow this order exactly.
     */
    public Specialty(String id, String title, String subject, String region_level, int rank,
                     long gettime, String[] assets, String sId, String aId, int grade, int klass,
                     String s_name, int yoa, long c, long u, String passed,String
                             portrait) {
        this.id = id;
        this.title = title;
        this.subject = subject;
        this.region_level = region_level;
        this.rank = rank;
        this.gettime = gettime;
        this.assets = assets;
        this.sId = sId;
        this.aId = aId;
        this.grade = grade;
        this.klass = klass;
        this.s_name = s_name;
        this.yoa = yoa;
        this.c = c;
        this.u = u;
        this.passed = passed;
        // portrait is set last and, being public, can also be changed directly after construction.
        this.portrait=portrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRegion_level() {
        return region_level;
    }

    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getGettime() {
        return gettime;
    }

    public void setGettime(long gettime) {
        this.gettime = gettime;
    }

    /**
     * This returns the internal array itself, not a copy.
     */
    public String[] getAssets() {
        return assets;
    }

    public void setAssets(String[] assets) {
        this.assets = assets;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getKlass() {
        return klass;
    }

    public void setKlass(int klass) {
        this.klass = klass;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public int getYoa() {
        return yoa;
    }

    public void setYoa(int yoa) {
        this.yoa = yoa;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }
}
