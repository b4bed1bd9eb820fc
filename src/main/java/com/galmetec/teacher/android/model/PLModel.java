/*
 * Parcelable holder of four string lists (course, moment, hobby, technic) that can be passed
 * between Android components. writeToParcel writes the lists in a fixed order, and the protected
 * constructor reads them back in that same order, because a Parcel keeps no names, only positions.
 * CREATOR is the hook Android uses to rebuild instances and typed arrays from a Parcel.
 */
package com.galmetec.teacher.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PLModel implements Parcelable {
    /**
     * course : ["表现一般","比较散漫","讲话分神","冒失"]
     * moment : ["粗心大意","拖拉","虎头蛇尾"]
     * hobby : ["不提问","心绪不宁"]
     * technic : ["显示体育特长"]
     */

    private List<String> course;
    private List<String> moment;
    private List<String> hobby;
    private List<String> technic;

    public List<String> getCourse() {
        return course;
    }

    public void setCourse(List<String> course) {
        this.course = course;
    }

    public List<String> getMoment() {
        return moment;
    }

    public void setMoment(List<String> moment) {
        this.moment = moment;
    }

    public List<String> getHobby() {
        return hobby;
    }

    public void setHobby(List<String> hobby) {
        this.hobby = hobby;
    }

    public List<String> getTechnic() {
        return technic;
    }

    public void setTechnic(List<String> technic) {
        this.technic = technic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; swapping two lines would
        // silently put one list into another field.
        dest.writeStringList(this.course);
        dest.writeStringList(this.moment);
        dest.writeStringList(this.hobby);
        dest.writeStringList(this.technic);
    }

    public PLModel() {
    }

    protected PLModel(Parcel in) {
        // A null list written by writeStringList comes back as null here, not as an empty list.
        this.course = in.createStringArrayList();
        this.moment = in.createStringArrayList();
        this.hobby = in.createStringArrayList();
        this.technic = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field by name when it rebuilds a PLModel from a
     * Parcel.
     */
    public static final Parcelable.Creator<PLModel> CREATOR = new Parcelable.Creator<PLModel>() {
        @Override
        public PLModel createFromParcel(Parcel source) {
            return new PLModel(source);
        }

        @Override
        public PLModel[] newArray(int size) {
            return new PLModel[size];
        }
    };
}
