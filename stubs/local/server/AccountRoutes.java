package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account and study screens' calls (stand-in, part of {@link LocalServer}): SMS codes, phone
 * binding, the parental password, account deletion, avatars, look-up history and favourites;
 * the wrong-question book, classes, the question express and the textbook shelf. Each user's
 * state starts from seed/account.json and keeps what the app tells it.
 */
final class AccountRoutes {
    private static final String API = "/LFT-GuidanceLearn/";
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void install(final LocalServer s) {
        final JsonObject seed = LocalServer.seed("account").getAsJsonObject();
        final Map<String, String> codes = s.store("smsCodes", ConcurrentHashMap::new);

        // SMS codes: issued to an 11-digit number and written to the server's log.
        s.route(API + "dxh/v2.0/sendPhoneVerifyCode", call -> {
            String phone = call.param("phone", "");
            if (!phone.matches("\\d{11}")) {
                return LocalServer.error("手机号有误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(phone, code);
            s.log("SMS code for " + phone + ": " + code);
            return ok("验证码已发送");
        });
        s.route(API + "dxh/v2.0/verificationPhoneCode", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            if (!checkCode(codes, str(user, "phone"), call.param("vcode"))) {
                return LocalServer.error("验证码错误");
            }
            return ok("验证成功");
        });
        // Profile changes: a new phone needs the code sent to it; a parental password sent with a
        // code (clearing it) needs the code sent to the account's phone.
        s.route(API + "user/v2.0/modifyUserInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String phone = call.param("phone");
            String vcode = call.param("vcode");
            if (phone != null) {
                if (!checkCode(codes, phone, vcode)) {
                    return LocalServer.error("验证码错误");
                }
                if (s.users.containsKey(phone) && s.users.get(phone) != user) {
                    return LocalServer.error("该手机号已绑定其他账号");
                }
                String old = str(user, "phone");
                synchronized (s) {
                    s.users.remove(old);
                    s.users.put(phone, user);
                    for (Map.Entry<String, String> e : s.sessions.entrySet()) {
                        if (e.getValue().equals(old)) {
                            e.setValue(phone);
                        }
                    }
                }
                user.addProperty("phone", phone);
            } else if (vcode != null && !checkCode(codes, str(user, "phone"), vcode)) {
                return LocalServer.error("验证码错误");
            }
            if (call.param("jhPassword") != null) {
                user.addProperty("custodyPassword", call.param("jhPassword"));
            }
            if (call.param("nickName") != null) {
                user.addProperty("nickName", java.net.URLDecoder.decode(call.param("nickName"), "UTF-8"));
            }
            if (call.param("grade") != null) {
                user.addProperty("grade", Integer.parseInt(call.param("grade")));
            }
            if (call.param("password") != null) {
                user.addProperty("password", call.param("password"));
            }
            JsonObject answer = ok("修改成功");
            if (call.param("head") != null) {
                user.addProperty("head", call.param("head"));
                answer.addProperty("head", call.param("head"));
            }
            return answer;
        });
        s.route(API + "user/v2.0/updateUserJHPassword", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String md5 = call.param("jhPassword", "");
            if (!md5.matches("[0-9a-fA-F]{32}")) {
                return LocalServer.error("密码格式有误");
            }
            user.addProperty("custodyPassword", md5);
            return ok("修改成功");
        });
        s.route(API + "user/v2.0/cancelUser", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String phone = str(user, "phone");
            synchronized (s) {
                s.users.remove(phone);
                s.sessions.values().removeIf(phone::equals);
            }
            return ok("账号已注销");
        });
        s.route(API + "user/v2.0/headList", call -> {
            JsonObject answer = ok(null);
            JsonArray list = new JsonArray();
            for (JsonElement head : seed.getAsJsonArray("heads")) {
                JsonObject item = new JsonObject();
                item.add("head", head);
                list.add(item);
            }
            answer.add("list", list);
            return answer;
        });

        // Look-up history: by dxh number (pages from 0) and by photo (pages from 1).
        s.route(API + "quest/v2.0/historyRecord", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject answer = ok(null);
            answer.add("rows", page(st.getAsJsonArray("dxhHistory"), call.intParam("page", 0),
                    call.intParam("pageSize", 10)));
            return answer;
        });
        s.route(API + "quest/v2.0/removeHistory", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            int n = remove(st.getAsJsonArray("dxhHistory"), "dxh", call.param("dxh", ""));
            return n > 0 ? ok("删除成功") : LocalServer.error("没有这条记录");
        });
        s.route(API + "quest/v2.0/clearHistory", call -> clear(s, seed, call, "dxhHistory"));
        s.route(API + "photograph/v2.0/getHistory", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray all = st.getAsJsonArray("photoHistory");
            int rows = Math.max(1, call.intParam("rows", 10));
            JsonObject result = new JsonObject();
            result.addProperty("maxPage", (all.size() + rows - 1) / rows);
            result.add("list", page(all, call.intParam("page", 1) - 1, rows));
            JsonObject answer = ok(null);
            answer.add("result", result);
            return answer;
        });
        s.route(API + "photograph/v2.0/delHistory", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            int n = remove(st.getAsJsonArray("photoHistory"), "id", call.param("ids", ""));
            return n > 0 ? ok("删除成功") : LocalServer.error("没有这条记录");
        });
        s.route(API + "photograph/v2.0/clearHistory", call -> clear(s, seed, call, "photoHistory"));

        // Favourite questions: added (action 1) and removed (action 0) by dxh, listed by page,
        // exported (at most 30) to a file the download screen fetches.
        s.route(API + "quest/v2.0/favoritesQuest", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray favorites = st.getAsJsonArray("favorites");
            if (call.intParam("action", 0) == 0) {
                return remove(favorites, "dxh", call.param("dxh", "")) > 0 ? ok("已取消收藏")
                        : LocalServer.error("没有收藏这道题");
            }
            String dxh = call.param("dxh", "");
            if (find(favorites, "dxh", dxh) != null) {
                return LocalServer.error("已经收藏过了");
            }
            JsonObject quest = new JsonObject();
            quest.addProperty("dxh", dxh);
            quest.addProperty("sid", call.param("sid", ""));
            quest.addProperty("subject", "");
            quest.addProperty("time", now());
            quest.addProperty("previewImgPath", "");
            favorites.add(quest);
            return ok("收藏成功");
        });
        s.route(API + "quest/v2.0/obtainFavorites", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray all = st.getAsJsonArray("favorites");
            int rows = Math.max(1, call.intParam("rows", 10));
            JsonObject answer = ok(null);
            answer.addProperty("maxPage", (all.size() + rows - 1) / rows);
            answer.add("rows", page(all, call.intParam("page", 1) - 1, rows));
            return answer;
        });
        s.route("/app/quest/v2.0/favoriteExport", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            List<String> dxhs = split(call.param("dxhs", ""));
            if (dxhs.isEmpty()) {
                return LocalServer.error("请选择要导出的题目");
            }
            if (dxhs.size() > 30) {
                return LocalServer.error("一次最多导出30题");
            }
            StringBuilder doc = new StringBuilder(call.param("title", "习题卷")).append('\n');
            for (String dxh : dxhs) {
                if (find(st.getAsJsonArray("favorites"), "dxh", dxh) == null) {
                    return LocalServer.error("没有收藏这道题: " + dxh);
                }
                doc.append("导学号 ").append(dxh).append('\n');
            }
            return exportFile(s, call, doc.toString());
        });
        s.routePrefix("/files/export/", call -> {
            String doc = s.<Map<String, String>>store("exports", ConcurrentHashMap::new)
                    .get(call.path.substring("/files/export/".length()));
            return doc == null ? LocalServer.Reply.status(404, LocalServer.error("没有这个文件"))
                    : new LocalServer.Reply(200, "text/plain; charset=utf-8",
                    doc.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** Keeps a generated document and answers with its address, as the download screen reads it. */
    private static JsonObject exportFile(LocalServer s, LocalServer.Call call, String doc) {
        String id = String.valueOf(s.nextId());
        s.<Map<String, String>>store("exports", ConcurrentHashMap::new).put(id, doc);
        JsonObject answer = ok("导出成功");
        answer.addProperty("result", s.url() + "/" + call.host + "/files/export/" + id);
        return answer;
    }

    private static boolean checkCode(Map<String, String> codes, String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** The calling user's own lists, copied from the seed on first use; null without a session. */
    static JsonObject state(LocalServer s, JsonObject seed, LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        Map<String, JsonObject> states = s.store("accountStates", ConcurrentHashMap::new);
        synchronized (states) {
            JsonObject st = states.get(str(user, "id"));
            if (st == null) {
                st = seed.getAsJsonObject("user").deepCopy();
                states.put(str(user, "id"), st);
            }
            return st;
        }
    }

    private static Object clear(LocalServer s, JsonObject seed, LocalServer.Call call, String list) {
        JsonObject st = state(s, seed, call);
        if (st == null) {
            return LocalServer.error("请先登录");
        }
        st.add(list, new JsonArray());
        return ok("清除成功");
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray page(JsonArray all, int page, int rows) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, page) * rows; i < all.size() && out.size() < rows; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the items whose KEY is one of the comma-separated VALUES; answers how many. */
    static int remove(JsonArray list, String key, String values) {
        Set<String> gone = new HashSet<>(split(values));
        int n = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (gone.contains(str(list.get(i).getAsJsonObject(), key))) {
                list.remove(i);
                n++;
            }
        }
        return n;
    }

    static List<String> split(String values) {
        List<String> out = new ArrayList<>();
        for (String v : Arrays.asList(values.split(","))) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
