/*
 * Stand-in routes of the growth records (class transcripts, a student's achievement, the final
 * score), outside activities (moments), honours (certificates) and skill evaluation (skill exams).
 */
package backend;

import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReportsApi {

    private ReportsApi() {
    }

    static void register(BackendServer s) {
        // ---------------------------------------------------------------- growth records
        // Class level: {grade, term, data:[{sId, name, portrait, gender, sn, detail:[…]}]};
        // with sId (groups=2): the student {gender, name, sn, sId, portrait, grade, term, detail}.
        // detail: the student's transcript entries of the subject, the current term first.
        s.route("GET", "/v2/students/transcript", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            int[] now = term(s, aId);
            String subject = req.param("subject");
            if (!req.param("sId").isEmpty()) {
                JsonObject student = s.find("students", "_id", req.param("sId"));
                if (student == null) return BackendServer.Reply.error(404, "学生不存在");
                JsonObject o = studentRow(s, student, subject, now);
                o.addProperty("grade", student.get("grade").getAsInt());
                o.addProperty("term", now[1]);
                return BackendServer.Reply.json(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("grade", StartLoginApi.intOr(req.param("grade"), 0));
            o.addProperty("term", now[1]);
            JsonArray data = new JsonArray();
            List<JsonObject> students = s.filter("students", "aId", aId, "grade", req.param("grade"), "klass", req.param("klass"));
            for (JsonObject student : students) {
                data.add(studentRow(s, student, subject, now));
            }
            alignExams(data, o.get("grade").getAsInt(), now[1]);
            o.add("data", data);
            return BackendServer.Reply.json(o);
        });

        // The final score of the student's entry {subject, score, term, grade} (created when missing).
        s.route("PUT", "/v2/students/transcript/{sId}", false, req -> {
            JsonObject body = req.json();
            String sId = req.pathParam("sId");
            if (s.find("students", "_id", sId) == null) return BackendServer.Reply.error(404, "学生不存在");
            double score;
            try {
                score = Double.parseDouble(str(body, "score"));
            } catch (NumberFormatException e) {
                return BackendServer.Reply.error(400, "分数不正确");
            }
            if (score < 0 || score > 100) return BackendServer.Reply.error(400, "分数不能超过100");
            List<JsonObject> found = s.filter("transcripts", "sId", sId, "subject", str(body, "subject"),
                    "grade", str(body, "grade"), "term", str(body, "term"));
            JsonObject entry;
            if (found.isEmpty()) {
                entry = new JsonObject();
                entry.addProperty("sId", sId);
                entry.addProperty("subject", str(body, "subject"));
                entry.addProperty("grade", StartLoginApi.intOr(str(body, "grade"), 0));
                entry.addProperty("term", StartLoginApi.intOr(str(body, "term"), 1));
                s.insert("transcripts", entry);
            } else {
                entry = found.get(0);
            }
            entry.addProperty("finalscore", str(body, "score"));
            entry.addProperty("scoredBy", str(req.user(), "_id"));
            return BackendServer.Reply.ok(entry);
        });

        // The scoring rules page of the area: {code, data:{formula:<url>}}.
        s.route("GET", "/v2/indicators/tformula", false, req -> {
            JsonObject data = new JsonObject();
            data.addProperty("formula", s.url() + "/h5-teacher/#/formula");
            return BackendServer.Reply.ok(data);
        });
        // ---------------------------------------------------------------- outside activities
        // Moments are {_id, aId, subject, sId, year, term, where, content, summary, when, c,
        // comments:[{name, comment}], reason:[], checked, passed, assets:[{url}]}; answers add the
        // author {_id, portrait, name, grade, klass, sn, gender} from the students.

        // Per class the teacher teaches (grade/klass filter): count = students, commit_number =
        // students with a moment in the year (and term), passed_number = students with a passed one.
        s.route("GET", "/v2/moments/aggregateByKlass", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            JsonArray out = new JsonArray();
            for (int[] gk : StartLoginApi.taughtClasses(req.user(), aId)) {
                if (!req.param("grade").isEmpty() && !req.param("grade").equals("" + gk[0])) continue;
                if (!req.param("klass").isEmpty() && !req.param("klass").equals("" + gk[1])) continue;
                int commits = 0, passed = 0;
                List<JsonObject> students = s.filter("students", "aId", aId, "grade", "" + gk[0], "klass", "" + gk[1]);
                for (JsonObject student : students) {
                    List<JsonObject> mine = moments(s, req, aId, str(student, "_id"));
                    if (!mine.isEmpty()) commits++;
                    if (mine.stream().anyMatch(m -> "1".equals(str(m, "passed")))) passed++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("grade", gk[0]);
                o.addProperty("klass", gk[1]);
                o.addProperty("count", students.size());
                o.addProperty("commit_number", commits);
                o.addProperty("passed_number", passed);
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        // The school years (and terms) that have moments of the class: [{_id:{year, term}}], newest first.
        s.route("GET", "/v2/moments/aggregateByYearAndTerm", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            List<String> seen = new ArrayList<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.filter("moments", "aId", aId, "subject", req.param("subject"))) {
                JsonObject student = s.find("students", "_id", str(m, "sId"));
                if (!req.param("grade").isEmpty() && !req.param("grade").equals(str(student, "grade"))) continue;
                if (!req.param("klass").isEmpty() && !req.param("klass").equals(str(student, "klass"))) continue;
                String key = str(m, "year") + "/" + str(m, "term");
                if (seen.contains(key)) continue;
                seen.add(key);
                JsonObject id = new JsonObject();
                id.addProperty("year", m.get("year").getAsInt());
                id.addProperty("term", m.get("term").getAsInt());
                JsonObject o = new JsonObject();
                o.add("_id", id);
                out.add(o);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> -(o.getAsJsonObject("_id").get("year").getAsInt() * 10
                    + o.getAsJsonObject("_id").get("term").getAsInt())));
            return BackendServer.Reply.ok(BackendServer.array(out));
        });

        // Students of the class without a moment in the year (and term): [{_id, sn, name, grade, klass}].
        s.route("GET", "/v2/moments/unCommitsStuList", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            JsonArray out = new JsonArray();
            for (JsonObject student : s.filter("students", "aId", aId, "grade", req.param("grade"), "klass", req.param("klass"))) {
                if (moments(s, req, aId, str(student, "_id")).isEmpty()) out.add(author(student));
            }
            return BackendServer.Reply.ok(out);
        });

        // A reminder to each of sIds to hand in their moment of the year and term.
        s.route("POST", "/v2/moments/unCommitsStuListRemind", false, req -> {
            JsonObject body = req.json();
            JsonArray sIds = body.has("sIds") ? body.getAsJsonArray("sIds") : new JsonArray();
            if (sIds.size() == 0) return BackendServer.Reply.error(400, "没有需要提醒的学生");
            for (JsonElement sId : sIds) {
                JsonObject remind = new JsonObject();
                remind.addProperty("sId", sId.getAsString());
                remind.addProperty("tId", str(req.user(), "_id"));
                remind.add("year", body.get("year"));
                remind.add("term", body.get("term"));
                remind.addProperty("subject", str(body, "subject"));
                s.insert("momentReminds", remind);
            }
            JsonObject o = BackendServer.message(200, 0, "已提醒" + sIds.size() + "名学生");
            return BackendServer.Reply.json(o);
        });

        // A page of moments (bare array, newest first): aId, subject, grade, klass, year, term,
        // passed filter; offset and limit.
        s.route("GET", "/v2/moments", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.filter("moments", "aId", aId, "subject", req.param("subject"), "year", req.param("year"),
                    "term", req.param("term"), "passed", req.param("passed"))) {
                JsonObject student = s.find("students", "_id", str(m, "sId"));
                if (!req.param("grade").isEmpty() && !req.param("grade").equals(str(student, "grade"))) continue;
                if (!req.param("klass").isEmpty() && !req.param("klass").equals(str(student, "klass"))) continue;
                JsonObject o = m.deepCopy();
                o.add("author", author(student));
                out.add(o);
            }
            out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("c").getAsLong()));
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 20);
            return BackendServer.Reply.json(BackendServer.array(out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()))));
        });

        s.route("PUT", "/v2/moments/{id}/comment", false, req -> {
            JsonObject m = s.find("moments", "_id", req.pathParam("id"));
            if (m == null) return BackendServer.Reply.error(404, "活动不存在");
            String text = str(req.json(), "comment").trim();
            if (text.isEmpty()) return BackendServer.Reply.error(400, "评论不能为空");
            JsonObject comment = new JsonObject();
            comment.addProperty("name", str(req.user(), "name"));
            comment.addProperty("comment", text);
            if (!m.has("comments")) m.add("comments", new JsonArray());
            m.getAsJsonArray("comments").add(comment);
            return BackendServer.Reply.ok(m);
        });

        s.route("PUT", "/v2/moments/{id}/checked", false, req -> {
            JsonObject m = s.find("moments", "_id", req.pathParam("id"));
            if (m == null) return BackendServer.Reply.error(404, "活动不存在");
            m.addProperty("passed", StartLoginApi.intOr(str(req.json(), "passed"), 0));
            m.addProperty("checked", 1);
            return BackendServer.Reply.ok(m);
        });

        s.route("PUT", "/v2/moments/{id}/reject", false, req -> {
            JsonObject m = s.find("moments", "_id", req.pathParam("id"));
            if (m == null) return BackendServer.Reply.error(404, "活动不存在");
            String reason = str(req.json(), "reason").trim();
            if (reason.isEmpty()) return BackendServer.Reply.error(400, "请填写驳回原因");
            m.addProperty("passed", 0);
            m.addProperty("checked", 1);
            if (!m.has("reason")) m.add("reason", new JsonArray());
            m.getAsJsonArray("reason").add(reason);
            return BackendServer.Reply.ok(m);
        });
        // ---------------------------------------------------------------- honours
        // Certificates {_id, sId, aId, name, portrait, title, subject, type, s_lv, p_lv, getTime,
        // reviewStatus 0 waiting / 1 passed / 2 rejected, certificate:[url], term, year}.
        // reviewStatus -1 asks for the rejected ones.
        s.route("GET", "/v2/extra/teachers/certificate", false, req -> {
            String status = req.param("reviewStatus").equals("-1") ? "2" : req.param("reviewStatus");
            List<JsonObject> out = s.filter("certificates", "sId", req.param("sId"), "subject", req.param("subject"), "reviewStatus", status);
            out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("getTime").getAsLong()));
            return BackendServer.Reply.ok(BackendServer.array(out));
        });

        // Passes (1) or rejects (2) a certificate of the current school year and term.
        s.route("POST", "/v2/extra/teachers/reviewStatus", false, req -> {
            JsonObject body = req.json();
            JsonObject cert = s.find("certificates", "_id", str(body, "id"));
            if (cert == null) return BackendServer.Reply.error(404, "证书不存在");
            int status = StartLoginApi.intOr(str(body, "reviewStatus"), -1);
            if (status != 1 && status != 2) return BackendServer.Reply.error(400, "审核状态不正确");
            int[] now = term(s, str(cert, "aId"));
            if (cert.get("year").getAsInt() != now[0] || cert.get("term").getAsInt() != now[1]) {
                return BackendServer.Reply.error(400, "只能修改当前学期审核结果");
            }
            cert.addProperty("reviewStatus", status);
            cert.addProperty("reviewer", str(req.user(), "_id"));
            return BackendServer.Reply.json(BackendServer.message(200, 0, "审核成功"));
        });
        // ---------------------------------------------------------------- skill evaluation
        // The evaluating teacher signs in by phone and SMS code and is known by the phone the app
        // sends, so these routes are open. Exams {_id, title, subject, grade, skillStatus (2 not
        // started, 1 evaluating, 0 marking), t0, t1, t_t0, t_t1, address, aId:[], klassmap:{aId:[k]},
        // ac1, ac2, term, type scene|noscene, teachers:[phone], finished:[phone]}; scores
        // {eId, sId, phone, name, scoreSum, details:[int], c_type, …}; remote works
        // {eId, sId, c_type, works:{images, audios, videos}}.
        s.route("POST", "/v2/sessions/msgcode", true, req -> {
            String phone = str(req.json(), "phone").trim();
            if (phone.isEmpty() || s.find("teachers", "phone", phone) == null) return BackendServer.Reply.error(300005, "该手机号未绑定教师账号");
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            // This stub texts nothing: the six-digit code is only stored in smsCodes, where
            // skillSignIn compares it with the newest entry for the phone and removes that entry
            // after a match, whereas a real SMS sign-in delivers the code to the phone.
            s.insert("smsCodes", sms);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "验证码已发送"));
        });

        s.route("GET", "/v2/skillExams", true, req -> {
            String phone = req.param("phone");
            boolean history = "history".equals(req.param("exam"));
            long since = req.param("timeStr").isEmpty() ? 0
                    : System.currentTimeMillis() - new long[]{0, 1, 3, 6, 12}[StartLoginApi.intOr(req.param("timeStr"), 0) % 5] * 30L * 24 * 3600 * 1000;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject exam : s.filter("skillExams", "subject", req.param("subject"), "grade", req.param("grade"))) {
                if (!strings(exam.get("teachers")).contains(phone)) continue;
                if (history != strings(exam.get("finished")).contains(phone)) continue;
                String type = req.param("type");
                if (!type.isEmpty() && !type.equals("all") && !type.equals(str(exam, "type"))) continue;
                if (exam.get("t0").getAsLong() < since) continue;
                out.add(exam);
            }
            out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("t0").getAsLong()));
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 20);
            return BackendServer.Reply.ok(BackendServer.array(out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()))));
        });

        // The students of the exam's classes (remote exams: those who handed in), with the scores
        // (of the phone, when given) and the works handed in.
        s.route("GET", "/v2/skillExams/studentScore", true, req -> {
            JsonObject exam = s.find("skillExams", "_id", req.param("eId"));
            if (exam == null) return BackendServer.Reply.error(404, "测评不存在");
            List<JsonObject> students = examStudents(s, exam, req);
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 1000);
            JsonArray out = new JsonArray();
            for (JsonObject student : students.subList(Math.min(offset, students.size()), Math.min(offset + limit, students.size()))) {
                JsonObject o = author(student);
                o.addProperty("aId", str(student, "aId"));
                List<JsonObject> scores = s.filter("skillScores", "eId", str(exam, "_id"), "sId", str(student, "_id"), "phone", req.param("phone"));
                if (!scores.isEmpty()) {
                    JsonObject details = new JsonObject();
                    details.addProperty("c_type", str(scores.get(0), "c_type"));
                    JsonArray list = new JsonArray();
                    for (JsonObject sc : scores) {
                        JsonObject d = new JsonObject();
                        for (String f : new String[]{"phone", "name", "scoreSum", "details"}) d.add(f, sc.get(f));
                        list.add(d);
                    }
                    details.add("scoreDetails", list);
                    o.add("details", details);
                }
                JsonObject work = first(s.filter("skillWorks", "eId", str(exam, "_id"), "sId", str(student, "_id")));
                if (work != null) {
                    JsonObject commits = new JsonObject();
                    commits.addProperty("c_type", str(work, "c_type"));
                    commits.add("works", work.get("works"));
                    o.add("commitsDetails", commits);
                }
                JsonObject school = s.find("schools", "_id", str(student, "aId"));
                JsonObject authorities = new JsonObject();
                for (String f : new String[]{"ac1", "ac2", "ac3", "name"}) authorities.addProperty(f, str(school, f));
                o.add("authorities", authorities);
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        // How many of the exam's students have no score (of the phone, when given).
        s.route("GET", "/v2/skillExams/noScoreSum", true, req -> {
            JsonObject exam = s.find("skillExams", "_id", req.param("eId"));
            if (exam == null) return BackendServer.Reply.error(404, "测评不存在");
            int n = 0;
            for (JsonObject student : examStudents(s, exam, req)) {
                if (s.filter("skillScores", "eId", str(exam, "_id"), "sId", str(student, "_id"), "phone", req.param("phone")).isEmpty()) n++;
            }
            return BackendServer.Reply.ok(new com.google.gson.JsonPrimitive(n));
        });

        // The teacher of the phone is done with the exam: it moves to their history.
        s.route("POST", "/v2/skillExams/checked", true, req -> {
            JsonObject body = req.json();
            JsonObject exam = s.find("skillExams", "_id", str(body, "eId"));
            String phone = str(body, "phone");
            if (exam == null || !strings(exam.get("teachers")).contains(phone)) return BackendServer.Reply.error(404, "测评不存在");
            if (!exam.has("finished")) exam.add("finished", new JsonArray());
            if (!strings(exam.get("finished")).contains(phone)) exam.getAsJsonArray("finished").add(phone);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "测评已完成"));
        });

        // First score of a student (POST) or a new one in place of the teacher's earlier (PUT).
        s.route("POST", "/v2/skillExams", true, req -> saveScore(s, req, false));
        s.route("PUT", "/v2/skillExams", true, req -> saveScore(s, req, true));
        // area: reports (more)
    }

    // ---------------------------------------------------------------- helpers

    /** {year, term} now at the school (the area's calendar), {0, 1} when none. */
    static int[] term(BackendServer s, String aId) {
        JsonObject school = s.find("schools", "_id", aId);
        int[] now = StartLoginApi.currentTerm(s, str(school, "ac1"), str(school, "ac2"));
        return now == null ? new int[]{0, 1} : now;
    }

    private static final String[] DETAIL_INTS = {"checkin", "uncheckin", "workcommits", "workExamTotal", "workScore",
            "workExamScore", "Preview", "PreviewTotal", "Review", "ReviewTotal", "moments", "team", "art"};

    private static JsonObject studentRow(BackendServer s, JsonObject student, String subject, int[] now) {
        JsonObject row = new JsonObject();
        row.addProperty("sId", str(student, "_id"));
        for (String f : new String[]{"name", "portrait", "sn"}) row.addProperty(f, str(student, f));
        row.addProperty("gender", StartLoginApi.intOr(str(student, "gender"), 0));
        List<JsonObject> entries = s.filter("transcripts", "sId", str(student, "_id"), "subject", subject);
        int grade = student.get("grade").getAsInt();
        entries.sort(Comparator.comparingInt((JsonObject e) -> grade == e.get("grade").getAsInt() && now[1] == e.get("term").getAsInt() ? 0 : 1));
        JsonArray detail = new JsonArray();
        for (JsonObject e : entries) {
            JsonObject d = new JsonObject();
            d.addProperty("grade", e.get("grade").getAsInt());
            d.addProperty("term", e.get("term").getAsInt());
            d.addProperty("subject", str(e, "subject"));
            d.addProperty("finalscore", e.has("finalscore") ? str(e, "finalscore") : "0");
            d.addProperty("suggestscore", e.has("suggestscore") ? str(e, "suggestscore") : "0");
            for (String f : DETAIL_INTS) d.addProperty(f, StartLoginApi.intOr(str(e, f), 0));
            for (String f : new String[]{"normalexam", "finalexam", "skillexam"}) {
                d.add(f, e.has(f) ? e.get(f).deepCopy() : new JsonArray());
            }
            detail.add(d);
        }
        row.add("detail", detail);
        return row;
    }

    /** Every student of the class gets an entry of the class's grade and term, whose exam lists
     *  name each exam the class took in the same order, "-1" where the student has no score. */
    private static void alignExams(JsonArray rows, int grade, int term) {
        for (String kind : new String[]{"normalexam", "finalexam", "skillexam"}) {
            List<String> eIds = new ArrayList<>();
            for (JsonElement row : rows) {
                JsonObject d = current(row.getAsJsonObject(), grade, term);
                if (d != null) d.getAsJsonArray(kind).forEach(x -> {
                    if (!eIds.contains(str(x.getAsJsonObject(), "eId"))) eIds.add(str(x.getAsJsonObject(), "eId"));
                });
            }
            for (JsonElement row : rows) {
                JsonObject d = current(row.getAsJsonObject(), grade, term);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("grade", grade);
                    d.addProperty("term", term);
                    d.addProperty("finalscore", "0");
                    d.addProperty("suggestscore", "0");
                    for (String f : DETAIL_INTS) d.addProperty(f, 0);
                    for (String f : new String[]{"normalexam", "finalexam", "skillexam"}) d.add(f, new JsonArray());
                    row.getAsJsonObject().getAsJsonArray("detail").add(d);
                }
                JsonArray aligned = new JsonArray();
                for (String eId : eIds) {
                    String score = "-1";
                    for (JsonElement x : d.getAsJsonArray(kind)) {
                        if (str(x.getAsJsonObject(), "eId").equals(eId)) score = str(x.getAsJsonObject(), "score");
                    }
                    JsonObject exam = new JsonObject();
                    exam.addProperty("eId", eId);
                    exam.addProperty("score", score);
                    aligned.add(exam);
                }
                d.add(kind, aligned);
            }
        }
    }

    private static JsonObject current(JsonObject row, int grade, int term) {
        for (JsonElement e : row.getAsJsonArray("detail")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("grade").getAsInt() == grade && d.get("term").getAsInt() == term) return d;
        }
        return null;
    }

    /** The student's moments of the request's subject, year and term. */
    private static List<JsonObject> moments(BackendServer s, BackendServer.Req req, String aId, String sId) {
        return s.filter("moments", "aId", aId, "sId", sId, "subject", req.param("subject"), "year", req.param("year"),
                "term", req.param("term"));
    }

    /** {_id, sn, name, grade, klass, portrait, gender} of a student. */
    static JsonObject author(JsonObject student) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"_id", "sn", "name", "portrait"}) o.addProperty(f, str(student, f));
        for (String f : new String[]{"grade", "klass", "gender"}) o.addProperty(f, StartLoginApi.intOr(str(student, f), 0));
        return o;
    }

    /** A skill sign-in {type:5, login_name:<phone>, code}: the teacher of the phone when the code is the last one sent. */
    static BackendServer.Reply skillSignIn(BackendServer s, JsonObject body) {
        String phone = str(body, "login_name").trim();
        JsonObject teacher = phone.isEmpty() ? null : s.find("teachers", "phone", phone);
        if (teacher == null) return BackendServer.Reply.error(300003, "用户不存在");
        List<JsonObject> codes = s.filter("smsCodes", "phone", phone);
        if (codes.isEmpty() || !str(codes.get(codes.size() - 1), "code").equals(str(body, "code").trim())) {
            return BackendServer.Reply.error(300006, "验证码错误");
        }
        s.remove("smsCodes", codes.get(codes.size() - 1));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"_id", "name", "phone"}) o.addProperty(f, str(teacher, f));
        return BackendServer.Reply.json(o);
    }

    private static List<JsonObject> examStudents(BackendServer s, JsonObject exam, BackendServer.Req req) {
        String aId = req.param("aId").isEmpty() ? ReportsApi.strings(exam.get("aId")).get(0) : req.param("aId");
        List<String> klasses = req.param("klass").isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(req.param("klass").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject student : s.filter("students", "aId", aId, "grade", str(exam, "grade"))) {
            if (!klasses.isEmpty() && !klasses.contains(str(student, "klass"))) continue;
            if ("noscene".equals(str(exam, "type")) && s.filter("skillWorks", "eId", str(exam, "_id"), "sId", str(student, "_id")).isEmpty()) continue;
            out.add(student);
        }
        return out;
    }

    private static BackendServer.Reply saveScore(BackendServer s, BackendServer.Req req, boolean again) {
        JsonObject body = req.json();
        JsonObject exam = s.find("skillExams", "_id", str(body, "eId"));
        if (exam == null) return BackendServer.Reply.error(404, "测评不存在");
        if (s.find("students", "_id", str(body, "sId")) == null) return BackendServer.Reply.error(404, "学生不存在");
        JsonObject given = body.getAsJsonArray("scoreDetails").get(0).getAsJsonObject();
        String phone = str(given, "phone");
        if (!strings(exam.get("teachers")).contains(phone)) return BackendServer.Reply.error(403, "不是本次测评的评委");
        // each item within 0 and its maximum in the area's settings for the category
        JsonObject indicator = first(s.filter("indicators", "ac1", str(exam, "ac1"), "ac2", str(exam, "ac2")));
        JsonArray maxima = null;
        for (JsonElement cfg : indicator.getAsJsonObject("skill").getAsJsonObject(str(exam, "subject")).getAsJsonArray("selfDefinecfg")) {
            if (str(cfg.getAsJsonObject(), "title").equals(str(body, "c_type"))) maxima = cfg.getAsJsonObject().getAsJsonArray("target");
        }
        JsonArray details = given.getAsJsonArray("details");
        if (maxima == null || details.size() != maxima.size()) return BackendServer.Reply.error(400, "测评项目不正确");
        int sum = 0;
        for (int i = 0; i < details.size(); i++) {
            int v = details.get(i).getAsInt();
            if (v < 0 || v > maxima.get(i).getAsJsonObject().get("score").getAsInt()) return BackendServer.Reply.error(400, "分数超出范围");
            sum += v;
        }
        List<JsonObject> found = s.filter("skillScores", "eId", str(exam, "_id"), "sId", str(body, "sId"), "phone", phone);
        if (!again && !found.isEmpty()) return BackendServer.Reply.error(400, "该学生已评分");
        if (again && found.isEmpty()) return BackendServer.Reply.error(400, "该学生尚未评分");
        JsonObject score = again ? found.get(0) : new JsonObject();
        for (String f : new String[]{"eId", "sId", "c_type", "subject", "term", "total_score", "ac1", "ac2", "ac3"}) {
            if (body.has(f)) score.add(f, body.get(f));
        }
        score.add("sinfo", body.get("sinfo"));
        score.addProperty("phone", phone);
        score.addProperty("name", str(given, "name"));
        score.addProperty("scoreSum", sum);
        score.add("details", details);
        if (!again) s.insert("skillScores", score);
        return BackendServer.Reply.json(BackendServer.message(200, 0, again ? "修改成功" : "评分成功"));
    }

    private static JsonObject first(List<JsonObject> docs) {
        return docs.isEmpty() ? null : docs.get(0);
    }

    static JsonArray ints(List<Integer> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }
}
