package local.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's calls of the program's start: the account (SMS code, login by code and by
 * password, the trial account, user info, cancelling the account), the login switches and the
 * agreement pages. Content comes from seed/start.json.
 */
final class StartRoutes {
    private static final String GUIDE = "/LFT-GuidanceLearn/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartRoutes() {
    }

    static void install(LocalServer s) {
        JsonObject seed = LocalServer.seed("start").getAsJsonObject();
        // phone -> the last SMS code issued to it (used once)
        Map<String, String> codes = s.store("start.codes", ConcurrentHashMap::new);
        // phone -> MD5 of the login password, as the app sends it
        Map<String, String> passwords = s.store("start.passwords", ConcurrentHashMap::new);

        s.route(GUIDE + "user/v1.0/phoneLogin", call -> {
            String phone = phone(call);
            if (phone == null) {
                return LocalServer.error("手机号有误");
            }
            JsonObject o = ok("");
            o.addProperty("isPassword", passwords.containsKey(phone) ? 1 : 0);
            return o;
        });
        s.route(GUIDE + "user/v1.0/loginSendCode", call -> {
            String phone = phone(call);
            if (phone == null) {
                return LocalServer.error("手机号有误");
            }
            issueCode(s, codes, phone);
            JsonObject result = new JsonObject();
            result.addProperty("time", String.valueOf(System.currentTimeMillis()));
            JsonObject o = ok("验证码已发送");
            o.add("result", result);
            return o;
        });
        s.route(GUIDE + "user/v1.0/confirmLogin", call -> {
            String phone = phone(call);
            String vcode = call.param("vcode", "");
            if (phone == null) {
                return LocalServer.error("手机号有误");
            }
            if (call.intParam("type", 0) == 2) {
                String password = passwords.get(phone);
                if (password == null || !vcode.equals(md5(phone + password))) {
                    return LocalServer.error("手机号或密码错误");
                }
            } else if (!vcode.equals(codes.get(phone))) {
                return LocalServer.error("验证码错误");
            } else {
                codes.remove(phone);
            }
            s.openSession(phone);
            return userBean(s.users.get(phone), "登录成功");
        });
        s.route(GUIDE + "user/v1.0/demonstrationLogin", call -> {
            String phone = seed.get("demoPhone").getAsString();
            s.openSession(phone);
            JsonObject user = s.users.get(phone);
            user.addProperty("grade", call.intParam("grade", 1));
            return userBean(user, "登录成功");
        });
        s.route(GUIDE + "dxh/v2.0/sendPhoneVerifyCode", call -> {
            String phone = phone(call);
            if (phone == null) {
                return LocalServer.error("手机号有误");
            }
            issueCode(s, codes, phone);
            return ok("验证码已发送");
        });
        s.route(GUIDE + "dxh/v2.0/verificationPhoneCode", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String phone = user.get("phone").getAsString();
            if (!call.param("vcode", "").equals(codes.get(phone))) {
                return LocalServer.error("验证码错误");
            }
            codes.remove(phone);
            return ok("验证成功");
        });
        s.route(GUIDE + "user/v2.0/modifyUserInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            // a new phone needs the code sent to it; a parental password sent with a code (clearing it)
            // needs the code sent to the account's phone
            String own = user.get("phone").getAsString();
            String phone = call.param("phone");
            String vcode = call.param("vcode");
            if (vcode != null && !vcode.equals(codes.get(phone != null ? phone : own))) {
                return LocalServer.error("验证码错误");
            }
            if (phone != null && vcode == null) {
                return LocalServer.error("验证码错误");
            }
            if (phone != null && s.users.containsKey(phone) && s.users.get(phone) != user) {
                return LocalServer.error("该手机号已绑定其他账号");
            }
            if (vcode != null) {
                codes.remove(phone != null ? phone : own);
            }
            if (phone != null) {
                synchronized (s) {
                    s.users.remove(own);
                    s.users.put(phone, user);
                    s.sessions.replaceAll((token, who) -> who.equals(own) ? phone : who);
                }
                if (passwords.containsKey(own)) {
                    passwords.put(phone, passwords.remove(own));
                }
                user.addProperty("phone", phone);
            }
            if (call.param("jhPassword") != null) {
                user.addProperty("custodyPassword", call.param("jhPassword"));
            }
            for (String field : new String[]{"nickName", "grade", "head"}) {
                if (call.param(field) != null) {
                    // the profile editor sends the nickname url-encoded once more
                    user.addProperty(field, java.net.URLDecoder.decode(call.param(field), "UTF-8"));
                }
            }
            if (call.param("password") != null) {
                passwords.put(user.get("phone").getAsString(), call.param("password"));
            }
            JsonObject o = ok("修改成功");
            o.add("head", user.get("head"));
            return o;
        });
        s.route(GUIDE + "user/v2.0/cancelUser", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String phone = user.get("phone").getAsString();
            s.sessions.values().removeIf(phone::equals);
            s.users.remove(phone);
            passwords.remove(phone);
            return ok("账号已注销");
        });

        installPages(s, seed);
        s.route(GUIDE + "dxh/v1.0/switch", call -> answer(seed, "loginSwitch"));
    }

    /** The agreement pages that the consent and the login screen link to. */
    private static void installPages(LocalServer s, JsonObject seed) {
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            String title = page.getValue().getAsString();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                    + title + "</h2><p>" + seed.get("pageText").getAsString() + "</p></body></html>";
            s.route(GUIDE + page.getKey(), call ->
                    new LocalServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static String phone(LocalServer.Call call) {
        String phone = call.param("phone", "");
        return phone.matches("\\d{11}") ? phone : null;
    }

    private static void issueCode(LocalServer s, Map<String, String> codes, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        s.log("SMS code for " + phone + ": " + code);
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject answer(JsonObject seed, String name) {
        JsonObject o = seed.getAsJsonObject(name).deepCopy();
        o.addProperty("success", true);
        return o;
    }

    /** The user as UserInfoBean reads it: the user's fields, with its membership as an object. */
    private static JsonObject userBean(JsonObject user, String message) {
        JsonObject o = user.deepCopy();
        JsonObject vip = new JsonObject();
        vip.addProperty("isvip", user.get("vip").getAsString().equals("1") ? 1 : 0);
        vip.addProperty("level", 0);
        o.add("vip", vip);
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
