/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the app's start, login and
 * main shell — server address, versions, areas, schools, sign-in, schedules, indicators, the main
 * page, banners, the moments config and the class names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

final class StartLoginApi {

    private StartLoginApi() {
    }

    static void register(BackendServer s) {
        // Where the app finds its API and CDN (SplashActivity.getUrl): this server itself.
        s.route("GET", "/vcSetting", true, req -> {
            JsonObject data = new JsonObject();
            data.add("apiURL", strings(s.url()));
            data.add("cdnURL", strings(s.cdnHost()));
            JsonObject settings = s.settings();
            data.add("notice", settings.has("notice") ? settings.get("notice") : new JsonArray());
            data.addProperty("serverStatus", str(settings, "serverStatus"));
            return BackendServer.Reply.ok(data);
        });

        // Releases, newest first: [{code, name, description, url}].
        s.route("GET", "/v2/versions", true, req -> {
            List<JsonObject> list = versions(s, req.param("platform"), req.param("project"));
            int offset = intOr(req.param("offset"), 0);
            int limit = intOr(req.param("limit"), 20);
            return BackendServer.Reply.json(array(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))));
        });
        s.route("GET", "/v2/versions/force", true, req -> {
            JsonArray forced = new JsonArray();
            for (JsonObject v : versions(s, "ANDROID", "iArtTeacher")) {
                if (v.has("force") && v.get("force").getAsBoolean()) forced.add(v);
            }
            return BackendServer.Reply.ok(forced);
        });

        // Areas as a tree: [{name, code, children:{<code>:{name, code, children:{…}}}}].
        s.route("GET", "/v2/divisions", true, req -> BackendServer.Reply.json(s.collection("divisions")));

        // Per-period addresses of an area ("0" junior, "1" senior, "2" primary): this server.
        s.route("GET", "/v2/divisions/privatization", true, req -> {
            JsonObject data = new JsonObject();
            if (division(s, req.param("ac1"), req.param("ac2"), req.param("ac3")) != null) {
                JsonObject periodConfig = new JsonObject();
                for (String period : new String[]{"0", "1", "2"}) {
                    JsonObject c = new JsonObject();
                    c.addProperty("apiUrl", s.url());
                    c.addProperty("cdnUrl", "http://" + s.cdnHost());
                    c.addProperty("h5TeacherUrl", s.url());
                    periodConfig.add(period, c);
                }
                data.add("periodConfig", periodConfig);
            }
            return BackendServer.Reply.ok(data);
        });

        // Schools of an area whose school type is among the requested periods
        // (1 primary, 2 junior, 3 senior, 4 nine-year, 5 twelve-year, 6 junior and senior).
        s.route("GET", "/v2/authorities", true, req -> {
            List<String> periods = req.param("periods").isEmpty() ? null : Arrays.asList(req.param("periods").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject school : s.filter("schools", "ac1", req.param("ac1"), "ac2", req.param("ac2"), "ac3", req.param("ac3"))) {
                boolean ok = periods == null;
                for (JsonElement p : school.getAsJsonArray("periods")) ok |= periods != null && periods.contains(p.getAsString());
                if (ok) out.add(school);
            }
            return BackendServer.Reply.json(out);
        });

        // Sign-in: login_name (loginType 2) or phone (loginType 1), password as lower-case MD5.
        s.route("POST", "/v2/sessions", true, req -> {
            JsonObject body = req.json();
            if ("5".equals(str(body, "type"))) return ReportsApi.skillSignIn(s, body);
            String name = str(body, "login_name").trim();
            JsonObject teacher = name.isEmpty() ? null
                    : s.find("teachers", "1".equals(str(body, "loginType")) ? "phone" : "login_name", name);
            if (teacher == null) return BackendServer.Reply.error(300003, "用户不存在");
            if (!BackendServer.md5(str(teacher, "password")).equals(str(body, "password").toLowerCase())) {
                return BackendServer.Reply.error(300002, "账号或密码错误");
            }
            String aId = str(body, "aId");
            if (aId.isEmpty()) aId = str(teacher, "lastAId");
            if (teaching(teacher, aId) == null) return BackendServer.Reply.error(300003, "该账号不属于所选学校");
            return BackendServer.Reply.json(signIn(s, teacher, aId, str(body, "deviceId")));
        });

        // School years of the signed-in area: [{year, termDetail:{"<term>":{termStart, termEnd}}}].
        s.route("GET", "/v2/schedules", false, req -> BackendServer.Reply.json(array(
                s.filter("schedules", "ac1", area(s, req, "ac1"), "ac2", area(s, req, "ac2")))));

        // Evaluation settings of the area: [{p_frequency, skill, setting}]. Open: the skill evaluation,
        // signed in by phone only, reads it too.
        s.route("GET", "/v2/indicators", true, req -> BackendServer.Reply.json(array(
                s.filter("indicators", "ac1", area(s, req, "ac1"), "ac2", area(s, req, "ac2")))));

        // Page layouts [{focus, column, sections}] for the school (pages without aId are shared).
        s.route("GET", "/v2/mainpage", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            return BackendServer.Reply.json(array(s.filter("mainpages", "aId", aId)));
        });

        // Banners grouped by their group: {tecFirst:[{imageUrl, imageTitle}], tecSecond:[…]}.
        s.route("GET", "/v2/authorities/banner/list", false, req -> {
            JsonObject data = new JsonObject();
            data.add("tecFirst", new JsonArray());
            data.add("tecSecond", new JsonArray());
            for (JsonObject banner : s.filter("banners", "aId", req.schoolId())) {
                String group = str(banner, "group");
                if (!data.has(group)) data.add(group, new JsonArray());
                data.getAsJsonArray(group).add(banner);
            }
            return BackendServer.Reply.ok(data);
        });

        s.route("GET", "/v2/moments/school/config", false, req -> {
            JsonObject settings = s.settings();
            return BackendServer.Reply.ok(settings.has("momentsSchoolConfig") ? settings.get("momentsSchoolConfig") : new JsonObject());
        });

        // Names of the classes the signed-in teacher teaches at the school: [{grade, klass, name}].
        s.route("GET", "/v2/authorities/klass/name/list", false, req -> {
            String aId = req.param("aId").isEmpty() ? req.schoolId() : req.param("aId");
            JsonArray out = new JsonArray();
            for (int[] gk : taughtClasses(req.user(), aId)) {
                for (JsonObject klass : s.filter("klasses", "aId", aId, "grade", "" + gk[0], "klass", "" + gk[1])) {
                    JsonObject o = new JsonObject();
                    o.addProperty("grade", gk[0]);
                    o.addProperty("klass", gk[1]);
                    o.addProperty("name", str(klass, "name"));
                    out.add(o);
                }
            }
            return BackendServer.Reply.ok(out);
        });
    }

    // ---------------------------------------------------------------- shared with other areas

    /** Opens a session for the teacher at the school and answers the user JSON the app keeps. */
    static JsonObject signIn(BackendServer s, JsonObject teacher, String aId, String deviceId) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("userId", str(teacher, "_id"));
        session.addProperty("aId", aId);
        session.addProperty("deviceId", deviceId);
        s.insert("sessions", session);
        teacher.addProperty("lastAId", aId);
        return userJson(s, teacher, aId, str(session, "token"));
    }

    /** The user object as the app reads it (HttpUtils): Authorization, _id, aId, aName, name,
     *  login_name, phone ("" when unbound), portrait, gender, nickname, term, ac1..ac3 (numbers),
     *  teachings [{aId, schoolName, chosed}], teaching {subject: {grade: [klass]}}, feedbacks. */
    static JsonObject userJson(BackendServer s, JsonObject teacher, String aId, String token) {
        JsonObject school = s.find("schools", "_id", aId);
        JsonObject u = new JsonObject();
        u.addProperty("Authorization", token);
        u.addProperty("_id", str(teacher, "_id"));
        u.addProperty("aId", aId);
        u.addProperty("aName", str(school, "name"));
        for (String f : new String[]{"name", "login_name", "phone", "portrait", "nickname"}) u.addProperty(f, str(teacher, f));
        u.addProperty("gender", intOr(str(teacher, "gender"), 0));
        int[] now = currentTerm(s, str(school, "ac1"), str(school, "ac2"));
        u.addProperty("term", now == null ? 1 : now[1]);
        for (String f : new String[]{"ac1", "ac2", "ac3"}) u.addProperty(f, intOr(str(school, f), 0));
        JsonArray teachings = new JsonArray();
        for (JsonElement e : teacher.getAsJsonArray("schools")) {
            String id = str(e.getAsJsonObject(), "aId");
            JsonObject t = new JsonObject();
            t.addProperty("aId", id);
            t.addProperty("schoolName", str(s.find("schools", "_id", id), "name"));
            t.addProperty("chosed", id.equals(aId) ? 1 : 0);
            teachings.add(t);
        }
        u.add("teachings", teachings);
        u.add("teaching", teaching(teacher, aId).deepCopy());
        u.add("feedbacks", teacher.has("feedbacks") ? teacher.get("feedbacks") : new JsonObject());
        return u;
    }

    /** The teacher's {subject: {grade: [klass]}} at the school, or null when not teaching there. */
    static JsonObject teaching(JsonObject teacher, String aId) {
        for (JsonElement e : teacher.getAsJsonArray("schools")) {
            if (str(e.getAsJsonObject(), "aId").equals(aId)) return e.getAsJsonObject().getAsJsonObject("teaching");
        }
        return null;
    }

    /** Grade numbers of a teaching key, expanded as HttpUtils.getGradesAndKlass does. */
    static int[] grades(String key) {
        switch (key) {
            case "4159": return range(1, 6);
            case "4607": return range(1, 9);
            case "8191": return range(1, 12);
            case "7680": return range(10, 12);
            case "4544": return range(7, 9);
            default: return new int[]{Integer.parseInt(key)};
        }
    }

    /** Distinct [grade, klass] pairs the teacher teaches at the school, in any subject. */
    static List<int[]> taughtClasses(JsonObject teacher, String aId) {
        List<int[]> out = new ArrayList<>();
        JsonObject teaching = teacher == null ? null : teaching(teacher, aId);
        if (teaching == null) return out;
        for (Map.Entry<String, JsonElement> subject : teaching.entrySet()) {
            for (Map.Entry<String, JsonElement> grade : subject.getValue().getAsJsonObject().entrySet()) {
                for (int g : grades(grade.getKey())) {
                    for (JsonElement k : grade.getValue().getAsJsonArray()) {
                        int[] pair = {g, k.getAsInt()};
                        if (out.stream().noneMatch(p -> p[0] == pair[0] && p[1] == pair[1])) out.add(pair);
                    }
                }
            }
        }
        return out;
    }

    /** {year, term} of the school year whose term covers now in the area, or null. */
    static int[] currentTerm(BackendServer s, String ac1, String ac2) {
        long now = System.currentTimeMillis();
        for (JsonObject year : s.filter("schedules", "ac1", ac1, "ac2", ac2)) {
            for (Map.Entry<String, JsonElement> term : year.getAsJsonObject("termDetail").entrySet()) {
                JsonObject t = term.getValue().getAsJsonObject();
                if (t.get("termStart").getAsLong() <= now && now <= t.get("termEnd").getAsLong()) {
                    return new int[]{year.get("year").getAsInt(), Integer.parseInt(term.getKey())};
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> versions(BackendServer s, String platform, String project) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.filter("versions", "project", project)) {
            if (platform.isEmpty() || str(v, "platform").equalsIgnoreCase(platform)) list.add(v);
        }
        list.sort(Comparator.comparingInt((JsonObject v) -> v.get("code").getAsInt()).reversed());
        return list;
    }

    /** The area node of the division tree for ac1/ac2/ac3, or null. */
    private static JsonObject division(BackendServer s, String ac1, String ac2, String ac3) {
        JsonObject province = s.find("divisions", "code", ac1);
        JsonObject city = child(province, ac2);
        return child(city, ac3);
    }

    private static JsonObject child(JsonObject node, String code) {
        if (node == null || !node.has("children")) return null;
        for (Map.Entry<String, JsonElement> e : node.getAsJsonObject("children").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "code").equals(code)) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    /** An area code from the query, else the signed-in school's. */
    private static String area(BackendServer s, BackendServer.Req req, String field) {
        String v = req.param(field);
        return v.isEmpty() || v.equals("0") ? str(s.find("schools", "_id", req.schoolId()), field) : v;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
