/*
 * Holds the skill-evaluation roster as fastjson parses it, with one DataBean for each student: the
 * student's identity, school, teachers' scores and submitted work. DataBean and every bean nested
 * in it implement Parcelable so that one student can be handed to a per-student page. Each
 * writeToParcel writes fields in a fixed order, and the matching protected Parcel constructor
 * reads them back in exactly that order; each CREATOR calls that constructor. Nested beans go
 * through writeParcelable and readParcelable, so a student's whole tree of scores, work and school
 * travels in one parcel. The public no-argument constructors let fastjson create the instances.
 */
package com.galmetec.teacher.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能测评的学生列表及各学生的得分和作品，由 fastjson 解析
 */
public class SkillLiveDetailsModel {
    /**
     * Null when the response carries no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个参加测评的学生。作为 Parcelable 传给每个学生的页面
     */
    public static class DataBean implements Parcelable {
        /**
         * The student id. get_id and set_id keep the JSON key _id mapped.
         */
        private String _id;
        private String name;
        private String sn;
        /**
         * grade and klass are numbers here, unlike ClassModel's "3_2" string, so code that
         * compares the two must build the key itself, e.g. grade 3 and klass 2 become "3_2".
         */
        private int grade;
        private int klass;
        private String portrait;
        /**
         * The school's id as a single string; AuthoritiesBean below holds that school's name and
         * region codes.
         */
        private String aId;
        private DetailsBean details; //老师打的分
        private CommitsDetailsBean commitsDetails; //学生提交的作品
        private AuthoritiesBean authorities; //学生所在学校
        /**
         * Local flag: true once the signed-in teacher has scored this student.
         */
        private boolean score;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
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

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getAId() {
            return aId;
        }

        public void setAId(String aId) {
            this.aId = aId;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public CommitsDetailsBean getCommitsDetails() {
            return commitsDetails;
        }

        public void setCommitsDetails(CommitsDetailsBean commitsDetails) {
            this.commitsDetails = commitsDetails;
        }

        public AuthoritiesBean getAuthorities() {
            return authorities;
        }

        public void setAuthorities(AuthoritiesBean authorities) {
            this.authorities = authorities;
        }

        public boolean isScore() {
            return score;
        }

        public void setScore(boolean score) {
            this.score = score;
        }

        /**
         * fastjson creates instances through this constructor; the protected Parcel constructor is
         * used by CREATOR.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings may be null: writeString records null and readString returns null, so a
            // missing id or name comes back as null.
            dest.writeString(this._id);
            dest.writeString(this.name);
            dest.writeString(this.sn);
            // Primitives are written as ints, so a grade or klass that was never set arrives as 0,
            // not null.
            dest.writeInt(this.grade);
            dest.writeInt(this.klass);
            dest.writeString(this.portrait);
            dest.writeString(this.aId);
            // writeParcelable writes the bean's class name before its fields; a null bean is
            // written as a null marker, which readParcelable turns back into null.
            dest.writeParcelable(this.details, flags);
            dest.writeParcelable(this.commitsDetails, flags);
            dest.writeParcelable(this.authorities, flags);
            // The boolean goes out as one byte, 1 for true and 0 for false, because Parcel has no
            // boolean method here.
            dest.writeByte(this.score ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in exactly the order writeToParcel wrote. Adding, removing or moving a field on
         * only one side shifts every later read, for example reading sn's bytes as grade, and
         * corrupts the rest of the bean.
         */
        protected DataBean(Parcel in) {
            this._id = in.readString();
            this.name = in.readString();
            this.sn = in.readString();
            this.grade = in.readInt();
            this.klass = in.readInt();
            this.portrait = in.readString();
            this.aId = in.readString();
            // Each nested bean's class loader lets readParcelable find its CREATOR from the class
            // name that writeParcelable stored.
            this.details = in.readParcelable(DetailsBean.class.getClassLoader());
            this.commitsDetails = in.readParcelable(CommitsDetailsBean.class.getClassLoader());
            this.authorities = in.readParcelable(AuthoritiesBean.class.getClassLoader());
            // Any nonzero byte reads as true, which matches the 1 or 0 written above.
            this.score = in.readByte() != 0;
        }

        /**
         * Android calls this to rebuild a DataBean from a parcel; newArray only allocates an array
         * of nulls of the requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * 老师打分：测评类别 c_type 和每位老师的分数
         */
        public static class DetailsBean implements Parcelable {
            /**
             * The evaluation category that these scores belong to; the submitted work carries its
             * own c_type in CommitsDetailsBean.
             */
            private String c_type;
            /**
             * One entry for each teacher who scored the student; null when the JSON omits the key.
             */
            private List<ScoreDetailsBean> scoreDetails;

            public String getC_type() {
                return c_type;
            }

            public void setC_type(String c_type) {
                this.c_type = c_type;
            }

            public List<ScoreDetailsBean> getScoreDetails() {
                return scoreDetails;
            }

            public void setScoreDetails(List<ScoreDetailsBean> scoreDetails) {
                this.scoreDetails = scoreDetails;
            }

            public DetailsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.c_type);
                // writeTypedList writes the size and then each element without a class name, so
                // the read side must pass ScoreDetailsBean.CREATOR. A null list is written as -1,
                // and createTypedArrayList returns null for it.
                dest.writeTypedList(this.scoreDetails);
            }

