/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the school clubs — clubs
 * ("teams") and their members, the club feed and notices ("teamnews"), club attendance records
 * ("teamcheckins"), the approval-task check, the school structure and the students of a class.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

final class ClubsApi {

    private ClubsApi() {
    }

    static void register(BackendServer s) {
        // ---------------------------------------------------------------- clubs

        // Clubs of the school the teacher created or leads (join=1), newest first, paged; with or
        // without a trailing slash, as a web server answers both.
        BackendServer.Handler clubs = req -> {
            String me = req.param("tId").isEmpty() ? str(req.user(), "_id") : req.param("tId");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject team : s.filter("teams", "aId", req.schoolId())) {
                if (me.equals(str(team, "creator")) || member(team, me) != null) mine.add(view(team));
            }
            mine.sort(Comparator.comparingLong((JsonObject t) -> t.get("c").getAsLong()).reversed());
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 20);
            return BackendServer.Reply.json(array(mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + limit))));
        };
        s.route("GET", "/v2/teams", false, clubs);
        s.route("GET", "/v2/teams/", false, clubs);

        s.route("GET", "/v2/teams/{id}", false, req -> {
            JsonObject team = s.find("teams", "_id", req.pathParam("id"));
            return team == null ? BackendServer.Reply.error(0, "社团不存在") : BackendServer.Reply.json(view(team));
        });

        s.route("POST", "/v2/teams", false, req -> {
            JsonObject body = req.json();
            String title = str(body, "title").trim();
            if (title.isEmpty()) return BackendServer.Reply.error(0, "社团名称不能为空");
            if (title.length() > 12) return BackendServer.Reply.error(0, "社团名称不能超过12个字");
            JsonObject me = req.user();
            JsonObject team = new JsonObject();
            team.addProperty("aId", str(body, "aId").isEmpty() ? req.schoolId() : str(body, "aId"));
            team.addProperty("title", title);
            team.addProperty("description", str(body, "description"));
            team.addProperty("subject", str(body, "subject"));
            team.addProperty("joinType", StartLoginApi.intOr(str(body, "joinType"), 1));
            team.addProperty("logo", "");
            team.addProperty("creator", str(me, "_id"));
            team.addProperty("c_name", str(me, "name"));
            JsonArray members = new JsonArray();
            members.add(teacherMember(me, 1));
            team.add("members", members);
            s.insert("teams", team);
            return BackendServer.Reply.json(view(team));
        });

        // A partial update: fields that are sent replace the stored ones (creator or teacher leader).
        s.route("PUT", "/v2/teams/{id}", false, req -> {
            JsonObject team = s.find("teams", "_id", req.pathParam("id"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            JsonObject leader = member(team, str(req.user(), "_id"));
            if (!str(req.user(), "_id").equals(str(team, "creator")) && leader == null) {
                return BackendServer.Reply.error(0, "无权修改该社团");
            }
            JsonObject body = req.json();
            if (body.has("title") && str(body, "title").trim().isEmpty()) return BackendServer.Reply.error(0, "社团名称不能为空");
            for (String f : new String[]{"title", "description", "subject", "joinType", "logo"}) {
                if (body.has(f)) team.add(f, body.get(f));
            }
            return BackendServer.Reply.json(view(team));
        });

        // Only the creator dissolves a club; others get {code:400, msg}.
        s.route("DELETE", "/v2/teams/{id}", false, req -> {
            JsonObject team = s.find("teams", "_id", req.pathParam("id"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            if (!str(req.user(), "_id").equals(str(team, "creator"))) return BackendServer.Reply.error(0, "只有创建者可以解散社团");
            s.remove("teams", team);
            for (JsonObject news : s.filter("teamnews", "tId", str(team, "_id"))) s.remove("teamnews", news);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "解散成功"));
        });

        // ---------------------------------------------------------------- members

        s.route("POST", "/v2/teams/addMember", false, req -> {
            JsonObject team = s.find("teams", "_id", str(req.json(), "teamId"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            int added = 0;
            for (JsonElement id : arr(req.json(), "sIds")) {
                JsonObject student = s.find("students", "_id", id.getAsString());
                if (student == null) continue;
                JsonObject m = member(team, id.getAsString());
                if (m != null && BackendServer.str(m, "status").equals("2")) {
                    m.addProperty("status", 1);
                    m.addProperty("type", 3);
                    added++;
                } else if (m == null) {
                    team.getAsJsonArray("members").add(studentMember(student));
                    added++;
                }
            }
            return BackendServer.Reply.json(BackendServer.message(200, 0, "成功添加" + added + "人"));
        });

        // Kicked members stay in the list with status 2 (left), as the app filters them.
        s.route("POST", "/v2/teams/kickMember", false, req -> {
            JsonObject team = s.find("teams", "_id", str(req.json(), "teamId"));
            JsonObject m = team == null ? null : member(team, str(req.json(), "id"));
            if (m == null) return BackendServer.Reply.error(0, "成员不存在");
            if (str(m, "_id").equals(str(team, "creator"))) return BackendServer.Reply.error(0, "不能踢出创建者");
            if (blocked(s, req.schoolId(), str(m, "grade"), str(m, "klass"), str(team, "subject"))) {
                return BackendServer.Reply.error(0, "成员所在班级本学期成绩已被提报");
            }
            m.addProperty("status", 2);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "已踢出" + str(m, "name")));
        });

        // type 1 president (one per club: the former one steps down, a teacher to vice-president),
        // 2 vice-president, 3 member.
        s.route("POST", "/v2/teams/setTeamPosition", false, req -> {
            JsonObject body = req.json();
            JsonObject team = s.find("teams", "_id", str(body, "teamId"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            if (!str(req.user(), "_id").equals(str(team, "creator"))) return BackendServer.Reply.error(0, "只有创建者可以设置职位");
            int type = StartLoginApi.intOr(str(body, "type"), 3);
            List<JsonElement> ids = new ArrayList<>();
            arr(body, "sIds").forEach(ids::add);
            arr(body, "tIds").forEach(ids::add);
            for (JsonElement id : ids) {
                JsonObject m = member(team, id.getAsString());
                if (m == null) return BackendServer.Reply.error(0, "成员不存在");
                if (type == 1) {
                    for (JsonElement e : team.getAsJsonArray("members")) {
                        JsonObject o = e.getAsJsonObject();
                        if (str(o, "type").equals("1")) {
                            o.addProperty("type", str(o, "role").equals("5") ? 2 : 3);
                        }
                    }
                }
                m.addProperty("type", type);
            }
            return BackendServer.Reply.json(BackendServer.message(200, 0, "设置成功"));
        });

        // Teachers of the school who are not yet leaders of the club.
        s.route("GET", "/v2/teams/getDeputyProprieterLists", false, req -> {
            JsonObject team = s.find("teams", "_id", req.param("teamId"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("teachers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject teaching = StartLoginApi.teaching(t, str(team, "aId"));
                JsonObject m = member(team, str(t, "_id"));
                if (teaching == null || (m != null && !str(m, "status").equals("2"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("_id", str(t, "_id"));
                o.addProperty("name", str(t, "name"));
                o.addProperty("portrait", str(t, "portrait"));
                o.add("teaching", teaching.deepCopy());
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        s.route("POST", "/v2/teams/addDeputyProprieter", false, req -> {
            JsonObject team = s.find("teams", "_id", str(req.json(), "teamId"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            if (!str(req.user(), "_id").equals(str(team, "creator"))) return BackendServer.Reply.error(0, "只有创建者可以添加副社长");
            for (JsonElement e : arr(req.json(), "teachersInfo")) {
                JsonObject t = s.find("teachers", "_id", str(e.getAsJsonObject(), "id"));
                if (t == null) continue;
                JsonObject m = member(team, str(t, "_id"));
                if (m == null) team.getAsJsonArray("members").add(teacherMember(t, 2));
                else {
                    m.addProperty("status", 1);
                    m.addProperty("type", 2);
                }
            }
            return BackendServer.Reply.json(BackendServer.message(200, 0, "添加成功"));
        });

        // Graduated members grouped by their graduation year: [{_id:{year}}].
        s.route("GET", "/v2/teams/aggregateStudents", false, req -> {
            JsonObject team = s.find("teams", "_id", req.param("id"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            TreeMap<Integer, Integer> years = new TreeMap<>(Comparator.reverseOrder());
            for (JsonElement e : team.getAsJsonArray("members")) {
                int year = StartLoginApi.intOr(str(e.getAsJsonObject(), "graduate"), 0);
                if (year != 0) years.merge(year, 1, Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> y : years.entrySet()) {
                JsonObject id = new JsonObject();
                id.addProperty("year", y.getKey());
                JsonObject o = new JsonObject();
                o.add("_id", id);
                o.addProperty("count", y.getValue());
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        s.route("GET", "/v2/teams/getMembers", false, req -> {
            JsonObject team = s.find("teams", "_id", req.param("id"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : team.getAsJsonArray("members")) {
                String year = str(e.getAsJsonObject(), "graduate");
                if (!year.isEmpty() && !year.equals("0") && (req.param("year").isEmpty() || req.param("year").equals(year))) out.add(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("_id", str(team, "_id"));
            o.add("members", out);
            return BackendServer.Reply.json(o);
        });

        // ---------------------------------------------------------------- feed and notices

        s.route("GET", "/v2/teamnews/{tId}/count", false, req -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", s.filter("teamnews", "tId", req.pathParam("tId"), "type", req.param("type")).size());
            return BackendServer.Reply.json(o);
        });

        s.route("GET", "/v2/teamnews/{tId}", false, req -> {
            List<JsonObject> list = new ArrayList<>(s.filter("teamnews", "tId", req.pathParam("tId"), "type", req.param("type")));
            if (!req.param("author").isEmpty()) list.removeIf(n -> !str(n.getAsJsonObject("author"), "_id").equals(req.param("author")));
            list.sort(Comparator.comparingLong((JsonObject n) -> n.get("c").getAsLong()).reversed());
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), 20);
            return BackendServer.Reply.json(array(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))));
        });

        // A post {info?, assets?, type:2} or a notice {title, info, type:1} by the signed-in teacher.
        s.route("POST", "/v2/teamnews/{tId}", false, req -> {
            JsonObject team = s.find("teams", "_id", req.pathParam("tId"));
            if (team == null) return BackendServer.Reply.error(0, "社团不存在");
            JsonObject body = req.json();
            JsonArray assets = arr(body, "assets");
            if (str(body, "info").trim().isEmpty() && assets.size() == 0) return BackendServer.Reply.error(0, "内容不能为空");
            JsonObject me = req.user();
            JsonObject news = new JsonObject();
            news.addProperty("tId", str(team, "_id"));
            news.addProperty("type", StartLoginApi.intOr(str(body, "type"), 2));
            news.addProperty("title", str(body, "title"));
            news.addProperty("info", str(body, "info"));
            news.add("assets", assets);
            news.addProperty("role", 5);
            news.addProperty("creator", str(me, "_id"));
            JsonObject author = new JsonObject();
            author.addProperty("_id", str(me, "_id"));
            author.addProperty("name", str(me, "name"));
            author.addProperty("gender", StartLoginApi.intOr(str(me, "gender"), 0));
            author.addProperty("portrait", str(me, "portrait"));
            news.add("author", author);
            news.add("comments", new JsonArray());
            news.add("thumbs", new JsonArray());
            s.insert("teamnews", news);
            return BackendServer.Reply.json(news);
        });

        s.route("DELETE", "/v2/teamnews/{id}", false, req -> {
            JsonObject news = s.find("teamnews", "_id", req.pathParam("id"));
            if (news == null) return BackendServer.Reply.error(0, "动态不存在");
            s.remove("teamnews", news);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "删除成功"));
        });

        // One call toggles the like of {id, name, type}.
        s.route("POST", "/v2/teamnews/{id}/thumbs", false, req -> {
            JsonObject news = s.find("teamnews", "_id", req.pathParam("id"));
            if (news == null) return BackendServer.Reply.error(0, "动态不存在");
            JsonObject body = req.json();
            JsonArray thumbs = news.getAsJsonArray("thumbs");
            for (int i = 0; i < thumbs.size(); i++) {
                if (str(thumbs.get(i).getAsJsonObject(), "id").equals(str(body, "id"))) {
                    thumbs.remove(i);
                    return BackendServer.Reply.json(news);
                }
            }
            JsonObject thumb = new JsonObject();
            thumb.addProperty("id", str(body, "id"));
            thumb.addProperty("name", str(body, "name"));
            thumb.addProperty("type", StartLoginApi.intOr(str(body, "type"), 1));
            thumbs.add(thumb);
            return BackendServer.Reply.json(news);
        });

        s.route("POST", "/v2/teamnews/{id}/comments", false, req -> {
            JsonObject news = s.find("teamnews", "_id", req.pathParam("id"));
            if (news == null) return BackendServer.Reply.error(0, "动态不存在");
            JsonObject body = req.json();
            if (str(body, "content").trim().isEmpty()) return BackendServer.Reply.error(0, "评论不能为空");
            JsonObject comment = new JsonObject();
            for (String f : new String[]{"id", "name", "type", "content", "toId", "toName", "toType"}) {
                if (body.has(f)) comment.add(f, body.get(f));
            }
            news.getAsJsonArray("comments").add(comment);
            return BackendServer.Reply.json(news);
        });

        // Deletes the comment at that index, when it is the signed-in teacher's own.
        s.route("DELETE", "/v2/teamnews/{id}/comments/{index}", false, req -> {
            JsonObject news = s.find("teamnews", "_id", req.pathParam("id"));
            int index = StartLoginApi.intOr(req.pathParam("index"), -1);
            JsonArray comments = news == null ? new JsonArray() : news.getAsJsonArray("comments");
            if (index < 0 || index >= comments.size()) return BackendServer.Reply.error(0, "评论不存在");
            if (!str(comments.get(index).getAsJsonObject(), "id").equals(str(req.user(), "_id"))) {
                return BackendServer.Reply.error(0, "只能删除自己的评论");
            }
            comments.remove(index);
            return BackendServer.Reply.json(news);
        });

        // ---------------------------------------------------------------- club attendance

        s.route("GET", "/v2/students/team/checkins", false, req -> {
            List<JsonObject> list = new ArrayList<>(s.filter("teamcheckins", "teamId", req.param("teamId"), "aId", req.param("aId")));
            list.sort(Comparator.comparingLong((JsonObject c) -> c.get("date").getAsLong()).reversed());
            return BackendServer.Reply.json(array(list));
        });

        // 200 when the club has no record on that day yet.
        s.route("POST", "/v2/students/team/checkins/isExists", false, req -> {
            JsonObject body = req.json();
            if (taken(s, str(body, "teamId"), body.get("date").getAsLong())) {
                return BackendServer.Reply.error(0, "该日期已有考勤记录");
            }
            return BackendServer.Reply.json(BackendServer.message(200, 0, "成功"));
        });

        s.route("POST", "/v2/students/team/checkins", false, req -> {
            JsonObject body = req.json();
            long date = body.get("date").getAsLong();
            if (s.find("teams", "_id", str(body, "teamId")) == null) return BackendServer.Reply.error(0, "社团不存在");
            if (taken(s, str(body, "teamId"), date)) return BackendServer.Reply.error(0, "该日期已有考勤记录");
            JsonObject record = body.deepCopy();
            record.addProperty("source", "team");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
            int[] term = StartLoginApi.currentTerm(s, str(s.find("schools", "_id", req.schoolId()), "ac1"), str(s.find("schools", "_id", req.schoolId()), "ac2"));
            record.addProperty("year", term == null ? cal.get(Calendar.YEAR) : term[0]);
            s.insert("teamcheckins", record);
            JsonObject data = new JsonObject();
            data.addProperty("id", str(record, "_id"));
            return BackendServer.Reply.ok(data);
        });

        // Replaces the students (and the other sent fields) of a record.
        s.route("PUT", "/v2/students/team/checkins/{id}", false, req -> {
            JsonObject record = s.find("teamcheckins", "_id", req.pathParam("id"));
            if (record == null) return BackendServer.Reply.error(0, "考勤记录不存在");
            JsonObject body = req.json();
            for (String f : new String[]{"students", "term", "subject"}) {
                if (body.has(f)) record.add(f, body.get(f));
            }
            return BackendServer.Reply.ok(record);
        });

        s.route("DELETE", "/v2/students/team/checkins/{id}", false, req -> {
            JsonObject record = s.find("teamcheckins", "_id", req.pathParam("id"));
            if (record == null) return BackendServer.Reply.error(0, "考勤记录不存在");
            s.remove("teamcheckins", record);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "删除成功"));
        });

        // ---------------------------------------------------------------- school, classes, tasks

        // Submitted approval tasks of a class: {} when there is none.
        s.route("GET", "/v2/students/approvalTasks/submit/info", false, req -> {
            for (JsonObject task : s.filter("approvalTasks", "aId", req.schoolId(), "grade", req.param("grade"),
                    "klass", req.param("klass"), "subject", req.param("subject"), "code", req.param("code"))) {
                return BackendServer.Reply.ok(task);
            }
            return BackendServer.Reply.ok(new JsonObject());
        });

        // The school with its structure {"<grade>": [klass, …]} from its classes.
        s.route("GET", "/v2/authorities/{aId}", false, req -> {
            JsonObject school = s.find("schools", "_id", req.pathParam("aId"));
            if (school == null) return BackendServer.Reply.error(0, "学校不存在");
            JsonObject out = school.deepCopy();
            JsonObject structure = new JsonObject();
            for (JsonObject k : s.filter("klasses", "aId", str(school, "_id"))) {
                String grade = str(k, "grade");
                if (!structure.has(grade)) structure.add(grade, new JsonArray());
                structure.getAsJsonArray(grade).add(k.get("klass"));
            }
            out.add("structure", structure);
            return BackendServer.Reply.json(out);
        });

        // the class roster, GET /v2/students: AttendanceApi
    }

    // ---------------------------------------------------------------- helpers

    /** The club as the app reads it: the stored document plus its number of current members. */
    private static JsonObject view(JsonObject team) {
        JsonObject o = team.deepCopy();
        int n = 0;
        for (JsonElement e : team.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "status").equals("2") && StartLoginApi.intOr(str(m, "graduate"), 0) == 0) n++;
        }
        o.addProperty("number", n);
        return o;
    }

    private static JsonObject member(JsonObject team, String id) {
        for (JsonElement e : team.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject teacherMember(JsonObject teacher, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("_id", str(teacher, "_id"));
        m.addProperty("name", str(teacher, "name"));
        m.addProperty("type", type);
        m.addProperty("role", 5);
        m.addProperty("status", 1);
        m.addProperty("graduate", 0);
        m.addProperty("gender", StartLoginApi.intOr(str(teacher, "gender"), 0));
        m.addProperty("portrait", str(teacher, "portrait"));
        return m;
    }

    private static JsonObject studentMember(JsonObject student) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"_id", "name", "sn", "grade", "klass", "gender", "portrait"}) m.add(f, student.get(f));
        m.addProperty("type", 3);
        m.addProperty("role", 0);
        m.addProperty("status", 1);
        m.addProperty("graduate", 0);
        return m;
    }

    private static JsonArray arr(JsonObject body, String field) {
        return body.has(field) && body.get(field).isJsonArray() ? body.getAsJsonArray(field) : new JsonArray();
    }

    private static boolean blocked(BackendServer s, String aId, String grade, String klass, String subject) {
        return !s.filter("approvalTasks", "aId", aId, "grade", grade, "klass", klass, "subject", subject, "code", "teams").isEmpty();
    }

    /** Whether the club has a record on the calendar day of that time. */
    private static boolean taken(BackendServer s, String teamId, long date) {
        for (JsonObject c : s.filter("teamcheckins", "teamId", teamId)) {
            if (day(c.get("date").getAsLong()) == day(date)) return true;
        }
        return false;
    }

    private static long day(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.YEAR) * 1000L + cal.get(Calendar.DAY_OF_YEAR);
    }
}
