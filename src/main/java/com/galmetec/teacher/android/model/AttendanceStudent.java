/*
 * Gson-mapped attendance entry for one student, with the same four static parsers used by the
 * other models: whole string, value under a key, and list forms of both. Keyed failures give null
 * or an empty list.
 */
package com.galmetec.teacher.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStudent {
    @SerializedName("name")
    public String name;
    /**
     * The id is filled from "_id" or from the alternate key "sId"; if both keys appear, Gson keeps
     * whichever value it reads last.
     */
    @SerializedName(value = "_id", alternate = {"sId"})
    public String id;
    @SerializedName("aId")
    public String aId;
    @SerializedName("checkin")
    public String checkin;
    @SerializedName("grade")
    public int grade;
    @SerializedName("klass")
    public int klass;


    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * This field has no annotation, but Gson maps fields directly, so a JSON key "sn" still fills
     * it even though it is private; the getter and setter play no part in parsing.
     */
    private String sn;

    public static AttendanceStudent objectFromData(String str) {

        return new Gson().fromJson(str, AttendanceStudent.class);
    }

    public static AttendanceStudent objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AttendanceStudent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AttendanceStudent> arrayAttendanceStudentFromData(String str) {

        Type listType = new TypeToken<ArrayList<AttendanceStudent>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AttendanceStudent> arrayAttendanceStudentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AttendanceStudent>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list, not null, comes back when the outer JSON is malformed or lacks the key.
        return new ArrayList<>();
    }
}
