/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the micro-lesson tasks and the
 * unit homework — textbook units, candidate tasks, publishing tasks to classes, the students'
 * submissions with likes, comments, pass state and remarks; questions, papers, exams and their
 * results, and the classes a teacher teaches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

final class TasksApi {

    private static final String[] GRADE_NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    private TasksApi() {
    }

    static void register(BackendServer s) {
        // Units of a textbook: [{name, i}].
        s.route("GET", "/v2/lessons", false, req -> {
            List<JsonObject> list = s.filter("lessons", "textbook", req.param("textbook"));
            list.sort(Comparator.comparingInt(l -> l.get("i").getAsInt()));
            return BackendServer.Reply.json(array(list));
        });

        // Tasks a teacher can assign for a unit: [{_id, title, description}].
        s.route("GET", "/v2/tasks/candicates", false, req -> BackendServer.Reply.json(array(s.filter("tasks",
                "textbook", req.param("textbook"), "unit", req.param("unit"), "type", req.param("type"), "press", req.param("press")))));

        // The teacher's publications: [{tId, grade, klass}].
        s.route("GET", "/v2/taskspublish", false, req -> BackendServer.Reply.json(array(s.filter("taskspublish",
                "publisher", req.param("publisher"), "aId", req.param("aId"), "term", req.param("term"), "year", req.param("year")))));

        // Publishes tasks to classes of a grade; a task already published to the grade gains the classes.
        s.route("POST", "/v2/taskspublish", false, req -> {
            JsonObject body = req.json();
            if (!body.has("klass") || body.getAsJsonArray("klass").size() == 0) return BackendServer.Reply.error(400, "请选择班级");
            for (JsonElement tId : body.getAsJsonArray("tId")) {
                JsonObject task = s.find("tasks", "_id", tId.getAsString());
                if (task == null) return BackendServer.Reply.error(404, "任务不存在");
                JsonObject pub = null;
                for (JsonObject p : s.filter("taskspublish", "tId", tId.getAsString(), "publisher", str(body, "publisher"),
                        "aId", str(body, "aId"), "grade", str(body, "grade"), "term", str(body, "term"), "year", str(body, "year"))) {
                    pub = p;
                }
                if (pub == null) {
                    pub = new JsonObject();
                    pub.addProperty("tId", tId.getAsString());
                    for (String f : new String[]{"title", "description", "subject"}) pub.addProperty(f, str(task, f));
                    pub.addProperty("type", task.get("type").getAsInt());
                    for (String f : new String[]{"publisher", "aId"}) pub.addProperty(f, str(body, f));
                    for (String f : new String[]{"grade", "term", "year"}) pub.addProperty(f, body.get(f).getAsInt());
                    pub.add("klass", new JsonArray());
                    s.insert("taskspublish", pub);
                }
                JsonArray klass = pub.getAsJsonArray("klass");
                for (JsonElement k : body.getAsJsonArray("klass")) if (!klass.contains(k)) klass.add(k);
            }
            return BackendServer.Reply.json(new JsonObject());
        });

        // Publications grouped by grade: [{name, tasks:[{_id, tId, title, description, type, commit_number, klass}]}].
        s.route("GET", "/v2/taskspublish/group", false, req -> {
            JsonArray groups = new JsonArray();
            List<JsonObject> pubs = s.filter("taskspublish", "publisher", req.param("publisher"), "aId", req.param("aId"),
                    "term", req.param("term"), "year", req.param("year"), "subject", req.param("subject"), "grade", req.param("grade"));
            pubs.sort(Comparator.comparingInt(p -> p.get("grade").getAsInt()));
            for (JsonObject p : pubs) {
                String name = GRADE_NAMES[p.get("grade").getAsInt() - 1];
                JsonObject group = null;
                for (JsonElement g : groups) if (str(g.getAsJsonObject(), "name").equals(name)) group = g.getAsJsonObject();
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("name", name);
                    group.add("tasks", new JsonArray());
                    groups.add(group);
                }
                JsonObject t = p.deepCopy();
                t.addProperty("commit_number", s.filter("taskcommits", "pId", str(p, "_id")).size());
                group.getAsJsonArray("tasks").add(t);
            }
            return BackendServer.Reply.json(groups);
        });

