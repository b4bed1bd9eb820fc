/*
 * Part of the backend stand-in (see BackendServer): the endpoints of class attendance and classroom
 * performance (checkins), the class rosters, the approval-task check, the arts activities
 * (artperformance) and a student's outside-school posts (moments).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

final class AttendanceApi {

    private AttendanceApi() {
    }

    static void register(BackendServer s) {
        // Class roster, by student number: [{_id, name, sn, gender, aId, grade, klass, phone}].
        s.route("GET", "/v2/students", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            List<JsonObject> list = new ArrayList<>();
            // klass may list several classes: "1,2"
            for (JsonObject st : s.filter("students", "aId", aId, "grade", req.param("grade"))) {
                if (req.param("klass").isEmpty() || Arrays.asList(req.param("klass").split(",")).contains(str(st, "klass"))) list.add(st);
            }
            list.sort(Comparator.comparing(st -> str(st, "sn")));
            return BackendServer.Reply.json(array(list));
        });

        // open approval tasks of a class, GET /v2/students/approvalTasks/submit/info: ClubsApi

        // ------------------------------------------------------------ attendance records
        // Records of the signed-in school, newest first, filtered by the fields sent.
        s.route("GET", "/v2/students/checkins", false, req -> {
            List<JsonObject> list = s.filter("checkins", "aId", orSchool(req), "subject", req.param("subject"),
                    "tId", req.param("tId"), "grade", req.param("grade"), "klass", req.param("klass"),
                    "date", req.param("date"), "lessons", req.param("lessons"),
                    "year", req.param("year"), "term", req.param("term"));
            list.sort(Comparator.comparingLong((JsonObject r) -> r.get("date").getAsLong())
                    .thenComparingInt(r -> r.get("lessons").getAsInt()).reversed());
            return BackendServer.Reply.json(array(list));
        });
        s.route("POST", "/v2/students/checkins", false, req -> {
            JsonObject body = req.json();
            String error = checkRecord(body);
            if (error != null) return BackendServer.Reply.error(400, error);
            if (!s.filter("checkins", "aId", str(body, "aId"), "subject", str(body, "subject"), "grade", str(body, "grade"),
                    "klass", str(body, "klass"), "date", str(body, "date"), "lessons", str(body, "lessons")).isEmpty()) {
                return BackendServer.Reply.error(400, "该节课已考勤");
            }
            JsonObject record = new JsonObject();
            record.addProperty("tId", str(req.user(), "_id"));
            record.addProperty("source", "app");
            copyRecord(s, body, record);
            s.insert("checkins", record);
            return BackendServer.Reply.json(record);
        });
        s.route("PUT", "/v2/students/checkins/{id}", false, req -> {
            JsonObject record = s.find("checkins", "_id", req.pathParam("id"));
            if (record == null) return BackendServer.Reply.error(400, "考勤记录不存在");
            JsonObject body = req.json();
            String error = checkRecord(body);
            if (error != null) return BackendServer.Reply.error(400, error);
            copyRecord(s, body, record);
            return BackendServer.Reply.json(record);
        });
        s.route("DELETE", "/v2/students/checkins/{id}", false, req -> {
            JsonObject record = s.find("checkins", "_id", req.pathParam("id"));
            if (record == null) return BackendServer.Reply.error(400, "考勤记录不存在");
            s.remove("checkins", record);
            return BackendServer.Reply.ok(new JsonObject());
        });
        // The years and terms that hold records: {code:200, data:[{_id:{year, term}}]}.
        s.route("GET", "/v2/students/checkins/aggregateByYearAndTerm", false, req -> BackendServer.Reply.ok(
                yearsAndTerms(s.filter("checkins", "aId", orSchool(req), "subject", req.param("subject"),
                        "grade", req.param("grade"), "klass", req.param("klass")))));

        // ------------------------------------------------------------ arts activities
        // The signed-in teacher's activities of the subject, newest first (a raw array).
        s.route("GET", "/v2/artperformance", false, req -> {
            List<JsonObject> list = s.filter("artperformances", "aId", req.schoolId(), "tId", str(req.user(), "_id"),
                    "type", req.param("subject"), "year", req.param("year"), "term", req.param("term"));
            list.sort(Comparator.comparingLong((JsonObject a) -> a.get("begin_time").getAsLong())
                    .thenComparingLong(a -> a.get("c").getAsLong()).reversed());
            return BackendServer.Reply.json(array(list));
        });
        s.route("GET", "/v2/artperformance/aggregateByYearAndTerm", false, req -> BackendServer.Reply.ok(
                yearsAndTerms(s.filter("artperformances", "aId", req.schoolId(), "tId", str(req.user(), "_id"),
                        "type", req.param("subject")))));
        s.route("POST", "/v2/artperformance", false, req -> {
            JsonObject body = req.json();
            String error = checkActivity(body);
            if (error != null) return BackendServer.Reply.error(400, error);
            JsonObject act = new JsonObject();
            act.addProperty("aId", req.schoolId());
            act.addProperty("tId", str(req.user(), "_id"));
            act.addProperty("c_name", str(req.user(), "name"));
            act.add("assets", new JsonArray());
            copyActivity(s, body, act);
            s.insert("artperformances", act);
            return BackendServer.Reply.json(act);
        });
        // Edit (title…), publish ({assets:"<json>"}) or drop one published item ({assets_drop:"[i]"}).
        s.route("PUT", "/v2/artperformance/{id}", false, req -> {
            JsonObject act = s.find("artperformances", "_id", req.pathParam("id"));
            if (act == null) return BackendServer.Reply.error(300007, "活动不存在");
            JsonObject body = req.json();
            if (body.has("assets_drop")) {
                JsonArray assets = act.getAsJsonArray("assets");
                for (JsonElement i : JsonParser.parseString(str(body, "assets_drop")).getAsJsonArray()) {
                    if (i.getAsInt() < 0 || i.getAsInt() >= assets.size()) return BackendServer.Reply.error(300007, "内容不存在");
                    assets.remove(i.getAsInt());
                }
            } else if (body.has("assets")) {
                JsonObject asset = JsonParser.parseString(str(body, "assets")).getAsJsonObject();
                if (str(asset, "text").length() > 120) return BackendServer.Reply.error(400, "内容不能超过120字");
                if (asset.has("images") && asset.getAsJsonArray("images").size() > 9) return BackendServer.Reply.error(400, "图片不能超过9张");
                asset.addProperty("c", System.currentTimeMillis());
                act.getAsJsonArray("assets").add(asset);
            } else {
                String error = checkActivity(body);
                if (error != null) return BackendServer.Reply.error(400, error);
                copyActivity(s, body, act);
            }
            return BackendServer.Reply.json(act);
        });
        s.route("DELETE", "/v2/artperformance/{id}", false, req -> {
            JsonObject act = s.find("artperformances", "_id", req.pathParam("id"));
            if (act == null) return BackendServer.Reply.error(300007, "活动不存在");
            s.remove("artperformances", act);
            return BackendServer.Reply.ok(new JsonObject());
        });

        // ------------------------------------------------------------ outside-school posts
        // A student's posts, newest first: {code:200, data:[…]} (limit, offset).
        s.route("GET", "/v2/moments/listBySId", false, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.collection("moments")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "sId").equals(req.param("sId"))
                        && (req.param("subject").isEmpty() || str(m, "subject").isEmpty() || str(m, "subject").equals(req.param("subject")))) {
                    JsonObject o = m.deepCopy();
                    o.add("author", ReportsApi.author(s.find("students", "_id", str(m, "sId"))));
                    list.add(o);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject m) -> m.get("c").getAsLong()).reversed());
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 20);
            return BackendServer.Reply.ok(array(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))));
        });
        // comments and reviews of a post: ReportsApi
    }

    // ---------------------------------------------------------------- helpers

    private static String orSchool(BackendServer.Req req) {
        return req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
    }

    private static String checkRecord(JsonObject body) {
        if (StartLoginApi.intOr(str(body, "grade"), 0) < 1 || StartLoginApi.intOr(str(body, "klass"), 0) < 1) return "请选择班级";
        if (StartLoginApi.intOr(str(body, "lessons"), 0) < 1 || str(body, "date").isEmpty()) return "请选择日期和节次";
        if (!body.has("students") || !body.get("students").isJsonArray() || body.getAsJsonArray("students").size() == 0) return "该班级没有学生！";
        return null;
    }

    /** Copies the record fields sent; year and term follow the record's date. */
    private static void copyRecord(BackendServer s, JsonObject body, JsonObject record) {
        record.addProperty("aId", str(body, "aId"));
        record.addProperty("subject", str(body, "subject"));
        for (String f : new String[]{"grade", "klass", "lessons"}) record.addProperty(f, StartLoginApi.intOr(str(body, f), 0));
        long date = body.get("date").getAsLong();
        record.addProperty("date", date);
        int[] yt = termOf(s, str(s.find("schools", "_id", str(body, "aId")), "ac1"), date);
        record.addProperty("year", yt[0]);
        record.addProperty("term", yt[1]);
        JsonArray students = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String f : new String[]{"sId", "name", "sn"}) row.addProperty(f, str(st, f));
            row.addProperty("checkin", StartLoginApi.intOr(str(st, "checkin"), 1));
            row.addProperty("stu_perform", StartLoginApi.intOr(str(st, "stu_perform"), 3));
            students.add(row);
        }
        record.add("students", students);
    }

    private static String checkActivity(JsonObject body) {
        if (str(body, "title").trim().isEmpty()) return "请输入活动名称";
        try {
            long begin = Long.parseLong(str(body, "begin_time"));
            if (Long.parseLong(str(body, "end_time")) <= begin) return "结束时间必须晚于开始时间";
        } catch (NumberFormatException e) {
            return "请选择活动时间";
        }
        return null;
    }

    /** Copies the activity fields; members come as a JSON string [{grade, klass, name, sId}] and are
     *  kept grouped by class: [{grade, klass, members:[…]}]; without them an edit keeps the old ones. */
    private static void copyActivity(BackendServer s, JsonObject body, JsonObject act) {
        for (String f : new String[]{"title", "type", "where", "detail"}) act.addProperty(f, str(body, f));
        long begin = Long.parseLong(str(body, "begin_time"));
        act.addProperty("begin_time", begin);
        act.addProperty("end_time", Long.parseLong(str(body, "end_time")));
        int[] yt = termOf(s, str(s.find("schools", "_id", str(act, "aId")), "ac1"), begin);
        act.addProperty("year", yt[0]);
        act.addProperty("term", yt[1]);
        if (!body.has("members") && act.has("members")) return; // an edit that leaves the members as they are
        JsonArray groups = new JsonArray();
        int total = 0;
        if (body.has("members") && !str(body, "members").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(str(body, "members")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (str(g.getAsJsonObject(), "grade").equals(str(m, "grade")) && str(g.getAsJsonObject(), "klass").equals(str(m, "klass"))) {
                        group = g.getAsJsonObject();
                    }
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("grade", m.get("grade").getAsInt());
                    group.addProperty("klass", m.get("klass").getAsInt());
                    group.add("members", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("members").add(m);
                total++;
            }
        }
        act.add("members", groups);
        act.addProperty("total_member", total);
    }

    /** {year, term} of the school year whose term holds the time (in the province), else the
     *  nearest earlier one; {0, 0} without schedules. */
    static int[] termOf(BackendServer s, String ac1, long time) {
        int[] best = {0, 0};
        long bestStart = Long.MIN_VALUE;
        for (JsonObject year : s.filter("schedules", "ac1", ac1)) {
            for (Map.Entry<String, JsonElement> term : year.getAsJsonObject("termDetail").entrySet()) {
                long start = term.getValue().getAsJsonObject().get("termStart").getAsLong();
                if (start <= time && start > bestStart) {
                    bestStart = start;
                    best = new int[]{year.get("year").getAsInt(), Integer.parseInt(term.getKey())};
                }
            }
        }
        return best;
    }

    /** Distinct {_id:{year, term}} of the documents, newest first. */
    private static JsonArray yearsAndTerms(List<JsonObject> docs) {
        List<int[]> seen = new ArrayList<>();
        for (JsonObject d : docs) {
            int y = StartLoginApi.intOr(str(d, "year"), 0), t = StartLoginApi.intOr(str(d, "term"), 0);
            if (seen.stream().noneMatch(p -> p[0] == y && p[1] == t)) seen.add(new int[]{y, t});
        }
        seen.sort((a, b) -> a[0] != b[0] ? b[0] - a[0] : b[1] - a[1]);
        JsonArray out = new JsonArray();
        for (int[] p : seen) {
            JsonObject id = new JsonObject();
            id.addProperty("year", p[0]);
            id.addProperty("term", p[1]);
            JsonObject o = new JsonObject();
            o.add("_id", id);
            out.add(o);
        }
        return out;
    }
}
