/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the main screen — the school
 * switch, the teacher's task groups for the home card, and the notices a teacher sends to classes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

final class MainApi {

    private MainApi() {
    }

    static void register(BackendServer s) {
        // Switch the signed-in teacher to another school of theirs: a new session there, answered
        // with the same user JSON as the sign-in.
        s.route("POST", "/v2/sessions/swich/school", false, req -> {
            JsonObject teacher = req.user();
            String aId = req.field("aId");
            if (StartLoginApi.teaching(teacher, aId) == null) return BackendServer.Reply.error(300003, "您不在该学校任教");
            String deviceId = str(req.session(), "deviceId");
            return BackendServer.Reply.json(StartLoginApi.signIn(s, teacher, aId, deviceId));
        });

        // Notices the teacher sent at the signed-in school in one subject, newest first.
        s.route("GET", "/v2/users/notificationList", false, req -> {
            List<JsonObject> list = new ArrayList<>(s.filter("notifications", "publisher", str(req.user(), "_id"),
                    "aId", req.schoolId(), "subject", req.param("subject")));
            list.sort(Comparator.comparingLong((JsonObject n) -> n.get("c").getAsLong()).reversed());
            return BackendServer.Reply.ok(array(list));
        });

        // Send a notice {title, content, gradeklass:{grade:[klass]}, subject} to classes the teacher teaches.
        s.route("POST", "/v2/users/notification", false, req -> {
            JsonObject body = req.json();
            if (str(body, "title").trim().isEmpty()) return BackendServer.Reply.error(0, "请填写通知主题");
            if (str(body, "content").trim().isEmpty()) return BackendServer.Reply.error(0, "请填写通知内容");
            JsonObject gradeklass = body.has("gradeklass") && body.get("gradeklass").isJsonObject() ? body.getAsJsonObject("gradeklass") : new JsonObject();
            List<int[]> taught = StartLoginApi.taughtClasses(req.user(), req.schoolId());
            int count = 0;
            for (Map.Entry<String, JsonElement> grade : gradeklass.entrySet()) {
                for (JsonElement k : grade.getValue().getAsJsonArray()) {
                    int g = StartLoginApi.intOr(grade.getKey(), -1), klass = k.getAsInt();
                    if (taught.stream().noneMatch(p -> p[0] == g && p[1] == klass)) return BackendServer.Reply.error(0, "不能给未任教的班级发通知");
                    count++;
                }
            }
            if (count == 0) return BackendServer.Reply.error(0, "请选择班级");
            JsonObject notice = new JsonObject();
            for (String f : new String[]{"title", "content", "subject"}) notice.addProperty(f, str(body, f));
            notice.add("gradeklass", gradeklass);
            notice.addProperty("publisher", str(req.user(), "_id"));
            notice.addProperty("aId", req.schoolId());
            s.insert("notifications", notice);
            JsonObject reply = BackendServer.message(200, 0, "发送成功");
            reply.add("data", notice);
            return BackendServer.Reply.json(reply);
        });

        // Withdraw one of the teacher's notices.
        s.route("DELETE", "/v2/users/notification", false, req -> {
            JsonObject notice = s.find("notifications", "_id", req.param("id"));
            if (notice == null || !str(notice, "publisher").equals(str(req.user(), "_id"))) {
                return BackendServer.Reply.error(0, "通知不存在");
            }
            s.remove("notifications", notice);
            return BackendServer.Reply.json(BackendServer.message(200, 0, "撤回成功"));
        });
    }
}
