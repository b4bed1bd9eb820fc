/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the account area — SMS codes,
 * phone binding, password change and reset, the teacher's own record (portrait) and the WeChat
 * sign-in.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.str;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer s) {
        // Whether a phone is bound to a teacher: {code, msg, data: {_id} | null}.
        s.route("GET", "/v2/users/exist", true, req -> {
            String phone = req.param("phone").trim();
            JsonObject teacher = phone.isEmpty() ? null : s.find("teachers", "phone", phone);
            JsonObject data = null;
            if (teacher != null) {
                data = new JsonObject();
                data.addProperty("_id", str(teacher, "_id"));
            }
            return reply(data, "ok");
        });

        // Sends a fresh SMS code to the phone; it is kept in "identityCodes" and handed back in
        // data.identityCode, which the app compares with what the teacher types.
        s.route("PUT", "/v2/users/getIdentityCode", true, req -> {
            String phone = req.field("phone").trim();
            if (!phone.matches("1\\d{10}")) return BackendServer.Reply.error(300010, "手机号格式错误");
            JsonObject code = s.find("identityCodes", "phone", phone);
            if (code == null) {
                code = new JsonObject();
                code.addProperty("phone", phone);
                s.insert("identityCodes", code);
            }
            code.addProperty("identityCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
            code.addProperty("c", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("identityCode", str(code, "identityCode"));
            return reply(data, "验证码已发送");
        });

        // Binds a phone to the signed-in teacher.
        s.route("PUT", "/v2/users/bindingPhone", false, req -> {
            String phone = req.field("phone").trim();
            if (!codeMatches(s, phone, req.field("identityCode"))) return reply(400, "验证码错误");
            if (s.find("teachers", "phone", phone) != null) return reply(400, "该手机号已绑定账号");
            req.user().addProperty("phone", phone);
            return reply(null, "绑定成功");
        });

        // Unbinds the signed-in teacher's phone.
        s.route("PUT", "/v2/users/unBindingPhone", false, req -> {
            JsonObject teacher = req.user();
            String phone = req.field("phone").trim();
            if (!phone.equals(str(teacher, "phone"))) return reply(400, "手机号与账号不符");
            if (!codeMatches(s, phone, req.field("identityCode"))) return reply(400, "验证码错误");
            teacher.addProperty("phone", "");
            return reply(null, "解绑成功");
        });

        // Replaces the signed-in teacher's phone; the code was sent to the new phone.
        s.route("PUT", "/v2/users/updateBindingPhone", false, req -> {
            String phone = req.field("newPhone").trim();
            if (!codeMatches(s, phone, req.field("identityCode"))) return reply(400, "验证码错误");
            if (s.find("teachers", "phone", phone) != null) return reply(400, "该手机号已绑定账号");
            req.user().addProperty("phone", phone);
            return reply(null, "修改成功");
        });

        // Password reset by the bound phone and its SMS code (no session yet).
        s.route("PUT", "/v2/users/updateStuPassword", true, req -> {
            String phone = req.field("phone").trim();
            JsonObject teacher = s.find("teachers", "_id", req.field("_id"));
            if (teacher == null || !phone.equals(str(teacher, "phone"))) return reply(400, "用户不存在");
            if (!codeMatches(s, phone, req.field("identityCode"))) return reply(400, "验证码错误");
            String password = req.field("newPassword");
            if (password.length() < 10) return reply(400, "密码长度不能少于10位");
            teacher.addProperty("password", password);
            return reply(null, "修改成功");
        });

        // Password change of the signed-in teacher: plain old and new passwords.
        s.route("PUT", "/v2/teachers/password", false, req -> {
            JsonObject teacher = req.user();
            if (!str(teacher, "password").equals(req.field("oldPassword"))) {
                return BackendServer.Reply.error(300002, "原密码错误");
            }
            String password = req.field("newPassword");
            if (password.length() < 10) return BackendServer.Reply.error(300009, "密码长度不能少于10位");
            teacher.addProperty("password", password);
            return BackendServer.Reply.json(new JsonObject());
        });

        // The signed-in teacher's own record: the fields the app changes (portrait).
        s.route("PUT", "/v2/teachers/{id}", false, req -> {
            JsonObject teacher = req.user();
            if (!str(teacher, "_id").equals(req.pathParam("id"))) return BackendServer.Reply.error(300001, "无权修改");
            JsonObject body = req.json();
            for (String f : new String[]{"portrait", "name", "gender", "nickname"}) {
                if (body.has(f)) teacher.add(f, body.get(f));
            }
            return BackendServer.Reply.json(StartLoginApi.userJson(s, teacher, req.schoolId(), req.token()));
        });

        // WeChat sign-in: the code WeChat handed the app stands for a WeChat user ("wechatCodes":
        // {code, unionid, nickname}); a teacher whose unionid matches is signed in at the school
        // last used; otherwise error_code 300020 with the unionid and nickname for the bind page.
        // Answered with HTTP 200 either way, as the app reads it.
        s.route("POST", "/v2/sessions/wx/login", true, req -> {
            JsonObject wx = s.find("wechatCodes", "code", req.field("code"));
            if (wx == null) return BackendServer.Reply.json(BackendServer.message(200, 300021, "微信授权已失效"));
            JsonObject teacher = s.find("teachers", "unionid", str(wx, "unionid"));
            if (teacher == null) {
                JsonObject o = BackendServer.message(200, 300020, "微信未绑定账号");
                o.addProperty("unionid", str(wx, "unionid"));
                o.addProperty("nickname", str(wx, "nickname"));
                return BackendServer.Reply.json(o);
            }
            return BackendServer.Reply.json(StartLoginApi.signIn(s, teacher, str(teacher, "lastAId"), req.field("deviceId")));
        });
    }

    private static boolean codeMatches(BackendServer s, String phone, String code) {
        JsonObject sent = s.find("identityCodes", "phone", phone);
        return sent != null && !code.isEmpty() && str(sent, "identityCode").equals(code);
    }

    /** {code:200, msg, data}. */
    private static BackendServer.Reply reply(JsonObject data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", msg);
        o.add("data", data);
        return BackendServer.Reply.json(o);
    }

    /** A refusal the app reads from code and msg of an HTTP 200 answer. */
    private static BackendServer.Reply reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return BackendServer.Reply.json(o);
    }
}
