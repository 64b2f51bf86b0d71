package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account and study screens' calls (stand-in, part of {@link LocalServer}): the parental
 * password, look-up history and favourites (SMS codes, phone binding, account deletion and avatars
 * are StartRoutes' and CoreRoutes');
 * the wrong-question book, classes, the question express and the textbook shelf. Each user's
 * state starts from seed/account.json and keeps what the app tells it.
 */
final class AccountRoutes {
    private static final String API = "/LFT-GuidanceLearn/";

    private AccountRoutes() {
    }

    static void install(final LocalServer s) {
        final JsonObject seed = seed(s);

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
        s.routePrefix("/files/", call -> {
            LocalServer.Reply file = s.<Map<String, LocalServer.Reply>>store("files", ConcurrentHashMap::new)
                    .get(call.path.substring("/files/".length()));
            return file == null ? LocalServer.Reply.status(404, LocalServer.error("没有这个文件")) : file;
        });
        // the pictures the seed names: the placeholder picture
        for (String folder : new String[]{"quest/", "book/", "advert/"}) {
            s.routePrefix("/lftresource/" + folder, BooksRoutes.PICTURE);
        }
        // the lessons' videos: the placeholder video (seed/lesson.mp4, one second of one colour)
        s.routePrefix("/lftresource/video/", LocalServer.seedFile("lesson.mp4", "video/mp4"));
        installStudy(s, seed);
    }

    /** seed/account.json, the pictures it names ("/lftresource/...") and its outside addresses at addresses of this server. */
    static JsonObject seed(LocalServer s) {
        return JsonParser.parseString(s.localSeed("account").toString().replace("\"/lftresource/",
                "\"" + s.url() + "/oss.studyhub.example/lftresource/")).getAsJsonObject();
    }

