package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "me" screens' calls (stand-in, part of {@link LocalServer}): the readers' feedback on a
 * question (list by time or praise, post with images, praise) and the images posted, the profile
 * changes and avatars of the profile editor, and the knowledge radar pages. Starts from
 * seed/core.json and keeps what the app posts.
 */
final class CoreRoutes {
    private static final String API = "/LFT-GuidanceLearn/";

    private CoreRoutes() {
    }

    static void install(final LocalServer s) {
        final JsonObject seed = LocalServer.seed("core").getAsJsonObject();
        final Map<String, List<JsonObject>> feedback = s.store("feedback", () -> {
            Map<String, List<JsonObject>> bySid = new ConcurrentHashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("feedback").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    comment.add("praisedBy", new JsonArray());
                    list.add(comment);
                }
                bySid.put(e.getKey(), list);
            }
            return bySid;
        });
        final Map<String, byte[]> images = s.store("feedbackImages", ConcurrentHashMap::new);

        // A question's feedback, a page at a time (pages from 1), newest or most praised first.
        s.route(API + "dxhComment/v2.0/selectDxhComments", call -> {
            String sid = call.param("sid", "");
            if (sid.isEmpty()) {
                return LocalServer.error("缺少题目");
            }
            List<JsonObject> all = new ArrayList<>(feedback.getOrDefault(sid, new ArrayList<JsonObject>()));
            Comparator<JsonObject> order = "praise_count".equals(call.param("order"))
                    ? Comparator.comparingInt((JsonObject c) -> c.get("praise_count").getAsInt())
                    : Comparator.comparing((JsonObject c) -> c.get("createTime").getAsString());
            all.sort(order.reversed());
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
                JsonObject row = all.get(i).deepCopy();
                JsonArray praisedBy = (JsonArray) row.remove("praisedBy");
                row.addProperty("isPraise", user != null && praisedBy.contains(user.get("openId")) ? 1 : 0);
                list.add(row);
            }
            JsonObject answer = ok(null);
            answer.addProperty("maxPage", (all.size() + rows - 1) / rows);
            answer.add("rows", list);
            return answer;
        });
        // A new feedback: text (url-encoded) and images img1..img9, from the user whose openId it names.
        s.route(API + "dxhComment/v2.0/insertDxhComment", call -> {
            JsonObject user = byOpenId(s, call.param("userId"));
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String content = URLDecoder.decode(call.param("content", ""), "UTF-8");
            if (content.trim().isEmpty() && call.files.isEmpty()) {
                return LocalServer.error("内容不能为空");
            }
            String id = String.valueOf(s.nextId());
            StringBuilder img = new StringBuilder();
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String name = id + "-" + file.getKey() + ".jpg";
                images.put(name, file.getValue());
                img.append(img.length() == 0 ? "" : ",").append(s.url()).append('/').append(call.host)
                        .append("/feedback/").append(name);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", id);
            comment.addProperty("content", content);
            comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            comment.add("head", user.get("head"));
            comment.add("nickname", user.get("nickName"));
            comment.addProperty("img", img.toString());
            comment.addProperty("praise_count", 0);
            comment.add("praisedBy", new JsonArray());
            feedback.computeIfAbsent(call.param("sid", ""), k -> new ArrayList<JsonObject>()).add(comment);
            return ok("提交成功");
        });
        // The images posted; the app asks for them with an image-size suffix ("@30p").
        s.routePrefix("/feedback/", call -> {
            String name = call.path.substring("/feedback/".length()).replaceAll("@.*$", "");
            byte[] bytes = images.get(name);
            return bytes == null ? LocalServer.Reply.status(404, LocalServer.error("没有这张图片"))
                    : new LocalServer.Reply(200, "image/jpeg", bytes);
        });
        // One praise per user and feedback.
        s.route(API + "dxhComment/v2.0/insertDxhCommentPraise", call -> {
            JsonObject user = byOpenId(s, call.param("userId"));
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            for (List<JsonObject> list : feedback.values()) {
                for (JsonObject comment : list) {
                    if (comment.get("id").getAsString().equals(call.param("comment_id"))) {
                        JsonArray praisedBy = comment.getAsJsonArray("praisedBy");
                        if (praisedBy.contains(user.get("openId"))) {
                            return LocalServer.error("已经赞过了");
                        }
                        praisedBy.add(user.get("openId"));
                        comment.addProperty("praise_count", comment.get("praise_count").getAsInt() + 1);
                        return ok("点赞成功");
                    }
                }
            }
            return LocalServer.error("没有这条见解");
        });

        // the avatars, pictures of this server (the placeholder picture)
        s.routePrefix("/lftresource/head/", BooksRoutes.PICTURE);
        s.route(API + "user/v2.0/headList", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement head : seed.getAsJsonArray("heads")) {
                JsonObject item = new JsonObject();
                item.addProperty("head", s.url() + "/oss.studyhub.example" + head.getAsString());
                list.add(item);
            }
            JsonObject answer = ok(null);
            answer.add("list", list);
            return answer;
        });

        // The knowledge radar of a question (by its dxh number or by a snapped question's sid).
        LocalServer.Handler radar = call -> {
            JsonObject knowledge = seed.getAsJsonObject("knowledge");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>知识雷达</title></head><body>");
            for (String key : new String[]{"mainKnowledgeId", "otherKnowledgeId"}) {
                for (String id : call.param(key, "").split(",")) {
                    if (knowledge.has(id)) {
                        html.append("<p>").append(knowledge.get(id).getAsString()).append("</p>");
                    }
                }
            }
            html.append("</body></html>");
            return new LocalServer.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        };
        s.route("/statistic/v2/web/selectQuestKnowInfoByDxhId", radar);
        s.route("/statistic/v2/web/QuestKnowInfoBySid", radar);
    }

    private static JsonObject byOpenId(LocalServer s, String openId) {
        for (JsonObject user : s.users.values()) {
            if (openId != null && openId.equals(user.get("openId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }
}
