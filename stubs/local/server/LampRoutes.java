package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The stand-in's calls of the smart lamp (LampApi, "dxlamp/..."): binding, the lamp's state and
 * firmware, the homework the lamp photographed (lists by date, subject and workbook, pages, answers,
 * oral maths, deleting; its workbooks are the book calls' books, seed/books.json), reminders, the
 * push registration id, and the lamp authentication that hands out a session of the
 * lamp cloud (stubs/local/lampcloud, reached at the system property lampcloud.url, which also
 * reports whether the lamp is online), and the images it names; whether a question is in the
 * wrong-question book is AccountRoutes'. Content comes from seed/lamp.json; what the app changes is kept.
 */
final class LampRoutes {
    private static final String LAMP = "/dxlamp/";
    private static final String IMAGES = "/oss.studyhub.example";

    private LampRoutes() {
    }

    static void install(LocalServer s) {
        JsonObject seed = LocalServer.seed("lamp").getAsJsonObject();
        JsonObject catalog = seed.getAsJsonObject("lamps");
        // qid -> id of the user it is bound to
        Map<String, String> owners = s.store("lamp.owners", ConcurrentHashMap::new);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("owners").entrySet()) {
            owners.put(e.getKey(), e.getValue().getAsString());
        }
        // qid -> firmware version the lamp runs
        Map<String, String> versions = s.store("lamp.versions", ConcurrentHashMap::new);
        // qid -> the pages the lamp photographed, newest group first
        Map<String, List<JsonObject>> homework = s.store("lamp.homework", ConcurrentHashMap::new);
        // qid -> reminders by id
        Map<String, Map<Integer, JsonObject>> alarms = s.store("lamp.alarms", ConcurrentHashMap::new);
        // phone -> collected book ids (shared with the book screens)
        Map<String, Set<Integer>> collected = s.store("books.collect", ConcurrentHashMap::new);
        Lamps l = new Lamps(s, seed, owners, versions, homework);

        s.route(LAMP + "user/lampBinding", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return l.refuse(401, "请先登录");
            }
            String qid = call.param("qId", "");
            if (!catalog.has(qid)) {
                return l.refuse(404, "没有这台作业灯");
            }
            String mine = l.lampOf(user);
            JsonObject binding = new JsonObject();
            if (owners.containsKey(qid) && !owners.get(qid).equals(id(user))) {
                binding.addProperty("result", 1);
            } else if (mine != null && !mine.equals(qid)) {
                binding.addProperty("result", 2);
            } else {
                owners.put(qid, id(user));
                binding.addProperty("result", 0);
            }
            return l.ok(binding);
        });
        s.route(LAMP + "user/lampUnBinding", call -> {
            String qid = l.lampOf(call.user());
            if (qid == null) {
                return l.refuse(404, "没有绑定作业灯");
            }
            owners.remove(qid);
            return l.ok(null);
        });
        s.route(LAMP + "user/ipc/state", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return l.refuse(401, "请先登录");
            }
            String qid = l.lampOf(user);
            JsonObject state = new JsonObject();
            state.addProperty("qId", qid == null ? "" : qid);
            JsonObject online = qid == null ? null : l.cloud("/qcloud/deviceIsOnLineEx", qid);
            int status = online == null ? 0 : online.get("status").getAsInt();
            state.addProperty("online", status);
            JsonObject light = status == 1 ? l.cloud("/qcloud/getSirenAndLightStatus", qid) : null;
            state.addProperty("lightState", light == null ? 0 : light.get("light").getAsInt());
            return l.ok(state);
        });
        s.route(LAMP + "user/ipc/getSessionInfo", call -> l.withLamp(call, qid -> {
            JsonObject info = new JsonObject();
            info.addProperty("sn", catalog.getAsJsonObject(qid).get("sn").getAsString());
            info.addProperty("version", l.version(qid));
            return l.ok(info);
        }));
        s.route(LAMP + "user/ipc/checkUpdate", call -> l.withLamp(call, qid -> {
            JsonObject firmware = seed.getAsJsonObject("firmware").deepCopy();
            firmware.addProperty("isNew", newer(firmware.get("version").getAsString(), l.version(qid)) ? 1 : 0);
            return l.ok(firmware);
        }));
        s.route(LAMP + "user/ipc/update", call -> l.withLamp(call, qid -> {
            JsonObject online = l.cloud("/qcloud/deviceIsOnLineEx", qid);
            if (online == null || online.get("status").getAsInt() != 1) {
                return l.refuse(503, "作业灯不在线，无法升级");
            }
            versions.put(qid, seed.getAsJsonObject("firmware").get("version").getAsString());
            return l.ok(null);
        }));
        // the push registration id, kept on the signed-in user
        s.route(LAMP + "user/jpushBinding", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String registration = call.param("registrationId", "");
            if (registration.isEmpty()) {
                return LocalServer.error("缺少registrationId");
            }
            user.addProperty("registrationId", registration);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            return o;
        });
        s.route(LAMP + "user/authentication", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject request = new JsonObject();
            request.addProperty("userId", id(user));
            JsonObject session = l.cloud("/session/issue", request);
            if (session == null) {
                return LocalServer.error("作业灯服务暂不可用");
            }
            session.addProperty("websoketUrl", System.getProperty("lampcloud.url").replaceFirst("^http", "ws") + "/ws");
            session.addProperty("holePunchingUrl", seed.get("turn").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("data", session);
            return answer;
        });

        s.route(LAMP + "homework/clearData", call -> l.withLamp(call, qid -> {
            homework.put(qid, new ArrayList<>());
            return l.ok(null);
        }));
        s.route(LAMP + "homework/list", call -> l.withLamp(call, qid ->
                l.ok(l.groupsByDate(l.pages(qid), -1, call.intParam("pageNum", 1), call.intParam("pageSize", 12)))));
        s.route(LAMP + "homework/subject", call -> l.withLamp(call, qid ->
                l.ok(l.groupsByDate(l.pages(qid), call.intParam("subject", -1), call.intParam("pageNum", 1),
                        call.intParam("pageSize", 12)))));
        s.route(LAMP + "homework/list/subject", call -> l.withLamp(call, qid -> {
            Map<Integer, Set<Long>> groups = new LinkedHashMap<>();
            for (JsonObject page : l.pages(qid)) {
                groups.computeIfAbsent(page.get("subject").getAsInt(), k -> ConcurrentHashMap.newKeySet())
                        .add(page.get("number").getAsLong());
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Set<Long>> e : groups.entrySet()) {
                JsonObject subject = seed.getAsJsonObject("subjects").getAsJsonObject(String.valueOf(e.getKey()));
                JsonObject bean = new JsonObject();
                bean.addProperty("subject", e.getKey());
                bean.addProperty("subjectName", subject.get("name").getAsString());
                bean.addProperty("bgImg", l.image(subject.get("bgImg").getAsString()));
                bean.addProperty("count", e.getValue().size());
                list.add(bean);
            }
            return l.ok(list);
        }));
        s.route(LAMP + "homework/list/book", call -> l.withLamp(call, qid -> {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject page : l.pages(qid)) {
                if (page.get("bookId").getAsInt() != 0) {
                    counts.merge(page.get("bookId").getAsInt(), 1, Integer::sum);
                }
            }
            List<JsonObject> books = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject book = new JsonObject();
                book.addProperty("bookId", e.getKey());
                book.addProperty("bookName", l.book(e.getKey()).get("bookName").getAsString());
                book.addProperty("bookCover", l.image(l.book(e.getKey()).get("bookCover").getAsString()));
                book.addProperty("count", e.getValue());
                books.add(book);
            }
            return l.ok(l.paged(books, call.intParam("pageNum", 1), call.intParam("pageSize", 12)));
        }));
        s.route(LAMP + "homework/book", call -> l.withLamp(call, qid -> {
            int bookId = call.intParam("bookId", 0);
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject page : l.pages(qid)) {
                if (page.get("bookId").getAsInt() == bookId) {
                    byDate.computeIfAbsent(date(page), k -> new JsonArray()).add(l.pageBean(page));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject label = new JsonObject();
                label.addProperty("label", e.getKey());
                label.add("pages", e.getValue());
                list.add(label);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return l.ok(info);
        }));
        s.route(LAMP + "homework/group", call -> l.withLamp(call, qid -> {
            long number = call.intParam("number", 0);
            int subject = call.intParam("subject", -1);
            JsonArray list = new JsonArray();
            for (JsonObject page : l.pages(qid)) {
                if (page.get("number").getAsLong() == number && (subject == -1 || page.get("subject").getAsInt() == subject)) {
                    list.add(l.pageBean(page));
                }
            }
            JsonObject group = new JsonObject();
            group.add("list", list);
            return l.ok(group);
        }));
        s.route(LAMP + "homework/detail", call -> l.withPage(call, page -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("id", page.get("id").getAsLong());
            detail.addProperty("homeworkId", page.get("id").getAsLong());
            detail.addProperty("title", page.get("bookId").getAsInt() == 0 ? "" : l.book(page.get("bookId").getAsInt()).get("bookName").getAsString());
            detail.addProperty("image", l.image("/lamp/page/" + page.get("id") + ".png"));
            detail.addProperty("createTime", page.get("createTime").getAsString());
            JsonArray answers = new JsonArray();
            for (JsonElement a : page.getAsJsonArray("answers")) {
                answers.add(l.image(a.getAsString()));
            }
            detail.add("answerList", answers);
            JsonArray quests = new JsonArray();
            int index = 0;
            for (JsonElement q : page.getAsJsonArray("quests")) {
                JsonObject quest = q.getAsJsonObject().deepCopy();
                String dxh = quest.get("dxh").getAsString();
                quest.addProperty("index", index++);
                quest.addProperty("subject", page.get("subject").getAsInt());
                quest.addProperty("questImg", l.image("/lamp/quest/" + quest.get("id") + ".png"));
                quest.addProperty("questAnswerImg", l.image("/lamp/quest/" + quest.get("id") + "-answer.png"));
                quest.addProperty("isWrongTitle", AccountRoutes.inWrongBook(s, call, dxh, quest.get("id").getAsString()));
                // the question's region on the page image, as the page view reads it
                JsonArray region = new JsonArray();
                JsonObject area = new JsonObject();
                area.addProperty("pageId", quest.get("id").getAsInt());
                JsonArray pos = new JsonArray();
                for (JsonElement p : quest.remove("pos").getAsJsonArray()) {
                    JsonObject point = new JsonObject();
                    point.add("x", p.getAsJsonArray().get(0));
                    point.add("y", p.getAsJsonArray().get(1));
                    pos.add(point);
                }
                area.add("pos", pos);
                region.add(area);
                quest.add("quest", region);
                quests.add(quest);
            }
            detail.add("questList", quests);
            return l.ok(detail);
        }));
        s.route(LAMP + "homework/answer", call -> l.withPage(call, page -> {
            JsonObject answer = new JsonObject();
            int bookId = page.get("bookId").getAsInt();
            if (bookId != 0) {
                JsonObject book = l.book(bookId);
                JsonObject info = new JsonObject();
                info.addProperty("bookId", bookId);
                info.addProperty("bookName", book.get("bookName").getAsString());
                info.addProperty("bookCover", l.image(book.get("bookCover").getAsString()));
                info.addProperty("gradeName", book.get("gradeName").getAsString());
                info.addProperty("editionName", book.get("editionName").getAsString());
                info.addProperty("subjectName", seed.getAsJsonObject("subjects")
                        .getAsJsonObject(book.get("subject").getAsString()).get("name").getAsString());
                answer.add("bookInfo", info);
                Set<Integer> mine = collected.get(call.user().get("phone").getAsString());
                answer.addProperty("colStatus", mine != null && mine.contains(bookId) ? 1 : 0);
            }
            // one answer image per photographed page number ("left,right", "0" for none)
            JsonArray pages = new JsonArray();
            JsonArray images = page.getAsJsonArray("answers");
            int n = 0;
            for (String num : page.get("pageNum").getAsString().split(",")) {
                if (!num.isEmpty() && !num.equals("0") && n < images.size()) {
                    JsonObject pageAnswer = new JsonObject();
                    pageAnswer.addProperty("pageNum", Integer.parseInt(num));
                    pageAnswer.addProperty("pageAnswerImg", l.image(images.get(n++).getAsString()));
                    pages.add(pageAnswer);
                }
            }
            answer.add("pageAnswer", pages);
            return l.ok(answer);
        }));
        s.route(LAMP + "homework/math", call -> l.withPage(call, page -> {
            if (!page.get("showMath").getAsBoolean()) {
                return l.ok(null);
            }
            JsonObject math = new JsonObject();
            math.addProperty("image", l.image("/lamp/page/" + page.get("id") + ".png"));
            int right = 0;
            JsonArray list = page.getAsJsonArray("math");
            for (JsonElement q : list) {
                right += q.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
            }
            math.addProperty("rightCount", right);
            math.addProperty("wrongCount", list.size() - right);
            math.add("list", list);
            return l.ok(math);
        }));
        s.route(LAMP + "homework/delete", call -> l.withLamp(call, qid -> {
            long id = Long.parseLong(call.param("homeworkId", "0"));
            long number = Long.parseLong(call.param("number", "0"));
            // a page by its id, or (id 0) the whole group of one photographing
            boolean removed = l.pages(qid).removeIf(p -> id != 0 ? p.get("id").getAsLong() == id
                    : p.get("number").getAsLong() == number);
            return removed ? l.ok(null) : l.refuse(404, "作业不存在");
        }));
        s.route(LAMP + "homework/feedback", call -> l.withPage(call, page -> {
            if (call.files.isEmpty()) {
                return l.refuse(400, "请添加图片");
            }
            s.log("lamp homework " + page.get("id") + " feedback with " + call.files.size() + " image(s)");
            return l.ok(null);
        }));

        s.route(LAMP + "homework/alarm/list", call -> l.withLamp(call, qid -> {
            JsonArray list = new JsonArray();
            for (JsonObject alarm : alarms.computeIfAbsent(qid, k -> new LinkedHashMap<>()).values()) {
                list.add(alarm);
            }
            return l.ok(list);
        }));
        s.route(LAMP + "homework/alarm", call -> l.withLamp(call, qid -> {
            Map<Integer, JsonObject> mine = alarms.computeIfAbsent(qid, k -> new LinkedHashMap<>());
            int id = call.intParam("alarmId", 0);
            String mode = call.param("repetitionMode", "");
            String time = call.param("startTime", "");
            if (!mode.matches("[1-7](,[1-7])*") || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                return l.refuse(400, "提醒时间或重复日期有误");
            }
            if (id == 0 && mine.size() >= seed.get("maxAlarms").getAsInt()) {
                return l.refuse(400, "最多添加" + seed.get("maxAlarms").getAsInt() + "个作业提醒");
            }
            if (id != 0 && !mine.containsKey(id)) {
                return l.refuse(404, "提醒不存在");
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("id", id != 0 ? id : s.nextId());
            alarm.addProperty("startTime", time);
            alarm.addProperty("repetitionMode", mode);
            alarm.addProperty("repetitionModeStr", weekdays(mode));
            alarm.addProperty("enable", call.intParam("enable", 1));
            alarm.addProperty("timeInterval", call.intParam("timeInterval", 0));
            mine.put(alarm.get("id").getAsInt(), alarm);
            return l.ok(null);
        }));
        s.route(LAMP + "homework/alarm/update", call -> l.withLamp(call, qid -> {
            Map<Integer, JsonObject> mine = alarms.computeIfAbsent(qid, k -> new LinkedHashMap<>());
            JsonObject alarm = mine.get(call.intParam("alarmId", 0));
            if (alarm == null) {
                return l.refuse(404, "提醒不存在");
            }
            // 0/1 switch it off/on, 2 deletes it
            int status = call.intParam("status", -1);
            if (status == 2) {
                mine.remove(alarm.get("id").getAsInt());
            } else if (status == 0 || status == 1) {
                alarm.addProperty("enable", status);
            } else {
                return l.refuse(400, "状态有误");
            }
            return l.ok(null);
        }));

        // the coaching reference of a question the lamp photographed: its dxh, and whether it is in the wrong-question book
        s.route("/LFT-GuidanceLearn/photograph/v2.0/getCoachingQuest", call -> l.withLamp(call, qid -> {
            String id = call.param("id", "");
            for (JsonObject page : l.pages(qid)) {
                for (JsonElement q : page.getAsJsonArray("quests")) {
                    JsonObject quest = q.getAsJsonObject();
                    if (quest.get("id").getAsString().equals(id)) {
                        JsonObject result = new JsonObject();
                        result.add("dxh", quest.get("dxh"));
                        result.addProperty("wrongStatus", AccountRoutes.inWrongBook(s, call, quest.get("dxh").getAsString(), id) ? 1 : 0);
                        JsonObject o = new JsonObject();
                        o.addProperty("success", true);
                        o.add("result", result);
                        return o;
                    }
                }
            }
            return LocalServer.error("没有这道题");
        }));
        s.routePrefix("/lamp/", call -> {
            // a plain image for each picture the lamp answers name, its colour taken from the name
            BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(0x808080 | (call.path.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 60, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new LocalServer.Reply(200, "image/png", png.toByteArray());
        });
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String date(JsonObject page) {
        return page.get("createTime").getAsString().substring(0, 10);
    }

    /** True when version a ("1.3.0") is later than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** "1,2,3,4,5" as 工作日, "6,7" as 周末, all seven as 每天, else the days: "周一、周三". */
    static String weekdays(String mode) {
        String names = "一二三四五六日";
        List<String> days = java.util.Arrays.asList(mode.split(","));
        if (days.size() == 7 && new java.util.HashSet<>(days).size() == 7) {
            return "每天";
        }
        java.util.Set<String> set = new java.util.TreeSet<>(days);
        if (set.equals(new java.util.TreeSet<>(java.util.Arrays.asList("1", "2", "3", "4", "5")))) {
            return "工作日";
        }
        if (set.equals(new java.util.TreeSet<>(java.util.Arrays.asList("6", "7")))) {
            return "周末";
        }
        StringBuilder b = new StringBuilder();
        for (String d : set) {
            b.append(b.length() == 0 ? "" : "、").append('周').append(names.charAt(Integer.parseInt(d) - 1));
        }
        return b.toString();
    }

    /** The lamp state the routes share, and the lamp cloud they ask. */
    private static final class Lamps {
        final LocalServer s;
        final JsonObject seed;
        final Map<String, String> owners;
        final Map<String, String> versions;
        final Map<String, List<JsonObject>> homework;
        /** The book calls' list (seed/books.json), which holds the lamp's workbooks too. */
        final JsonObject books = LocalServer.seed("books").getAsJsonObject();

        Lamps(LocalServer s, JsonObject seed, Map<String, String> owners, Map<String, String> versions,
                Map<String, List<JsonObject>> homework) {
            this.s = s;
            this.seed = seed;
            this.owners = owners;
            this.versions = versions;
            this.homework = homework;
        }

        interface LampCall {
            Object handle(String qid) throws Exception;
        }

        interface PageCall {
            Object handle(JsonObject page) throws Exception;
        }

        /** RespDxh with code 0. */
        JsonObject ok(JsonElement data) {
            JsonObject o = refuse(0, "");
            o.add("data", data);
            return o;
        }

        JsonObject refuse(int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            return o;
        }

        String lampOf(JsonObject user) {
            if (user == null) {
                return null;
            }
            for (Map.Entry<String, String> e : owners.entrySet()) {
                if (e.getValue().equals(id(user))) {
                    return e.getKey();
                }
            }
            return null;
        }

        /** Runs the call for the user's bound lamp; a call naming another lamp (qId) is refused. */
        Object withLamp(LocalServer.Call call, LampCall body) throws Exception {
            JsonObject user = call.user();
            if (user == null) {
                return refuse(401, "请先登录");
            }
            String qid = lampOf(user);
            if (qid == null) {
                return refuse(404, "没有绑定作业灯");
            }
            String named = call.param("qId", "");
            if (!named.isEmpty() && !named.equals(qid)) {
                return refuse(403, "不是你绑定的作业灯");
            }
            return body.handle(qid);
        }

        /** Runs the call for the page "homeworkId" of the user's lamp. */
        Object withPage(LocalServer.Call call, PageCall body) throws Exception {
            return withLamp(call, qid -> {
                String id = call.param("homeworkId", "");
                for (JsonObject page : pages(qid)) {
                    if (page.get("id").getAsString().equals(id)) {
                        return body.handle(page);
                    }
                }
                return refuse(404, "作业不存在");
            });
        }

        synchronized List<JsonObject> pages(String qid) {
            return homework.computeIfAbsent(qid, k -> {
                List<JsonObject> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
                JsonArray seeded = seed.getAsJsonObject("homework").getAsJsonArray(qid);
                if (seeded != null) {
                    for (JsonElement e : seeded) {
                        pages.add(e.getAsJsonObject().deepCopy());
                    }
                }
                return pages;
            });
        }

        String version(String qid) {
            String v = versions.get(qid);
            return v != null ? v : seed.getAsJsonObject("lamps").getAsJsonObject(qid).get("version").getAsString();
        }

        /** A workbook of the book calls' list, with the names the lamp's answers give it; its cover is theirs. */
        JsonObject book(int bookId) {
            for (JsonElement e : books.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("id").getAsInt() == bookId) {
                    JsonObject book = new JsonObject();
                    book.add("bookName", b.get("name"));
                    book.addProperty("bookCover", "/lftresource/books/cover-" + bookId + ".png");
                    book.add("gradeName", name("grades", "grade", b));
                    book.add("editionName", name("editions", "edition", b));
                    book.add("subject", b.get("subject"));
                    return book;
                }
            }
            return null;
        }

        private JsonElement name(String list, String key, JsonObject book) {
            for (JsonElement e : books.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(key).equals(book.get(key))) {
                    return e.getAsJsonObject().get(key + "Name");
                }
            }
            return null;
        }

        /** An address of this server for an image path. */
        String image(String path) {
            return s.url() + IMAGES + path;
        }

        /** One page as HomeworkGroup.ListBean and LampBookInfo's PagesBean read it. */
        JsonObject pageBean(JsonObject page) {
            JsonObject bean = new JsonObject();
            bean.add("id", page.get("id"));
            int bookId = page.get("bookId").getAsInt();
            bean.addProperty("bookId", bookId);
            bean.addProperty("bookName", bookId == 0 ? "拍照作业" : book(bookId).get("bookName").getAsString());
            bean.addProperty("bookCover", bookId == 0 ? "" : image(book(bookId).get("bookCover").getAsString()));
            bean.add("createTime", page.get("createTime"));
            bean.addProperty("image", image("/lamp/page/" + page.get("id") + ".png"));
            bean.addProperty("thumbnail", image("/lamp/page/" + page.get("id") + ".png"));
            bean.add("pageNum", page.get("pageNum"));
            bean.add("showMath", page.get("showMath"));
            return bean;
        }

        /** MainHomework: the groups (one photographing each) by date, a page of groups. */
        JsonObject groupsByDate(List<JsonObject> pages, int subject, int pageNum, int pageSize) {
            Map<Long, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject page : pages) {
                if (subject != -1 && page.get("subject").getAsInt() != subject) {
                    continue;
                }
                JsonObject group = groups.get(page.get("number").getAsLong());
                if (group == null) {
                    JsonObject info = seed.getAsJsonObject("subjects").getAsJsonObject(page.get("subject").getAsString());
                    group = new JsonObject();
                    group.add("number", page.get("number"));
                    group.add("subject", page.get("subject"));
                    group.addProperty("subjectName", info.get("name").getAsString());
                    group.addProperty("subjectColor", info.get("color").getAsString());
                    group.addProperty("createTime", page.get("createTime").getAsString().substring(11));
                    group.addProperty("date", date(page));
                    group.addProperty("thumbnail", image("/lamp/page/" + page.get("id") + ".png"));
                    group.addProperty("count", 0);
                    groups.put(page.get("number").getAsLong(), group);
                }
                group.addProperty("count", group.get("count").getAsInt() + 1);
            }
            JsonObject paged = paged(new ArrayList<>(groups.values()), pageNum, pageSize);
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonElement g : paged.getAsJsonArray("list")) {
                byDate.computeIfAbsent(g.getAsJsonObject().get("date").getAsString(), k -> new JsonArray()).add(g);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", e.getKey());
                day.add("group", e.getValue());
                list.add(day);
            }
            paged.add("list", list);
            return paged;
        }

        /** {list, hasNextPage} for page pageNum (from 1). */
        JsonObject paged(List<JsonObject> all, int pageNum, int pageSize) {
            JsonArray list = new JsonArray();
            int from = Math.max(0, (pageNum - 1) * pageSize);
            for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
                list.add(all.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("hasNextPage", from + pageSize < all.size());
            return o;
        }

        /** Asks the lamp cloud (lampcloud.url); its data, or null when it refuses or isn't there. */
        JsonObject cloud(String path, String qid) {
            JsonObject request = new JsonObject();
            request.addProperty("qid", qid);
            return cloud(path, request);
        }

        JsonObject cloud(String path, JsonObject request) {
            String base = System.getProperty("lampcloud.url");
            if (base == null) {
                return null;
            }
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = http.getInputStream()) {
                    JsonObject reply = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                    return reply.get("statusCode").getAsInt() == 0 ? reply.getAsJsonObject("data") : null;
                }
            } catch (Exception e) {
                s.log("lamp cloud " + path + ": " + e);
                return null;
            }
        }

        private static byte[] readAll(InputStream in) throws java.io.IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