            protected DetailsBean(Parcel in) {
                this.c_type = in.readString();
                this.scoreDetails = in.createTypedArrayList(ScoreDetailsBean.CREATOR);
            }

            public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
                @Override
                public DetailsBean createFromParcel(Parcel source) {
                    return new DetailsBean(source);
                }

                @Override
                public DetailsBean[] newArray(int size) {
                    return new DetailsBean[size];
                }
            };

            /**
             * 一位老师的打分：details 为四项得分，scoreSum 为总分，phone 标识老师
             */
            public static class ScoreDetailsBean implements Parcelable {
                private String phone;
                private String name;
                /**
                 * scoreSum is stored as received and is not recomputed from details. With details
                 * 8, 7, 9 and 6 it should be 30, but nothing here checks that, or that details has
                 * four entries.
                 */
                private int scoreSum;
                private List<Integer> details;

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getScoreSum() {
                    return scoreSum;
                }

                public void setScoreSum(int scoreSum) {
                    this.scoreSum = scoreSum;
                }

                public List<Integer> getDetails() {
                    return details;
                }

                public void setDetails(List<Integer> details) {
                    this.details = details;
                }

                public ScoreDetailsBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.phone);
                    dest.writeString(this.name);
                    dest.writeInt(this.scoreSum);
                    // writeList tags each Integer with its type. A null list is written as -1, and
                    // readList then adds nothing, so a null details list comes back as an empty
                    // one.
                    dest.writeList(this.details);
                }

                protected ScoreDetailsBean(Parcel in) {
                    this.phone = in.readString();
                    this.name = in.readString();
                    this.scoreSum = in.readInt();
                    // The list is created first because readList only appends into an existing
                    // list; without it the read would throw on null.
                    this.details = new ArrayList<Integer>();
                    in.readList(this.details, Integer.class.getClassLoader());
                }

                /**
                 * Android calls this to rebuild one teacher's entry; createTypedArrayList in
                 * DetailsBean uses it for each element.
                 */
                public static final Parcelable.Creator<ScoreDetailsBean> CREATOR = new Parcelable.Creator<ScoreDetailsBean>() {
                    @Override
                    public ScoreDetailsBean createFromParcel(Parcel source) {
                        return new ScoreDetailsBean(source);
                    }

                    @Override
                    public ScoreDetailsBean[] newArray(int size) {
                        return new ScoreDetailsBean[size];
                    }
                };
            }
        }

        /**
         * 学生提交的作品：测评类别 c_type 和图片、音频、视频地址
         */
        public static class CommitsDetailsBean implements Parcelable {
            /**
             * The evaluation category the work was submitted for.
             */
            private String c_type;
            /**
             * Null when the student has submitted nothing or the JSON omits works; writeParcelable
             * and readParcelable carry that null through.
             */
            private WorksBean works;

            public String getC_type() {
                return c_type;
            }

            public void setC_type(String c_type) {
                this.c_type = c_type;
            }

            public WorksBean getWorks() {
                return works;
            }

            public void setWorks(WorksBean works) {
                this.works = works;
            }

            public CommitsDetailsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.c_type);
                dest.writeParcelable(this.works, flags);
            }

            protected CommitsDetailsBean(Parcel in) {
                this.c_type = in.readString();
                this.works = in.readParcelable(WorksBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<CommitsDetailsBean> CREATOR = new Parcelable.Creator<CommitsDetailsBean>() {
                @Override
                public CommitsDetailsBean createFromParcel(Parcel source) {
                    return new CommitsDetailsBean(source);
                }

                @Override
                public CommitsDetailsBean[] newArray(int size) {
                    return new CommitsDetailsBean[size];
                }
            };

            /**
             * The addresses of the submitted work, split into images, audios and videos. Any of
             * the three lists may be null when the JSON omits it.
             */
            public static class WorksBean implements Parcelable {
                private List<String> images;
                private List<String> audios;
                private List<String> videos;

                public List<String> getImages() {
                    return images;
                }

                public void setImages(List<String> images) {
                    this.images = images;
                }

                public List<String> getAudios() {
                    return audios;
                }

                public void setAudios(List<String> audios) {
                    this.audios = audios;
                }

                public List<String> getVideos() {
                    return videos;
                }

                public void setVideos(List<String> videos) {
                    this.videos = videos;
                }

                public WorksBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeStringList writes -1 for a null list and createStringArrayList returns
                    // null for it, so null and empty lists stay distinct across the parcel.
                    dest.writeStringList(this.images);
                    dest.writeStringList(this.audios);
                    dest.writeStringList(this.videos);
                }

                protected WorksBean(Parcel in) {
                    // Reads images, audios and videos in the order they were written; swapping two
                    // of these lines would silently swap the media kinds.
                    this.images = in.createStringArrayList();
                    this.audios = in.createStringArrayList();
                    this.videos = in.createStringArrayList();
                }

                public static final Parcelable.Creator<WorksBean> CREATOR = new Parcelable.Creator<WorksBean>() {
                    @Override
                    public WorksBean createFromParcel(Parcel source) {
                        return new WorksBean(source);
                    }

                    @Override
                    public WorksBean[] newArray(int size) {
                        return new WorksBean[size];
                    }
                };
            }
        }

        /**
         * 学校：地区编码 ac1、ac2、ac3 和学校名 name
         */
        public static class AuthoritiesBean implements Parcelable {
            private String ac1;
            private String ac2;
            private String ac3;
            private String name;

            public String getAc1() {
                return ac1;
            }

            public void setAc1(String ac1) {
                this.ac1 = ac1;
            }

            public String getAc2() {
                return ac2;
            }

            public void setAc2(String ac2) {
                this.ac2 = ac2;
            }

            public String getAc3() {
                return ac3;
            }

            public void setAc3(String ac3) {
                this.ac3 = ac3;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public AuthoritiesBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Four strings are written in the order ac1, ac2, ac3, name; the Parcel
                // constructor must read them in this same order, because a swap would not fail but
                // would put a region code into name.
                dest.writeString(this.ac1);
                dest.writeString(this.ac2);
                dest.writeString(this.ac3);
                dest.writeString(this.name);
            }

            protected AuthoritiesBean(Parcel in) {
                this.ac1 = in.readString();
                this.ac2 = in.readString();
                this.ac3 = in.readString();
                this.name = in.readString();
            }

            /**
             * Android calls this to rebuild the school entry that DataBean nests with
             * writeParcelable.
             */
            public static final Parcelable.Creator<AuthoritiesBean> CREATOR = new Parcelable.Creator<AuthoritiesBean>() {
                @Override
                public AuthoritiesBean createFromParcel(Parcel source) {
                    return new AuthoritiesBean(source);
                }

                @Override
                public AuthoritiesBean[] newArray(int size) {
                    return new AuthoritiesBean[size];
                }
            };
        }
    }
}