        // Submissions of a published task, newest first, by class and page.
        s.route("GET", "/v2/taskcommits", false, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.filter("taskcommits", "tId", req.param("tId"), "pId", req.param("pId"))) {
                if (req.param("klass").isEmpty() || str(c.getAsJsonObject("author"), "klass").equals(req.param("klass"))) list.add(c);
            }
            list.sort(Comparator.comparingLong((JsonObject c) -> c.get("c").getAsLong()).reversed());
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), list.size());
            return BackendServer.Reply.json(array(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))));
        });

        // Like or unlike (the same call toggles).
        s.route("POST", "/v2/taskthumbs", false, req -> {
            JsonObject commit = s.find("taskcommits", "_id", req.field("cId"));
            if (commit == null) return BackendServer.Reply.error(404, "提交不存在");
            if (!commit.has("thumbs")) commit.add("thumbs", new JsonArray());
            JsonArray thumbs = commit.getAsJsonArray("thumbs");
            for (JsonElement t : thumbs) {
                if (str(t.getAsJsonObject(), "id").equals(req.field("id"))) {
                    thumbs.remove(t);
                    return BackendServer.Reply.json(new JsonObject());
                }
            }
            JsonObject thumb = new JsonObject();
            thumb.addProperty("id", req.field("id"));
            thumbs.add(thumb);
            return BackendServer.Reply.json(new JsonObject());
        });

        // A comment or a reply: {id, content, name[, toId, toName]}.
        s.route("POST", "/v2/taskcomments", false, req -> {
            JsonObject commit = s.find("taskcommits", "_id", req.field("cId"));
            if (commit == null) return BackendServer.Reply.error(404, "提交不存在");
            if (req.field("content").trim().isEmpty()) return BackendServer.Reply.error(400, "评论内容不能为空");
            JsonObject comment = new JsonObject();
            for (String f : new String[]{"id", "content", "name", "toId", "toName"}) {
                if (!req.field(f).isEmpty()) comment.addProperty(f, req.field(f));
            }
            if (!commit.has("comments")) commit.add("comments", new JsonArray());
            commit.getAsJsonArray("comments").add(comment);
            return BackendServer.Reply.json(new JsonObject());
        });

        // Deletes a comment by its position.
        s.route("DELETE", "/v2/taskcommits/{cId}/comments/{index}", false, req -> {
            JsonObject commit = s.find("taskcommits", "_id", req.pathParam("cId"));
            int index = StartLoginApi.intOr(req.pathParam("index"), -1);
            JsonArray comments = commit == null || !commit.has("comments") ? new JsonArray() : commit.getAsJsonArray("comments");
            if (index < 0 || index >= comments.size()) return BackendServer.Reply.error(404, "评论不存在");
            comments.remove(index);
            return BackendServer.Reply.json(new JsonObject());
        });

        // Pass or un-pass a submission.
        s.route("PUT", "/v2/taskcommits/{cId}/check", false, req -> {
            JsonObject commit = s.find("taskcommits", "_id", req.pathParam("cId"));
            if (commit == null) return BackendServer.Reply.error(404, "提交不存在");
            commit.addProperty("passed", req.json().get("passed").getAsInt());
            return BackendServer.Reply.json(new JsonObject());
        });

        // A teacher's remark on a submitted image: {index, type 1 image / 2 audio, x, y, content}.
        s.route("POST", "/v2/taskremarks", false, req -> {
            JsonObject body = req.json();
            JsonObject commit = s.find("taskcommits", "_id", str(body, "cId"));
            if (commit == null) return BackendServer.Reply.error(404, "提交不存在");
            if (!commit.has("t_remarks")) commit.add("t_remarks", new JsonArray());
            JsonArray remarks = commit.getAsJsonArray("t_remarks");
            JsonObject remark = new JsonObject();
            for (String f : new String[]{"index", "type", "x", "y"}) remark.addProperty(f, body.has(f) ? body.get(f).getAsInt() : 0);
            remark.addProperty("content", str(body, "content"));
            if (remark.get("type").getAsInt() == 1) {
                for (JsonElement r : remarks) {
                    JsonObject o = r.getAsJsonObject();
                    if (o.get("type").getAsInt() == 1 && o.get("index").getAsInt() == remark.get("index").getAsInt()) {
                        remarks.remove(r);
                        break;
                    }
                }
            }
            remarks.add(remark);
            return BackendServer.Reply.json(new JsonObject());
        });

        // ---------------------------------------------------------------- unit homework

        // Questions of a unit: the teacher's subject, grade, term, unit and press; state 4 is published.
        s.route("GET", "/v2/questions", false, req -> BackendServer.Reply.json(array(s.filter("questions", "subject", req.param("subject"),
                "grade", req.param("grade"), "state", req.param("state"), "term", req.param("term"), "unit", req.param("unit"), "press", req.param("press")))));

        // A paper: the chosen questions (structures [{qid}]), or, without structures, every question of the unit.
        s.route("POST", "/v2/papers", false, req -> {
            JsonObject paper = req.json();
            JsonArray questions = new JsonArray();
            if (paper.has("structures")) {
                for (JsonElement q : paper.getAsJsonArray("structures")) {
                    JsonObject question = s.find("questions", "_id", str(q.getAsJsonObject(), "qid"));
                    if (question == null) return BackendServer.Reply.error(404, "试题不存在");
                    questions.add(question);
                }
            } else {
                for (JsonObject q : s.filter("questions", "subject", str(paper, "subject"), "grade", str(paper, "grade"),
                        "term", str(paper, "term"), "unit", str(paper, "unit"), "state", "4")) {
                    questions.add(q);
                }
            }
            if (questions.size() == 0) return BackendServer.Reply.error(400, "试卷没有试题");
            paper.add("questions", questions);
            paper.addProperty("owner", str(req.user(), "_id"));
            s.insert("papers", paper);
            return BackendServer.Reply.json(paper);
        });

        // Exams the teacher gave: [{_id, checked, grade, aId, klass, ...}]; active=111 lists the running ones.
        // The list names the schools of an exam as an array: aId [id].
        s.route("GET", "/v2/exams", false, req -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : s.filter("exams", "aId", req.param("aId"), "owner", req.param("owner"))) {
                JsonObject row = e.deepCopy();
                JsonArray aId = new JsonArray();
                aId.add(str(e, "aId"));
                row.add("aId", aId);
                out.add(row);
            }
            return BackendServer.Reply.json(out);
        });

        // Publishes a paper to classes: {pId, title, type, aId, owner, subject, term, grade, klass, score, t0, t1}.
        s.route("POST", "/v2/exams", false, req -> {
            JsonObject exam = req.json();
            if (s.find("papers", "_id", str(exam, "pId")) == null) return BackendServer.Reply.error(404, "试卷不存在");
            exam.addProperty("checked", 0);
            exam.addProperty("checkedStatus", "0");
            s.insert("exams", exam);
            return BackendServer.Reply.json(exam);
        });

        // Changes an exam: a later deadline (t1) or the checking done (checked).
        s.route("PUT", "/v2/exams/{id}", false, req -> {
            JsonObject exam = s.find("exams", "_id", req.pathParam("id"));
            if (exam == null) return BackendServer.Reply.error(404, "作业不存在");
            for (String f : req.json().keySet()) exam.add(f, req.json().get(f));
            if (req.json().has("checked")) exam.addProperty("checkedStatus", "1");
            return BackendServer.Reply.json(exam);
        });

        s.route("DELETE", "/v2/exams/{id}", false, req -> {
            JsonObject exam = s.find("exams", "_id", req.pathParam("id"));
            if (exam == null) return BackendServer.Reply.error(404, "作业不存在");
            s.remove("exams", exam);
            return BackendServer.Reply.json(new JsonObject());
        });

        // The teacher's unit exams, newest first, by grade and page, with the numbers of students and of submissions.
        s.route("GET", "/v2/exams/unitExamsList", false, req -> {
            List<JsonObject> list = s.filter("exams", "owner", req.param("tId"), "aId", req.param("aId"), "grade", req.param("grade"),
                    "type", req.param("type"), "subject", req.param("subject"), "term", req.param("term"));
            list.sort(Comparator.comparingLong((JsonObject e) -> e.get("c").getAsLong()).reversed());
            int offset = StartLoginApi.intOr(req.param("offset"), 0);
            int limit = StartLoginApi.intOr(req.param("limit"), list.size());
            JsonArray out = new JsonArray();
            for (JsonObject e : list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))) {
                JsonObject row = e.deepCopy();
                int students = 0;
                for (JsonElement k : e.getAsJsonArray("klass")) {
                    students += s.filter("students", "aId", str(e, "aId"), "grade", str(e, "grade"), "klass", k.getAsString()).size();
                }
                row.addProperty("s_number", students);
                row.addProperty("a_number", s.filter("commits", "eId", str(e, "_id")).size());
                out.add(row);
            }
            return BackendServer.Reply.json(out);
        });

        s.route("DELETE", "/v2/exams/unitExams/{id}", false, req -> {
            JsonObject exam = s.find("exams", "_id", req.pathParam("id"));
            if (exam == null) return BackendServer.Reply.error(404, "作业不存在");
            s.remove("exams", exam);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("msg", "删除成功");
            return BackendServer.Reply.json(reply);
        });

        // The students' submissions of an exam, best score first, by class.
        s.route("GET", "/v2/commits", false, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : s.filter("commits", "eId", req.param("eId"), "dropped", req.param("dropped"))) {
                JsonObject student = s.find("students", "_id", str(c, "sId"));
                if (req.param("klass").isEmpty() || Arrays.asList(req.param("klass").split(",")).contains(str(student, "klass"))) list.add(c);
            }
            list.sort(Comparator.comparingDouble((JsonObject c) -> c.get("score").getAsDouble()).reversed());
            return BackendServer.Reply.json(array(list));
        });

        // Students of classes of a grade at the school.
    }
}
