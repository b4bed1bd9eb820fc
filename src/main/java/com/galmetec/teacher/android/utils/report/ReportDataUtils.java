/*
 * Turns a parsed transcript into display rows, one model per student, for the attendance,
 * homework, preview, review, activity, total-score and exam reports. Each list method walks the
 * array from getStudents and picks each student's figures with getDetail. The attendance,
 * homework, preview and review rows come through newCourseStudy, and their ratios through percent.
 * getAllData only refreshes the raw JSON string in SP; the list methods read nothing from SP and
 * work on whatever JSONObject they are given.
 */
package com.galmetec.teacher.android.utils.report;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;
import com.galmetec.teacher.android.model.SchoolReport.ProceduralExamModel;
import com.galmetec.teacher.android.model.SchoolReport.ProcessExamTotalModel;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级成绩单：把 SP "reportData"（GET /v2/students/transcript 的班级结果）拆成各个报表的行。
 * The transcript is
 * {grade, term, data:[{sId, name, portrait, gender, sn, detail:[{grade, term, subject, checkin,
 * uncheckin, workcommits, workExamTotal, workScore, workExamScore, Preview, PreviewTotal, Review,
 * ReviewTotal, team, moments, art, finalscore, suggestscore, normalexam:[{eId, score}],
 * finalexam:[...], skillexam:[...]}]}]},
 * one row per student; a student's figures are the detail entry of the transcript's grade and term
 * (the first entry when none matches, zeros when there is none). The list methods take null and
 * return an empty list then.
 */
public class ReportDataUtils {

    /**
     * 成绩单的年级和学期；only the keys present in the transcript are put.
     */
    public static Map<String, Integer> getGradeAndTerm(JSONObject dataJson) {
        // A null transcript yields an empty map, not null.
        Map<String, Integer> map = new HashMap<>();
        if (dataJson == null) {
            return map;
        }
        if (dataJson.has("grade")) {
            // optInt gives 0 when the value is not a number.
            map.put("grade", dataJson.optInt("grade"));
        }
        if (dataJson.has("term")) {
            map.put("term", dataJson.optInt("term"));
        }
        return map;
    }

    /**
     * 例如 三年级上学期。 Term 1 is the first half, 2 the second; any other term (years without
     * terms) gives the grade alone, and a grade outside 1..12 gives only the term.
     */
    public static String getGradeAndTerm(int grade, int term, Context context) {
        StringBuilder sb = new StringBuilder();
        // For example, grade 3 and term 1 give GRADES_ARRAY[2] followed by 上学期.
        if (grade >= 1 && grade <= Constants.GRADES_ARRAY.length) {
            sb.append(Constants.GRADES_ARRAY[grade - 1]);
        }
        if (term == 1) {
            sb.append("上学期");
        } else if (term == 2) {
            sb.append("下学期");
        }
        return sb.toString();
    }

