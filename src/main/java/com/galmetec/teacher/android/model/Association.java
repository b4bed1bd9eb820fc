/*
 * Describes a club with its guide teacher, subject, join rule, head count and member list. The
 * nested MembersBean holds each member, and role distinguishes students from teachers. For
 * teachers, TeachingBean lists the classes they teach per subject. The outer class has getters and
 * setters, while MembersBean and TeachingBean expose getters only, apart from itemType. Their
 * other fields are therefore filled only by deserialization.
 */
package com.galmetec.teacher.android.model;

import java.util.List;
import java.util.Map;

/**
 * 社团。列表由 fastjson 解析，详情由 Gson 解析，所以字段名与 JSON 键相同
 */
public class Association {
    private String _id;
    private String title;
    private String description;
    private String subject; //"mu" 音乐，"ar" 美术
    private String logo;
    private String c_name; //指导老师
    private String creator; //创建社团的老师 id
    private long c; //创建时间
    /**
     * Stored as received, not computed from members.size(), so it can differ from the length of
     * the members list.
     */
    private int number; //人数
    /**
     * 1 teachers add and students join, 2 only teachers add, 3 only students join.
     */
    private int joinType;
    /**
     * Stays null when the JSON has no members array, so callers iterating it need a null check.
     */
    private List<MembersBean> members;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * 社团成员，学生或老师
     */
    public static class MembersBean {
        private String _id;
        private String name;
        /**
         * 1 president, 2 vice president, 3 member.
         */
        private int type;
        /**
         * 0 student, 5 teacher.
         */
        private int role;
        private int status; //2 已退出
        private int graduate; //0 未毕业
        private int grade;
        private int klass;
        private String sn;
        private int gender;
        private String portrait;
        /**
         * Stays null when the JSON has no teaching object for this member.
         */
        private TeachingBean teaching;
        /**
         * Local row type for the member list, not part of the JSON.
         */
        private int itemType;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        public int getGraduate() {
            return graduate;
        }

        public int getGrade() {
            return grade;
        }

        public int getKlass() {
            return klass;
        }

        public String getSn() {
            return sn;
        }

        public int getGender() {
            return gender;
        }

        public String getPortrait() {
            return portrait;
        }

        public TeachingBean getTeaching() {
            return teaching;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * itemType is the only member field with a setter, so a list adapter can tag rows without
         * altering any parsed value.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Subjects a teacher member teaches; a subject not taught stays null.
         */
        public static class TeachingBean {
            /**
             * Has the same Map<String, List<Integer>> shape as AllClassInfo.structure. The field
             * names ar and mu match the subject codes used in Association.subject.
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
}
