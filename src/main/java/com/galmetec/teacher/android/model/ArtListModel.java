/*
 * Describes an arts activity together with its participants grouped by class and the contents
 * published to it. MembersBeanX holds one class's students as MembersBean entries, and AssetsBean
 * holds one publication. Every class implements Parcelable by hand: writeToParcel writes fields in
 * a fixed order, and the protected Parcel constructor reads them back in that same order. Nested
 * lists are written with writeTypedList and rebuilt with createTypedArrayList through the nested
 * type's CREATOR, so the whole tree moves between screens as one parcel. Each nested type must
 * therefore stay Parcelable.
 */
package com.galmetec.teacher.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文艺活动。由 fastjson 解析，作为 Parcelable 在页面之间传递
 */
public class ArtListModel implements Parcelable {
    private String _id;
    private String title;
    private String c_name; //发起人
    private String type; //"mu" 音乐，"ar" 美术
    private String where; //活动地点
    private long begin_time;
    private long end_time;
    private String detail; //活动详情
    private int total_member; //总人数
    /**
     * Participants grouped by class.
     */
    private List<MembersBeanX> members;
    /**
     * Published contents, one entry per publication.
     */
    private List<AssetsBean> assets;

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

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getTotal_member() {
        return total_member;
    }

    public void setTotal_member(int total_member) {
        this.total_member = total_member;
    }

    public List<MembersBeanX> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBeanX> members) {
        this.members = members;
    }

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit no-argument one is what lets a reflection-based parser create an empty instance and
     * fill it through the setters.
     */
    public ArtListModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.title);
        dest.writeString(this.c_name);
        dest.writeString(this.type);
        dest.writeString(this.where);
        dest.writeLong(this.begin_time);
        dest.writeLong(this.end_time);
        dest.writeString(this.detail);
        dest.writeInt(this.total_member);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as a count of -1, and createTypedArrayList reads
        // that back as null, so a missing members or assets list stays null instead of becoming
        // empty.
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.assets);
    }

    /**
     * Each read consumes the next value in the parcel. Dropping or reordering a read shifts every
     * later field: swapping the begin_time and end_time reads would silently swap the two times.
     */
    protected ArtListModel(Parcel in) {
        this._id = in.readString();
        this.title = in.readString();
        this.c_name = in.readString();
        this.type = in.readString();
        this.where = in.readString();
        this.begin_time = in.readLong();
        this.end_time = in.readLong();
        this.detail = in.readString();
        this.total_member = in.readInt();
        // MembersBeanX.CREATOR in turn rebuilds each class's MembersBean list, so both levels of
        // participants are restored by this one call.
        this.members = in.createTypedArrayList(MembersBeanX.CREATOR);
        this.assets = in.createTypedArrayList(AssetsBean.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<ArtListModel> CREATOR = new Parcelable.Creator<ArtListModel>() {
        @Override
        public ArtListModel createFromParcel(Parcel source) {
            return new ArtListModel(source);
        }

        @Override
        public ArtListModel[] newArray(int size) {
            return new ArtListModel[size];
        }
    };

    /**
     * 一个班级的参加学生
     */
    public static class MembersBeanX implements Parcelable {
        private int grade;
        private int klass;
        /**
         * Each MembersBean also carries its own grade and klass. Nothing in this code checks that
         * those match the values held here.
         */
        private List<MembersBean> members;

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

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        public MembersBeanX() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order grade, klass, members must match the reads in the Parcel constructor
            // below.
            dest.writeInt(this.grade);
            dest.writeInt(this.klass);
            dest.writeTypedList(this.members);
        }

        /**
         * Reads in the same order writeToParcel wrote: two ints, then the typed list of students.
         */
        protected MembersBeanX(Parcel in) {
            this.grade = in.readInt();
            this.klass = in.readInt();
            this.members = in.createTypedArrayList(MembersBean.CREATOR);
        }

        /**
         * Unparcels one class's group of students. The outer activity's constructor relies on this
         * field to rebuild its members list.
         */
        public static final Parcelable.Creator<MembersBeanX> CREATOR = new Parcelable.Creator<MembersBeanX>() {
            @Override
            public MembersBeanX createFromParcel(Parcel source) {
                return new MembersBeanX(source);
            }

            @Override
            public MembersBeanX[] newArray(int size) {
                return new MembersBeanX[size];
            }
        };

        /**
         * 参加的学生
         */
        public static class MembersBean implements Parcelable {
            private String sId;
            private String name;
            private int grade;
            private int klass;

            public String getSId() {
                return sId;
            }

            public void setSId(String sId) {
                this.sId = sId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public MembersBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings then two ints. The constructor below reads them back in exactly this
                // order, so adding a field means adding it at the same position in both methods.
                dest.writeString(this.sId);
                dest.writeString(this.name);
                dest.writeInt(this.grade);
                dest.writeInt(this.klass);
            }

            protected MembersBean(Parcel in) {
                this.sId = in.readString();
                this.name = in.readString();
                this.grade = in.readInt();
                this.klass = in.readInt();
            }

            public static final Parcelable.Creator<MembersBean> CREATOR = new Parcelable.Creator<MembersBean>() {
                @Override
                public MembersBean createFromParcel(Parcel source) {
                    return new MembersBean(source);
                }

                @Override
                public MembersBean[] newArray(int size) {
                    return new MembersBean[size];
                }
            };
        }
    }

    /**
     * 一次发布的内容：文字、图片和视频地址，c 为发布时间
     */
    public static class AssetsBean implements Parcelable {
        private String text;
        private List<String> images;
        private List<String> videos;
        /**
         * Publication time as a long, parcelled with writeLong and read back with readLong.
         */
        private long c;
        /**
         * Local display position, not part of the JSON.
         */
        private int pos;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getVideos() {
            return videos;
        }

        public void setVideos(List<String> videos) {
            this.videos = videos;
        }

        public long getC() {
            return c;
        }

        public void setC(long c) {
            this.c = c;
        }

        /**
         * Only a setter exists for pos. Because pos is still written to and read from the parcel,
         * a value set before passing the object to another screen survives the transfer.
         */
        public void setPos(int pos) {
            this.pos = pos;
        }

        public AssetsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            // writeStringList writes a null list as a count of -1, and createStringArrayList
            // returns null for that. A null images or videos list therefore stays null after the
            // round trip.
            dest.writeStringList(this.images);
            dest.writeStringList(this.videos);
            dest.writeLong(this.c);
            // pos is written last, matching the final readInt in the constructor.
            dest.writeInt(this.pos);
        }

        protected AssetsBean(Parcel in) {
            this.text = in.readString();
            this.images = in.createStringArrayList();
            this.videos = in.createStringArrayList();
            this.c = in.readLong();
            this.pos = in.readInt();
        }

        /**
         * Used by the outer activity's createTypedArrayList to rebuild the assets list.
         */
        public static final Parcelable.Creator<AssetsBean> CREATOR = new Parcelable.Creator<AssetsBean>() {
            @Override
            public AssetsBean createFromParcel(Parcel source) {
                return new AssetsBean(source);
            }

            @Override
            public AssetsBean[] newArray(int size) {
                return new AssetsBean[size];
            }
        };
    }
}
