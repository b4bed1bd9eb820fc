/*
 * Gson-mapped model of one association entry: flat fields, a nested author object, and lists of
 * assets, comments and thumbs, each filled from the JSON key named in its @SerializedName. The
 * outer class and each of the four nested classes offer the same four static parsers: from a whole
 * JSON string, from the value under one key of a JSON object, and list forms of both. Keyed
 * variants parse with org.json first, pull the key's value out as text with getString, and give
 * that text to a new Gson. A JSONException there is printed and becomes null for a single object
 * or an empty list for a list. The non-keyed variants catch nothing, so Gson's unchecked parse
 * errors reach the caller.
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

public class AssociationDetail {

    @SerializedName("status")
    public int status;
    @SerializedName("role")
    public int role;
    @SerializedName("name")
    public String name;
    @SerializedName("creator")
    public String creator;
    @SerializedName("title")
    public String title;
    @SerializedName("author")
    public AuthorEntity author;
    @SerializedName("info")
    public String info;
    @SerializedName("tId")
    public String tId;
    @SerializedName("c")
    public long c;
    @SerializedName("u")
    public long u;
    /**
     * JSON key "_id" fills the Java field id; without this mapping Gson would only look for a key
     * spelled "id".
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("type")
    public int type;
    /**
     * When a key is missing from the JSON, Gson leaves the matching field at its default, so these
     * lists can be null and callers should check before iterating.
     */
    @SerializedName("assets")
    public List<AssetsEntity> assets;
    @SerializedName("comments")
    public List<CommentsEntity> comments;
    @SerializedName("thumbs")
    public List<ThumbsEntity> thumbs;

    /**
     * Malformed text makes Gson throw an unchecked JsonSyntaxException, which is not caught here.
     */
    public static AssociationDetail objectFromData(String str) {

        return new Gson().fromJson(str, AssociationDetail.class);
    }

    /**
     * For input {"data":{...}} with key "data", the inner object is taken out and parsed; a
     * missing key or bad outer JSON throws JSONException and the method returns null.
     */
    public static AssociationDetail objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // On Android, getString turns a nested object into its JSON text, so the value is read
            // as a string by org.json and then parsed again by Gson.
            return new Gson().fromJson(jsonObject.getString(key), AssociationDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AssociationDetail> arrayAssociationDetailFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // AssociationDetail elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<AssociationDetail>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AssociationDetail> arrayAssociationDetailFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AssociationDetail>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a JSONException reaches this line, so a missing key or bad outer JSON gives an
        // empty list instead of null.
        return new ArrayList<>();
    }

    /**
     * Author record nested inside an association; its key "_id" maps to id, as in the outer class,
     * and it has the same four parsers.
     */
    public static class AuthorEntity {

        @SerializedName("gender")
        public int gender;
        @SerializedName("grade")
        public int grade;
        @SerializedName("_id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("aId")
        public String aId;
        @SerializedName("sn")
        public String sn;
        @SerializedName("yoa")
        public double yoa;
        @SerializedName("phone")
        public String phone;
        @SerializedName("klass")
        public int klass;
        @SerializedName("portrait")
        public String portrait;
        @SerializedName("password")
        public String password;
        @SerializedName("u")
        public long u;
        @SerializedName("c")
        public long c;
        @SerializedName("status")
        public int status;

        public static AuthorEntity objectFromData(String str) {

            return new Gson().fromJson(str, AuthorEntity.class);
        }

        public static AuthorEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AuthorEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null here means the outer JSON was malformed or had no such key.
            return null;
        }

        public static List<AuthorEntity> arrayAuthorEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AuthorEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<AuthorEntity> arrayAuthorEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<AuthorEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty list means the outer JSON failed to parse or lacked the key.
            return new ArrayList<>();
        }
    }

    /**
     * Thumbs entry; unlike the outer class and the author, its identifier comes from key "id", not
     * "_id".
     */
    public static class ThumbsEntity {

        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

        public static ThumbsEntity objectFromData(String str) {

            return new Gson().fromJson(str, ThumbsEntity.class);
        }

        public static ThumbsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ThumbsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ThumbsEntity> arrayThumbsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ThumbsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ThumbsEntity> arrayThumbsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ThumbsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Comment entry; the to-prefixed fields are filled from same-named keys and stay null or 0
     * when the JSON leaves them out.
     */
    public static class CommentsEntity {

        @SerializedName("content")
        public String content;
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;

        @SerializedName("toId")
        public String toId;
        @SerializedName("toName")
        public String toName;
        @SerializedName("toType")
        public int toType;

        public static CommentsEntity objectFromData(String str) {

            return new Gson().fromJson(str, CommentsEntity.class);
        }

        public static CommentsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), CommentsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null is returned only on a JSONException from the org.json step.
            return null;
        }

        public static List<CommentsEntity> arrayCommentsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<CommentsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<CommentsEntity> arrayCommentsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<CommentsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Asset entry with a url; here type is a String, while every other class in this file holds
     * type as an int.
     */
    public static class AssetsEntity {

        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;

        public static AssetsEntity objectFromData(String str) {

            return new Gson().fromJson(str, AssetsEntity.class);
        }

        public static AssetsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AssetsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<AssetsEntity> arrayAssetsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AssetsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<AssetsEntity> arrayAssetsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<AssetsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only on a JSONException, so callers get an empty list rather than null.
            return new ArrayList<>();
        }
    }
}