    /**
     * 出勤：text1 出勤次数/总次数，text2 出勤率
     */
    public static List<CourseStudyModel> getAttendanceList(JSONObject dataJson) {
        List<CourseStudyModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            int checkin = detail.optInt("checkin");
            // The total is the attended plus missed sessions. For example, checkin 18 and
            // uncheckin 2 give "18/20" and "90%".
            int total = checkin + detail.optInt("uncheckin");
            list.add(newCourseStudy(student, checkin + "/" + total, percent(checkin, total), null));
        }
        return list;
    }

    /**
     * 作业：text1 提交次数/布置次数，text2 提交率，text3 正确率（得分/总分）
     */
    public static List<CourseStudyModel> getWorkList(JSONObject dataJson) {
        List<CourseStudyModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            int commits = detail.optInt("workcommits");
            int total = detail.optInt("workExamTotal");
            // text2 is submissions over assigned work and text3 is score over possible score. For
            // example, 45 out of 50 points gives "90%".
            list.add(newCourseStudy(student, commits + "/" + total, percent(commits, total),
                    percent(detail.optInt("workScore"), detail.optInt("workExamScore"))));
        }
        return list;
    }

    /**
     * 预习：text1 完成次数/总次数，text2 完成率
     */
    public static List<CourseStudyModel> getPrepareList(JSONObject dataJson) {
        return getCountList(dataJson, "Preview", "PreviewTotal");
    }

    /**
     * 复习：text1 完成次数/总次数，text2 完成率
     */
    public static List<CourseStudyModel> getReviewList(JSONObject dataJson) {
        return getCountList(dataJson, "Review", "ReviewTotal");
    }

    /**
     * 课外活动：text1 社团次数，text2 校外活动次数
     */
    public static List<CourseStudyModel> getOutSchoolActivityList(JSONObject dataJson) {
        List<CourseStudyModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            list.add(newCourseStudy(student, String.valueOf(detail.optInt("team")),
                    String.valueOf(detail.optInt("moments")), null));
        }
        return list;
    }

    /**
     * 校外学习：text1 艺术学习次数
     */
    public static List<CourseStudyModel> getOutSchoolStudyList(JSONObject dataJson) {
        List<CourseStudyModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            list.add(newCourseStudy(student, String.valueOf(detail.optInt("art")), null, null));
        }
        return list;
    }

    /**
     * 过程性总分：每个学生的头像、姓名和期末总评（finalscore，没有时 0）
     */
    public static List<ProcessExamTotalModel> getProcessExamTotalList(JSONObject dataJson) {
        List<ProcessExamTotalModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            ProcessExamTotalModel model = new ProcessExamTotalModel();
            model.setId(student.optString("sId"));
            model.setName(student.optString("name"));
            model.setHead(student.optString("portrait"));
            model.setGender(student.optInt("gender"));
            // optDouble falls back to 0 when finalscore is absent or not numeric.
            model.setSocre(detail.optDouble("finalscore", 0));
            list.add(model);
        }
        return list;
    }

    /**
     * 普通测验
     */
    public static List<ProceduralExamModel> getNormalexamList(JSONObject dataJson) {
        return getExamList(dataJson, "normalexam");
    }

    /**
     * 抽考/统考
     */
    public static List<ProceduralExamModel> getFinalexamList(JSONObject dataJson) {
        return getExamList(dataJson, "finalexam");
    }

    /**
     * 技能测评
     */
    public static List<ProceduralExamModel> getSkillexamList(JSONObject dataJson) {
        return getExamList(dataJson, "skillexam");
    }

    /**
     * 百分比，四舍五入到整数，例如 "90%"；总数为 0 时 "0%"
     */
    public static String percent(int part, int total) {
        if (total == 0) {
            return "0%";
        }
        // The float multiplication avoids integer division. For example, 2 of 3 gives 66.67, which
        // rounds to "67%".
        return Math.round(part * 100f / total) + "%";
    }

    /**
     * 重新获取当前班级（SP reportKlass / reportGrade）的成绩单，存入 SP reportData. Only a 200 answer
     * with a body replaces the stored one.
     */
    public static void getAllData(Context context) {
        Map<String, String> params = new HashMap<>();
        // SPUtils returns an empty string for a key never stored, so the request then goes out
        // with an empty klass or grade.
        params.put("klass", SPUtils.getInstance().getString("reportKlass"));
        params.put("grade", SPUtils.getInstance().getString("reportGrade"));
        params.put("subject", HttpUtils.getSubject());
        params.put("aId", HttpUtils.getAId());
        params.put("applimit", "1000");
        // The request is asynchronous. getAllData returns at once and reportData changes only
        // later, when the callback runs.
        ENet.get(Constants.URL("/v2/students/transcript"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A failed request, another status or an empty body leaves the stored transcript
                // untouched.
                if (response.code() == 200 && !StringUtils.isEmpty(response.body())) {
                    SPUtils.getInstance().put("reportData", response.body());
                }
            }
        }, context);
    }

    private static List<CourseStudyModel> getCountList(JSONObject dataJson, String doneKey, String totalKey) {
        List<CourseStudyModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            int done = detail.optInt(doneKey);
            int total = detail.optInt(totalKey);
            list.add(newCourseStudy(student, done + "/" + total, percent(done, total), null));
        }
        return list;
    }

    /**
     * One row per student; the scores keep the server's order, "-1" meaning no score.
     */
    private static List<ProceduralExamModel> getExamList(JSONObject dataJson, String key) {
        List<ProceduralExamModel> list = new ArrayList<>();
        JSONArray students = getStudents(dataJson);
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.optJSONObject(i);
            JSONObject detail = getDetail(dataJson, student);
            List<ProceduralExamModel.ScoreBean> scores = new ArrayList<>();
            // A student without this exam key gets an empty score list rather than being skipped.
            JSONArray exams = detail.optJSONArray(key);
            if (exams != null) {
                for (int j = 0; j < exams.length(); j++) {
                    ProceduralExamModel.ScoreBean scoreBean = new ProceduralExamModel.ScoreBean();
                    // An exam entry without a score is recorded as "-1".
                    scoreBean.setScore(exams.optJSONObject(j).optString("score", "-1"));
                    scores.add(scoreBean);
                }
            }
            ProceduralExamModel model = new ProceduralExamModel();
            model.setName(student.optString("name"));
            model.setsId(student.optString("sId"));
            model.setScores(scores);
            list.add(model);
        }
        return list;
    }

    private static CourseStudyModel newCourseStudy(JSONObject student, String text1, String text2, String text3) {
        CourseStudyModel model = new CourseStudyModel();
        model.setName(student.optString("name"));
        model.setsId(student.optString("sId"));
        model.setText1(text1);
        model.setText2(text2);
        model.setText3(text3);
        return model;
    }

    private static JSONArray getStudents(JSONObject dataJson) {
        // A missing transcript or a missing data array both become an empty array, so callers loop
        // zero times.
        JSONArray students = dataJson == null ? null : dataJson.optJSONArray("data");
        return students == null ? new JSONArray() : students;
    }

    /**
     * The student's detail entry of the transcript's grade and term, else the first one, else an
     * empty object (every figure 0).
     */
    private static JSONObject getDetail(JSONObject dataJson, JSONObject student) {
        JSONArray details = student.optJSONArray("detail");
        if (details == null || details.length() == 0) {
            return new JSONObject();
        }
        // A transcript without grade or term compares as 0, so only details with grade and term of
        // 0 (or missing) match.
        int grade = dataJson.optInt("grade");
        int term = dataJson.optInt("term");
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.optJSONObject(i);
            // The first entry matching both grade and term wins; later duplicates are ignored.
            if (detail.optInt("grade") == grade && detail.optInt("term") == term) {
                return detail;
            }
        }
        // Without a match the first entry is used, even when it belongs to another grade or term.
        return details.optJSONObject(0);
    }
}
