/*
 * Gson model of one annotation on a voice note: an index, a type, its text and an x/y position. It
 * offers the same four static parsers as the other models, and keyed failures give null or an
 * empty list.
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

/**
 * 语音笔记批注的数据模型
 */

public class AudioComment {

    /**
     * index : 0
     * type : 0
     * content : 第一条笔记
     * x : 832
     * y : 135
     */

    @SerializedName("index")
    public int index;
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;
    /**
     * x and y are ints, so Gson rejects a fractional JSON number such as 832.5 with a syntax
     * exception instead of rounding it.
     */
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;

    public static AudioComment objectFromData(String str) {

        return new Gson().fromJson(str, AudioComment.class);
    }

    public static AudioComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AudioComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null here means the org.json step threw, from bad outer text or a missing key.
        return null;
    }

    public static List<AudioComment> arrayAudioCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<AudioComment>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AudioComment> arrayAudioCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AudioComment>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list stands in for a JSONException, so callers can iterate without a null
        // check.
        return new ArrayList<>();
    }
}