    /** The study screens: wrong questions and score-up reports, classes, homework pages, the question express, textbooks. */
    private static void installStudy(final LocalServer s, final JsonObject seed) {
        // The wrong-question book, by subject; reports and exports only for members.
        s.route(API + "wrong/v2.0/wrongTitleClassify", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement subject : seed.getAsJsonArray("subjects")) {
                String id = str(subject.getAsJsonObject(), "subjectId");
                if (find(st.getAsJsonArray("wrong"), "subjectId", id) != null) {
                    list.add(subject);
                }
            }
            JsonObject answer = ok(null);
            answer.add("list", list);
            return answer;
        });
        s.route(API + "wrong/v2.0/wrongTitleList", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray rows = wrongIn(st, call.param("subjectId", ""), "", "");
            int size = Math.max(1, call.intParam("rows", 10));
            JsonObject answer = ok(null);
            answer.addProperty("maxPage", (rows.size() + size - 1) / size);
            answer.add("rows", page(rows, call.intParam("page", 1) - 1, size));
            return answer;
        });
        s.route(API + "wrong/v2.0/wrongTitle", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray wrong = st.getAsJsonArray("wrong");
            String dxh = call.param("dxh", "");
            if (call.intParam("action", 0) == 0) {
                int n = dxh.isEmpty() ? remove(wrong, "photographId", call.param("id", "")) : remove(wrong, "dxh", dxh);
                return n > 0 ? ok("已移出错题本") : LocalServer.error("错题本中没有这道题");
            }
            // without a dxh the question is a photographed one (the lamp's), named by its id
            boolean photo = dxh.isEmpty();
            if (photo ? find(wrong, "photographId", call.param("id", "")) != null : find(wrong, "dxh", dxh) != null) {
                return LocalServer.error("已经在错题本中了");
            }
            JsonObject quest = new JsonObject();
            quest.addProperty("dxh", dxh);
            quest.addProperty("subjectId", call.intParam(photo ? "subject" : "id", 0));
            quest.addProperty("type", 0);
            quest.addProperty("photographId", photo ? call.intParam("id", 0) : 0);
            quest.addProperty("photographType", call.intParam("photographType", 0));
            quest.addProperty("previewImgPath", "");
            quest.addProperty("time", now());
            wrong.add(quest);
            return ok("已加入错题本");
        });
        s.route(API + "wrong/v2.0/createIncreaseManual", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            if (!isVip(call.user())) {
                return LocalServer.error("开通会员后才能生成提分练习");
            }
            String subjectId = call.param("subjectId", "");
            JsonArray quests = wrongIn(st, subjectId, call.param("startTime", ""), call.param("endTime", ""));
            if (quests.size() == 0) {
                return LocalServer.error("这段时间没有错题");
            }
            JsonArray dxhs = new JsonArray();
            for (JsonElement q : quests) {
                dxhs.add(str(q.getAsJsonObject(), "dxh"));
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", String.valueOf(s.nextId()));
            report.addProperty("subjectId", Integer.parseInt(subjectId));
            JsonObject subject = find(seed.getAsJsonArray("subjects"), "subjectId", subjectId);
            report.addProperty("title", (subject == null ? "" : str(subject, "subject")) + "提分练习");
            report.addProperty("startTime", call.param("startTime", ""));
            report.addProperty("endTime", call.param("endTime", ""));
            report.add("dxhs", dxhs);
            st.getAsJsonArray("reports").add(report);
            return ok("提分练习已生成，共" + dxhs.size() + "题");
        });
        s.route(API + "wrong/v2.0/export", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            if (!isVip(call.user())) {
                return LocalServer.error("开通会员后才能导出错题");
            }
            JsonArray quests = wrongIn(st, call.param("subjectId", ""), call.param("startTime", ""), call.param("endTime", ""));
            if (quests.size() == 0) {
                return LocalServer.error("这段时间没有错题");
            }
            List<String> lines = new ArrayList<>();
            for (JsonElement q : quests) {
                lines.add("导学号 " + str(q.getAsJsonObject(), "dxh") + "  " + str(q.getAsJsonObject(), "time"));
            }
            st.getAsJsonArray("exports").add(file(s, call, "export/" + s.nextId(), "text/plain", String.join("\n", lines)));
            return ok("已导出" + quests.size() + "道错题");
        });
        s.route(API + "wrong/v2.0/hscoreManual", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray reports = new JsonArray();
            JsonArray all = st.getAsJsonArray("reports");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject report = all.get(i).getAsJsonObject().deepCopy();
                List<String> lines = new ArrayList<>();
                for (JsonElement dxh : report.remove("dxhs").getAsJsonArray()) {
                    lines.add("导学号 " + dxh.getAsString());
                }
                report.addProperty("url", webPage(s, call, "report/" + str(report, "id"), str(report, "title"), lines));
                reports.add(report);
            }
            int size = Math.max(1, call.intParam("rows", 10));
            JsonObject answer = ok(null);
            answer.addProperty("maxPage", (reports.size() + size - 1) / size);
            answer.add("rows", page(reports, call.intParam("page", 1) - 1, size));
            return answer;
        });
        s.route(API + "wrong/v2.0/deleteIncreaseManual", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            return remove(st.getAsJsonArray("reports"), "id", call.param("id", "")) > 0 ? ok("已删除")
                    : LocalServer.error("没有这份报告");
        });

        // Classes: found by the teacher's phone, joined and left; their feed, question sets and weekly reports.
        s.route(API + "classes/v2.0/selectClass", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            String phone = call.param("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return LocalServer.error("手机号有误");
            }
            JsonArray result = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("classes")) {
                if (phone.equals(str(c.getAsJsonObject(), "phone"))) {
                    result.add(classOf(s, st, c.getAsJsonObject()));
                }
            }
            JsonObject answer = ok(null);
            answer.add("result", result);
            return answer;
        });
        s.route(API + "classes/v2.0/selectClassList", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray result = new JsonArray();
            for (JsonElement id : st.getAsJsonArray("classes")) {
                result.add(classOf(s, st, find(seed.getAsJsonArray("classes"), "classId", id.getAsString())));
            }
            JsonObject answer = ok(null);
            answer.add("result", result);
            return answer;
        });
        s.route(API + "classes/v2.0/studentInsertClass", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            String id = call.param("classId", "");
            if (find(seed.getAsJsonArray("classes"), "classId", id) == null) {
                return LocalServer.error("没有这个班级");
            }
            if (st.getAsJsonArray("classes").contains(new JsonPrimitive(Long.parseLong(id)))) {
                return LocalServer.error("已经加入这个班级了");
            }
            st.getAsJsonArray("classes").add(Long.parseLong(id));
            return ok("加入成功");
        });
        s.route(API + "classes/v2.0/studentQuitClass", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            return st.getAsJsonArray("classes").remove(new JsonPrimitive(Long.parseLong(call.param("classId", "0"))))
                    ? ok("已退出班级") : LocalServer.error("你不在这个班级");
        });
        s.route(API + "classes/v2.0/selectClassHomepage", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            String id = call.param("classId", "");
            if (!st.getAsJsonArray("classes").contains(new JsonPrimitive(Long.parseLong(id)))) {
                return LocalServer.error("你不在这个班级");
            }
            JsonElement feed = seed.getAsJsonObject("classFeed").get(id);
            JsonArray records = feed == null ? new JsonArray() : feed.getAsJsonArray().deepCopy();
            for (JsonElement r : records) {
                JsonObject record = r.getAsJsonObject();
                if (record.get("type").getAsInt() == 0) {
                    record.addProperty("weeklyUrl", webPage(s, call, "weekly/" + id + "/" + str(record, "serial"),
                            str(record, "weeklyName"), weeklyLines(seed, id, record)));
                }
            }
            int rows = Math.max(1, call.intParam("rows", 12));
            JsonObject answer = ok(null);
            answer.add("classInfo", classOf(s, st, find(seed.getAsJsonArray("classes"), "classId", id)));
            answer.addProperty("maxPage", (records.size() + rows - 1) / rows);
            answer.add("records", page(records, call.intParam("page", 1) - 1, rows));
            return answer;
        });
        s.route(API + "classes/v2.0/selectClassQuestInfo", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            String fid = call.param("fid", "");
            JsonElement set = seed.getAsJsonObject("questSets").get(fid);
            if (set == null) {
                return LocalServer.error("没有这个题典");
            }
            JsonObject answer = set.getAsJsonObject().deepCopy();
            for (JsonElement item : answer.getAsJsonArray("list")) {
                JsonObject row = item.getAsJsonObject();
                row.addProperty("url", webPage(s, call, "td/" + fid + "/" + str(row, "bumpNum"), "难度" + str(row, "bumpNum"),
                        java.util.Collections.singletonList(str(row, "bumpCount") + "题")));
            }
            answer.addProperty("success", true);
            return answer;
        });
        s.route(API + "classes/v2.0/selectWeeklyInfo", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            JsonElement weekly = seed.getAsJsonObject("weekly").get(call.param("classId") + ":" + call.param("partition")
                    + ":" + call.param("serial"));
            JsonObject answer = weekly == null ? new JsonObject() : weekly.getAsJsonObject().deepCopy();
            answer.addProperty("success", true);
            if (weekly == null) {
                answer.add("list", new JsonArray());
                answer.addProperty("message", "暂无周报");
            }
            return answer;
        });

        // The web page of a homework question (the lamp's homework detail is LampRoutes').
        s.route("/dxlamp/homework/getQuest", call -> new LocalServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body><h3>第" + call.param("questId", "") + "题</h3></body></html>").getBytes(StandardCharsets.UTF_8)));

        // The question express: textbooks to subscribe to, by grade, subject and edition, and their issues.
        final String delivery = "/delivery/v1.0/";
        s.route(delivery + "getBookClassify", call -> {
            JsonObject answer = ok(null);
            answer.add("data", seed.get("subscribeClassify"));
            return answer;
        });
        s.route(delivery + "getSubscribeBook", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement b : seed.getAsJsonArray("subscribeBooks")) {
                JsonObject book = b.getAsJsonObject();
                if (matches(call, book, "grade", "grade") && matches(call, book, "subject", "subject")
                        && matches(call, book, "edition", "edition")) {
                    JsonObject row = book.deepCopy();
                    row.remove("issues");
                    row.addProperty("serialId", st.getAsJsonArray("subscribed").contains(book.get("bookId")) ? 1 : 0);
                    rows.add(row);
                }
            }
            int size = Math.max(1, call.intParam("rows", 12));
            JsonObject data = new JsonObject();
            data.addProperty("maxPage", (rows.size() + size - 1) / size);
            data.add("rows", page(rows, call.intParam("page", 1) - 1, size));
            JsonObject answer = ok(null);
            answer.add("data", data);
            return answer;
        });
        s.route(delivery + "subscribe", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray subscribed = st.getAsJsonArray("subscribed");
            for (String id : split(call.param("bookId", ""))) {
                if (find(seed.getAsJsonArray("subscribeBooks"), "bookId", id) == null) {
                    return LocalServer.error("没有这本课本");
                }
                JsonPrimitive book = new JsonPrimitive(Integer.parseInt(id));
                if (!subscribed.remove(book)) {
                    subscribed.add(book);
                }
            }
            return ok("订阅已更新");
        });
        s.route(delivery + "getAlreadySubscribe", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : st.getAsJsonArray("subscribed")) {
                JsonObject book = find(seed.getAsJsonArray("subscribeBooks"), "bookId", id.getAsString());
                JsonArray issues = book.getAsJsonArray("issues");
                JsonObject latest = issues.get(issues.size() - 1).getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"bookId", "editionName", "gradeName", "subjectName", "volumeName"}) {
                    item.add(key, book.get(key));
                }
                item.add("serialImage", book.get("bookImg"));
                for (String key : new String[]{"serialNumber", "serialYear", "serialName", "publishDate"}) {
                    item.add(key, latest.get(key));
                }
                item.addProperty("isNew", 1);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("asList", list);
            JsonObject answer = ok(null);
            answer.add("data", data);
            return answer;
        });
        s.route(delivery + "getBookChapters", call -> {
            JsonObject st = state(s, seed, call);
            if (st == null) {
                return LocalServer.error("请先登录");
            }
            String bookId = call.param("bookId", "");
            JsonObject data = new JsonObject();
            JsonArray chapters = new JsonArray();
            data.add("chapterList", chapters);
            JsonObject answer = ok(null);
            answer.add("data", data);
            if (!st.getAsJsonArray("subscribed").contains(new JsonPrimitive(Integer.parseInt(bookId)))) {
                answer.addProperty("message", "订阅后才能阅读");
                return answer;
            }
            JsonObject book = find(seed.getAsJsonArray("subscribeBooks"), "bookId", bookId);
            JsonObject issue = find(book.getAsJsonArray("issues"), "serialNumber", call.param("serialNumber", ""));
            if (issue == null || !call.param("serialYear", "").equals(str(issue, "serialYear"))) {
                answer.addProperty("message", "这一期还没有发布");
                return answer;
            }
            for (JsonElement c : issue.getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject().deepCopy();
                chapter.addProperty("paperURL", webPage(s, call, "paper/" + bookId + "/" + str(issue, "serialNumber") + "/"
                        + chapters.size(), str(chapter, "chapterName"), java.util.Collections.singletonList(str(book, "subjectName")
                        + " " + str(book, "gradeName") + str(book, "volumeName") + " " + str(issue, "serialName"))));
                chapters.add(chapter);
            }
            return answer;
        });

        // The textbooks' editions, chapters and micro-lessons: the books are BooksRoutes' textbooks (seed/books.json,
        // which also keeps the user's shelf); their chapters are kept here by book id.
        final String bookstore = API + "bookstore/v2.0/";
        final JsonObject books = LocalServer.seed("books").getAsJsonObject();
        s.route(bookstore + "searchTeachingEditions", call -> {
            JsonArray editions = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement b : books.getAsJsonArray("books")) {
                JsonObject book = b.getAsJsonObject();
                if ("textbook".equals(str(book, "kind")) && matches(call, book, "grade", "grade")
                        && matches(call, book, "subject", "subject") && seen.add(str(book, "edition"))) {
                    JsonObject edition = new JsonObject();
                    edition.add("edition", book.get("edition"));
                    edition.add("editionName", find(books.getAsJsonArray("editions"), "edition", str(book, "edition")).get("editionName"));
                    editions.add(edition);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", "");
            group.add("subList", editions);
            JsonArray list = new JsonArray();
            list.add(group);
            JsonObject answer = ok(null);
            answer.add("editionList", list);
            return answer;
        });
        s.route(bookstore + "searchChapterByBookId", call -> {
            JsonObject book = seed.getAsJsonObject("tmChapters").getAsJsonObject(call.param("bookId", ""));
            if (book == null) {
                return LocalServer.error("没有这本课本");
            }
            JsonObject result = new JsonObject();
            result.add("type", book.get("type"));
            result.add("chapterList", book.get("chapters"));
            JsonObject answer = ok(null);
            answer.add("result", result);
            return answer;
        });
        s.route(bookstore + "searchWeikeByPartId", call -> {
            JsonElement videos = seed.getAsJsonObject("weike").get(call.param("partId", ""));
            JsonObject result = new JsonObject();
            result.add("knowledgeVideoList", videos == null ? new JsonArray() : videos);
            JsonObject answer = ok(videos == null ? "这一课还没有微课" : null);
            answer.add("result", result);
            return answer;
        });
    }

    /** The user's wrong questions of a subject (newest first), within [START, END] days when given. */
    private static JsonArray wrongIn(JsonObject st, String subjectId, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("wrong")) {
            JsonObject quest = e.getAsJsonObject();
            String day = str(quest, "time").substring(0, 10);
            if (subjectId.equals(str(quest, "subjectId")) && (start.isEmpty() || day.compareTo(day(start)) >= 0)
                    && (end.isEmpty() || day.compareTo(day(end)) <= 0)) {
                rows.add(quest);
            }
        }
        rows.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** "2024-5-3" or "2024-05-03" as "2024-05-03". */
    private static String day(String date) {
        String[] parts = date.trim().split("-");
        return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static boolean isVip(JsonObject user) {
        return "1".equals(str(user, "vip"));
    }

    /** A class as the app reads it, with the user's membership (status) and the members counted. */
    private static JsonObject classOf(LocalServer s, JsonObject st, JsonObject c) {
        JsonObject out = c.deepCopy();
        boolean member = st.getAsJsonArray("classes").contains(c.get("classId"));
        int joined = 0;
        for (Object other : s.<Map<String, JsonObject>>store("accountStates", ConcurrentHashMap::new).values()) {
            joined += ((JsonObject) other).getAsJsonArray("classes").contains(c.get("classId")) ? 1 : 0;
        }
        out.addProperty("status", member ? 1 : 0);
        out.addProperty("count", c.get("count").getAsInt() + joined);
        return out;
    }

    private static List<String> weeklyLines(JsonObject seed, String classId, JsonObject record) {
        List<String> lines = new ArrayList<>();
        JsonElement weekly = seed.getAsJsonObject("weekly").get(classId + ":" + str(record, "partition") + ":" + str(record, "serial"));
        if (weekly != null) {
            for (JsonElement subject : weekly.getAsJsonObject().getAsJsonArray("list")) {
                lines.add(str(subject.getAsJsonObject(), "subjectName"));
            }
        }
        return lines;
    }

    /** True when the call's PARAM is missing or negative (any), or equals the book's KEY. */
    private static boolean matches(LocalServer.Call call, JsonObject book, String param, String key) {
        int wanted = call.intParam(param, -1);
        return wanted < 0 || wanted == book.get(key).getAsInt();
    }

    /** Keeps a generated document and answers with its address, as the download screen reads it. */
    private static JsonObject exportFile(LocalServer s, LocalServer.Call call, String doc) {
        JsonObject answer = ok("导出成功");
        answer.addProperty("result", file(s, call, "export/" + s.nextId(), "text/plain", doc));
        return answer;
    }

    /** Keeps a text under KEY and answers its address on this server. */
    static String file(LocalServer s, LocalServer.Call call, String key, String type, String text) {
        s.<Map<String, LocalServer.Reply>>store("files", ConcurrentHashMap::new).put(key,
                new LocalServer.Reply(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)));
        return s.url() + "/" + call.host + "/files/" + key;
    }

    /** A plain web page with a title and one paragraph per line. */
    static String webPage(LocalServer s, LocalServer.Call call, String key, String title, List<String> lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        return file(s, call, key, "text/html", html.append("</body></html>").toString());
    }

    /**
     * Whether the caller's wrong-question book holds the question DXH, or without one the
     * photographed question PHOTO_ID (for the other areas' answers).
     */
    static boolean inWrongBook(LocalServer s, LocalServer.Call call, String dxh, String photoId) {
        JsonObject st = state(s, seed(s), call);
        return st != null && (dxh.isEmpty() ? find(st.getAsJsonArray("wrong"), "photographId", photoId)
                : find(st.getAsJsonArray("wrong"), "dxh", dxh)) != null;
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
                for (JsonElement quest : st.getAsJsonArray("wrong")) {
                    long days = quest.getAsJsonObject().remove("daysAgo").getAsLong();
                    quest.getAsJsonObject().addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new java.util.Date(System.currentTimeMillis() - days * 86400000L)));
                }
                st.add("exports", new JsonArray());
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
