/*
 * Keeps the signed-in teacher's session in shared preferences and the OkGo client, and reads
 * fields back out of it. Login stores the server's user JSON under "user_info" and the login text
 * under "login_info", and sets the Authorization and DeviceId headers. Nearly every getter
 * re-parses "user_info" on each call and returns a default (empty string, 0, 1, an empty list or
 * null) when parsing or a lookup fails. The class-related getters all read the first entry under
 * "teaching". initSchedule separately works out "current_term" and "current_year" from a
 * timetable, and getYear relies on it having run.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.KlassBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    //存储用户登录信息
    public static void initLoginInfo(String loginStr) {
        SPUtils.getInstance().put("login_info", loginStr);
    }

    public static String getLoginInfo() {
        return SPUtils.getInstance().getString("login_info", "");
    }

    //移除登录信息
    public static void removeLoginInfo() {
        // Clears cookies, the shared Authorization header and "login_info", but leaves "user_info"
        // and the derived keys in place.
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
        if (OkGo.getInstance().getCommonHeaders() != null) {
            OkGo.getInstance().getCommonHeaders().remove("Authorization");
        }
        SPUtils.getInstance().remove("login_info");
    }

    //设置用户信息
    public static void initUser(String user) {
        SPUtils.getInstance().put("user_info", user);
    }

    public static void initUser(Context context, String userStr, String loginInfo) {
        // "user_info" has to be stored first, because getAuthorization and getUserStringParam
        // below read it back from preferences. loginInfo must be non-null; an empty string leaves
        // the stored login info unchanged.
        SPUtils.getInstance().put("user_info", userStr);
        OkGo.getInstance().addCommonHeaders(new HttpHeaders("Authorization", getAuthorization()));
        // The device id header carries the value of PKUtil.getM2(context).
        OkGo.getInstance().addCommonHeaders(new HttpHeaders("DeviceId", PKUtil.getM2(context)));
        // Each copied field becomes "" if the user JSON lacks it, since getUserStringParam
        // swallows the lookup error.
        SPUtils.getInstance().put("user_phone", getUserStringParam("phone"));
        SPUtils.getInstance().put("user_aid", getUserStringParam("aId"));
        SPUtils.getInstance().put("login_name", getUserStringParam("login_name"));
        SPUtils.getInstance().put("teachings", getUserStringParam("teachings"));
        SPUtils.getInstance().put("portrait", getUserStringParam("portrait"));
        if (!loginInfo.isEmpty()) {
            initLoginInfo(loginInfo);
        }
    }

    //获取关于当前用户信息的JsonObject对象
    public static JSONObject getUser() {
        // Starts empty so callers get an empty object, not null, when nothing is stored or the
        // text is not valid JSON.
        JSONObject userJson = new JSONObject();
        String user = SPUtils.getInstance().getString("user_info");
        try {
            userJson = new JSONObject(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static String getAuthorization() {
        String user = SPUtils.getInstance().getString("user_info");
        // Stays "" if there is no stored user or no "Authorization" key, which initUser would then
        // send as the header value.
        String Authorization = "";
        try {
            JSONObject jsonObject = new JSONObject(user);
            Authorization = jsonObject.getString("Authorization");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Authorization;
    }

    public static String getAId() {
        String user = SPUtils.getInstance().getString("user_info");
        String aId = "";
        try {
            JSONObject jsonObject = new JSONObject(user);
            aId = jsonObject.getString("aId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aId;
    }

    public static String getSubject() {
        String user = SPUtils.getInstance().getString("user_info");
        String subject = "";
        try {
            JSONObject jsonStr = new JSONObject(user);
            JSONObject teaching = jsonStr.getJSONObject("teaching");
            Iterator<String> keys = teaching.keys();
            // Takes only the first key the iterator yields, so with several subjects under
            // "teaching" only one is returned.
            subject = keys.next();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject;
    }

    public static String getId() {
        String user = SPUtils.getInstance().getString("user_info");
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(user);
            id = jsonObject.getString("_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getGender() {
        String user = SPUtils.getInstance().getString("user_info");
        int gender = 0;
        try {
            JSONObject jsonObject = new JSONObject(user);
            gender = jsonObject.getInt("gender");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gender;
    }

    public static String getANname() {
        String user = SPUtils.getInstance().getString("user_info");
        String aName = "";
        try {
            JSONObject jsonObject = new JSONObject(user);
            aName = jsonObject.getString("aName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aName;
    }

    /**
     * Generic form of the single-field getters above: the value of any string key of the user
     * JSON, or "" if absent.
     */
    public static String getUserStringParam(String key) {
        String user = SPUtils.getInstance().getString("user_info");
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(user);
            value = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // 当前时间的学年
    public static int getYear() {
        // 0 until initSchedule has found a school year whose term covers the current time.
        return SPUtils.getInstance().getInt("current_year", 0);
    }

    // 当前时间的学期
    public static int getTerm() {
        String term = SPUtils.getInstance().getString("user_info");
        int t = 1;
        try {
            JSONObject jsonObject = new JSONObject(term);
            // optInt gives 1 when "term" is missing; an unparseable user string also falls back to
            // 1.
            t = jsonObject.optInt("term",1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    // 用户AC1值
    public static int getAc1() {
        String term = SPUtils.getInstance().getString("user_info");
        int t = 0;
        try {
            JSONObject jsonObject = new JSONObject(term);
            t = jsonObject.optInt("ac1",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    // 用户AC2值
    public static int getAc2() {
        String term = SPUtils.getInstance().getString("user_info");
        int t = 0;
        try {
            JSONObject jsonObject = new JSONObject(term);
            t = jsonObject.optInt("ac2",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    // 当前用户管理的班级总数
    public static int getKlassNumber() {
        String term = SPUtils.getInstance().getString("user_info");
        int num = 0;
        try {
            JSONObject jsonObject = new JSONObject(term);
            // Counts class entries under the first "teaching" entry, e.g. {"a":[1,2],"b":[3]}
            // gives 2 + 1 = 3; any failure keeps the partial count.
            JSONObject teaching = jsonObject.getJSONObject("teaching");
            String string = teaching.names().getString(0);
            JSONObject o = teaching.getJSONObject(string);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONArray jsonArray = o.getJSONArray(next);
                num = num + jsonArray.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    // 当前用户管理的年级班级Map
    public static Map<String, String[]> getKlassMap() {
        String term = SPUtils.getInstance().getString("user_info");
        // Unlike the list getters, this returns null rather than an empty map when the data is
        // missing or unparseable.
        Map<String, String[]> map = null;
        try {
            JSONObject jsonObject = new JSONObject(term);
            JSONObject teaching = jsonObject.getJSONObject("teaching");
            String string = teaching.names().getString(0);
            JSONObject o = teaching.getJSONObject(string);
            map = new Gson().fromJson(o.toString(), new TypeToken<Map<String, String[]>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 当前用户管理的年级班级
    public static List<KlassBody> getGradesAndKlass() {
        String term = SPUtils.getInstance().getString("user_info");
        List<KlassBody> map = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(term);
            // Without "teaching" the list stays empty; an exception partway through keeps the
            // items already added.
            if (jsonObject.has("teaching")){
                JSONObject teaching = jsonObject.getJSONObject("teaching");
                String string = teaching.names().getString(0);
                JSONObject o = teaching.getJSONObject(string);
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    JSONArray jsonArray = o.getJSONArray(next);
                    // Some keys stand for a span of grades: each class number in the array is
                    // added once per grade in that span. For "4159" that is grades 1 to 6, so an
                    // array of two classes yields 12 items; "4607" spans 1 to 9, "8191" 1 to 12,
                    // "7680" 10 to 12 and "4544" 7 to 9.
                    if (next.equals("4159")){
                        for (int t = 1;t<7;t++){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                map.add(new KlassBody(String.valueOf(t), jsonArray.getInt(j)));
                            }
                        }
                    }else if (next.equals("4607")){
                        for (int t = 1;t<10;t++){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                map.add(new KlassBody(String.valueOf(t), jsonArray.getInt(j)));
                            }
                        }
                    }else if (next.equals("8191")){
                        for (int t = 1;t<13;t++){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                map.add(new KlassBody(String.valueOf(t), jsonArray.getInt(j)));
                            }
                        }
                    }else if (next.equals("7680")){
                        for (int t = 10;t<13;t++){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                map.add(new KlassBody(String.valueOf(t), jsonArray.getInt(j)));
                            }
                        }
                    }else if (next.equals("4544")){
                        for (int t = 7;t<10;t++){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                map.add(new KlassBody(String.valueOf(t), jsonArray.getInt(j)));
                            }
                        }
                    }else {
                        // Any other key is used as the grade name itself, one item per class
                        // number.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            map.add(new KlassBody(next, jsonArray.getInt(j)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 当前用户管理的年级
    public static List<String> getGrades() {
        String term = SPUtils.getInstance().getString("user_info");
        List<String> map = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(term);
            if (jsonObject.has("teaching")) {
                JSONObject teaching = jsonObject.getJSONObject("teaching");
                String string = teaching.names().getString(0);
                JSONObject o = teaching.getJSONObject(string);
                Iterator<String> keys = o.keys();
                while (keys.hasNext()) {
                    // Returns the raw keys, including the span keys that getGradesAndKlass
                    // expands.
                    map.add(keys.next());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 评分
    public static int getRate() {
        String userJson = SPUtils.getInstance().getString("user_info");
        int rate = 0;
        try {
            JSONObject jsonObject = new JSONObject(userJson);
            // isNull is true for both a missing key and an explicit JSON null; either way the rate
            // stays 0.
            if (!jsonObject.isNull("feedbacks")) {
                String subject = getSubject();
                JSONObject feedbacks = jsonObject.getJSONObject("feedbacks");
                // Looks up the feedback for the subject from getSubject; if it is absent or "",
                // the lookup throws and 0 is returned.
                JSONObject jsonObject1 = feedbacks.getJSONObject(subject);
                double rating = jsonObject1.getDouble("rating");
                // Rounds half up, e.g. a rating of 3.5 gives 4 and 3.49 gives 3.
                rate = (int) Math.round(rating);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    //获取当前APP版本号
    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package manager cannot find this package.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取当前APP版本名称
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //获取学校名称
    public static String getSchoolName() {
        String userJson = SPUtils.getInstance().getString("user_info");
        String schoolName = "";
        try {
            JSONObject jsonObject = new JSONObject(userJson);
            // Returns "" both when "aName" is missing and when it is JSON null.
            if (!jsonObject.isNull("aName")) {
                schoolName = jsonObject.getString("aName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolName;
    }

    /**
     * 职责 获取题目类型
     */
    public static String getQuestionTypeName(String type) {
        String typeName = "";
        // A null type throws from the string switch; any unknown type returns "". Labels come from
        // the top activity's resources, so an activity must be in the foreground.
        switch (type) {
            case "suite":
                typeName = ActivityUtils.getTopActivity().getString(R.string.suite_question);
                break;
            case "single":
                typeName = ActivityUtils.getTopActivity().getString(R.string.single);
                break;
            case "multi":
                typeName = ActivityUtils.getTopActivity().getString(R.string.multi);
                break;
            case "pair":
                typeName = ActivityUtils.getTopActivity().getString(R.string.pair);
                break;
            case "dnd":
                typeName = ActivityUtils.getTopActivity().getString(R.string.dnd);
                break;
            case "gapfilling":
                typeName = ActivityUtils.getTopActivity().getString(R.string.gapfilling);
                break;
            // "tempo", "melody" and "lyrics" all share the same creation label.
            case "tempo":
                typeName = ActivityUtils.getTopActivity().getString(R.string.creation);
                break;
            case "melody":
                typeName = ActivityUtils.getTopActivity().getString(R.string.creation);
                break;
            case "lyrics":
                typeName = ActivityUtils.getTopActivity().getString(R.string.creation);
                break;
            case "singing":
                typeName = ActivityUtils.getTopActivity().getString(R.string.singing);
                break;
            case "judge":
                typeName = ActivityUtils.getTopActivity().getString(R.string.judge);
                break;
            // These three labels are fixed Chinese text rather than string resources, so they do
            // not follow the app's language.
            case "rhythm":
                typeName = "节奏题";
                break;
            case "structural":
                typeName = "构图题";
                break;
            case "fillcolor":
                typeName = "填色题";
                break;
        }
        return typeName;
    }

    /**
     * 职责 存储课程表
     */
    public static void initSchedule(String s) {
        // The raw text is saved before parsing, so it is kept even if the parse below fails.
        SPUtils.getInstance().put("schedule", s);
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JSONObject termDetail = jsonObject.optJSONObject("termDetail");
                // A missing termDetail or term object throws NullPointerException, and a
                // non-numeric term key throws NumberFormatException; both end the parse below.
                Iterator<String> keys = termDetail.keys();
                while (keys.hasNext()) {
                    String t = keys.next();
                    JSONObject jsonObject1 = termDetail.optJSONObject(t);
                    // Bounds are inclusive, and a missing termStart or termEnd reads as 0. If
                    // several terms cover now, the last one visited overwrites the earlier ones,
                    // and the year always comes from the same array entry as that term.
                    if (jsonObject1.optLong("termStart") <= TimeUtils.getNowMills() && jsonObject1.optLong("termEnd") >= TimeUtils.getNowMills()) {
                        SPUtils.getInstance().put("current_term", Integer.valueOf(t));
                        SPUtils.getInstance().put("current_year", jsonObject.optInt("year"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
