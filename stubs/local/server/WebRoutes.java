package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The web pages and calls of the web views, the photo search and the teacher questions: the
 * coaching page of a question (its answer shown only where the user may see it), the pages the
 * browsers open, the photo search (a picture is matched against the pictures of the question bank
 * by its average hash; the older form's searches are kept by sid), a typed question code, homework
 * photos, and questions asked of a teacher (listed until answered). Question bank, books, pages and
 * the daily question limit come from seed/web.json; uploads are kept per user.
 */
public final class WebRoutes {

    /** Bank pictures whose hash lies within this many bits of a photo's are its matches. */
    static final int MAX_DISTANCE = 10;

    private final LocalServer server;
    private final JsonObject seed;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The older photo search's answers by their sid. */
    private final Map<String, JsonObject> searches = new ConcurrentHashMap<>();
    private final List<JsonObject> archives = new CopyOnWriteArrayList<>();
    private final List<JsonObject> teacherQuestions = new CopyOnWriteArrayList<>();

    private WebRoutes(LocalServer server) {
        this.server = server;
        this.seed = LocalServer.seed("web").getAsJsonObject();
    }

    public static void install(LocalServer s) {
        WebRoutes web = s.store("web", () -> new WebRoutes(s));
        s.route("/GuidanceLearn/openDxh/v2.0/coachingInfo", web::coachingPage);
        s.route("/LFT-GuidanceLearn/openDxh/v2.0/coachingInfo", web::coachingPage);
        s.route("/LFT-GuidanceLearn/photograph/v2.0/coaching", web::coaching);
        s.route("/LFT-GuidanceLearn/photograph/v2.0/getCoachingData", web::coachingData);
        s.route("/LFT-GuidanceLearn/photograph/v2.0/getAuth", web::auth);
        s.route("/LFT-GuidanceLearn/photograph/v2.0/saveQuestion", web::saveQuestion);
        s.route("/LFT-GuidanceLearn/homework/v2.0/photograph", web::homeworkPhoto);
        s.route("/LFT-GuidanceLearn/quest/v2.0/getBookInfoByDxh", web::bookInfo);
        s.route("/LFT-GuidanceLearn/quest/v2.0/dxhSearchFeedback", web::searchFeedback);
        s.route("/LFT-GuidanceLearn/bookcontent/v2.0/createOrder", web::bookOrder);
        s.route("/LFT-GuidanceLearn/quest/v2.0/selectDXH", web::questMenu);
        s.route("/LFT-GuidanceLearn/quest/v2.0/submitCorrection", web::correction);
        s.route("/LFT-GuidanceLearn/quest/v2.0/openQuestion", web::openQuestion);
        s.route("/LFT-GuidanceLearn/quest/v2.0/openQuestionBySid", web::searchBySid);
        s.route("/LFT-GuidanceLearn/photograph/v2.0/messageList", web::teacherAnswers);
        s.route("/search.json", web::searchService);
        s.routePrefix("/web/images/", web::image);
        s.routePrefix("/web/media/", call -> new LocalServer.Reply(200, "audio/wav", tone(3)));
        for (Map.Entry<String, JsonElement> page : web.seed.getAsJsonObject("pages").entrySet()) {
            s.route(page.getKey(), call -> html(page.getValue().getAsJsonObject().get("title").getAsString(),
                    page.getValue().getAsJsonObject().get("body").getAsString(), null));
        }
    }

    // ---- pages ----

    /** The coaching page of ?dxh= for the calling user; its data goes to the app by setQuestData. */
    private Object coachingPage(LocalServer.Call call) {
        JsonObject user = call.user();
        JsonObject quest = question(call.param("dxh"));
        JsonObject data = new JsonObject();
        data.addProperty("success", user != null);
        if (user == null) {
            data.addProperty("errorcode", 100);
            data.addProperty("message", "请重新登录");
            return html("导学号", "<p>请重新登录</p>", data);
        }
        if (quest == null) {
            data.addProperty("errorcode", 2001);
            data.addProperty("message", "没有找到这个导学号");
            return html("导学号", "<p>没有找到这个导学号</p>", data);
        }
        JsonObject book = book(quest.get("bookId").getAsInt());
        boolean open = mayOpen(user, quest);
        data.addProperty("errorcode", 0);
        data.addProperty("type", 0);
        data.addProperty("permissions", open ? 1 : 0);
        data.addProperty("bookId", quest.get("bookId").getAsInt());
        data.addProperty("bookName", book.get("name").getAsString());
        data.addProperty("price", book.get("price").getAsDouble());
        data.addProperty("sid", quest.get("dxh").getAsString());
        StringBuilder body = new StringBuilder();
        body.append("<h3>").append(quest.get("title").getAsString()).append("</h3>")
                .append("<div class=\"quest\">").append(quest.get("content").getAsString()).append("</div>");
        if (open) {
            body.append("<div class=\"answer\">").append(quest.get("answer").getAsString()).append("</div>");
            if (quest.has("voice")) {
                body.append("<button onclick='window.androiddaoxuehao.openMediaPlayer(")
                        .append(LocalServer.GSON.toJson(media("audio", quest, server.url() + "/oss.example" + quest.get("voice").getAsString())))
                        .append(")'>听讲解</button>");
            }
        } else {
            body.append("<div class=\"locked\">购买《").append(book.get("name").getAsString())
                    .append("》后查看答案 <button onclick=\"window.androiddaoxuehao.buyBook(")
                    .append(quest.get("bookId").getAsInt()).append(")\">解锁</button></div>");
        }
        return html(quest.get("title").getAsString(), body.toString(), data);
    }

    private static String media(String type, JsonObject quest, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("title", quest.get("title").getAsString());
        m.addProperty("normal", url);
        return m.toString();
    }

    /**
     * An HTML page; with data, a script hands it to the app (setQuestData) as the page loads, and
     * the functions the app calls on the page (daoxuehaojs.*) are there.
     */
    static LocalServer.Reply html(String title, String body, JsonObject data) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"description\" content=\"").append(title).append("\"><title>")
                .append(title).append("</title></head><body>").append(body);
        if (data != null) {
            page.append("<script id=\"quest-data\" type=\"application/json\">").append(data).append("</script>")
                    .append("<script>var daoxuehaojs={showQuest:function(){document.body.className='shown';},")
                    .append("openAnswer:function(){location.reload();},getDXHResultPageType:function(t){},")
                    .append("dxhFeedBackSuccess:function(){},getDaoXueKeInfo:function(i){},")
                    .append("getQuestionTypePlayInfo:function(i){}};")
                    .append("window.androiddaoxuehao.setQuestData(document.getElementById('quest-data').textContent);")
                    .append("</script>");
        }
        page.append("</body></html>");
        return new LocalServer.Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object image(LocalServer.Call call) {
        byte[] bytes = images.get(call.path.substring("/web/images/".length()));
        if (bytes == null) {
            return LocalServer.Reply.status(404, LocalServer.error("no such image"));
        }
        return new LocalServer.Reply(200, "image/jpeg", bytes);
    }

    /** A voice explanation: SECONDS of a 440 Hz tone as 8 kHz 8-bit mono WAV. */
    static byte[] tone(int seconds) {
        int samples = 8000 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    // ---- photo search ----

    /** A snapped question: kept at the head of the user's photo history, with the bank questions its picture matches. */
    private Object coaching(LocalServer.Call call) {
        JsonObject st = AccountRoutes.state(server, AccountRoutes.seed(server), call);
        if (st == null) {
            return LocalServer.error("请先登录");
        }
        byte[] photo = call.files.get("image");
        List<String> matches = photo == null ? null : search(photo);
        if (matches == null) {
            return LocalServer.error("图片无法识别，请重新拍照");
        }
        int id = server.nextId();
        JsonObject snap = new JsonObject();
        snap.addProperty("id", id);
        snap.addProperty("questImage", keepImage(call, id, photo));
        snap.addProperty("time", AccountRoutes.now());
        snap.add("url", snap.get("questImage"));
        snap.addProperty("success", !matches.isEmpty());
        snap.add("matches", LocalServer.GSON.toJsonTree(matches));
        JsonArray history = new JsonArray();
        history.add(snap);
        history.addAll(st.getAsJsonArray("photoHistory"));
        st.add("photoHistory", history);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.add("url", snap.get("url"));
        if (!matches.isEmpty()) {
            result.addProperty("dxh", matches.get(0));
        }
        return ok(result);
    }

    /** A record of the caller's photo history (seed records and the searches above) with its matches. */
    private Object coachingData(LocalServer.Call call) {
        JsonObject st = AccountRoutes.state(server, AccountRoutes.seed(server), call);
        JsonObject snap = st == null ? null
                : AccountRoutes.find(st.getAsJsonArray("photoHistory"), "id", call.param("id", ""));
        if (snap == null) {
            return LocalServer.error("没有这条拍题记录");
        }
        JsonObject result = new JsonObject();
        result.add("image", snap.get("questImage"));
        result.addProperty("photoStatus", 0);
        JsonArray found = new JsonArray();
        for (JsonElement dxh : snap.has("matches") ? snap.getAsJsonArray("matches") : new JsonArray()) {
            JsonObject r = new JsonObject();
            r.addProperty("dxh", dxh.getAsString());
            found.add(r);
        }
        result.add("searchResult", found);
        result.addProperty("description", found.size() == 0 ? "没有找到相似的题目" : "找到" + found.size() + "道相似题");
        return ok(result);
    }

    /** Bank questions whose picture is near the photo's, nearest first; null if it is no image. */
    List<String> search(byte[] photo) {
        long hash;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
            if (image == null) {
                return null;
            }
            hash = averageHash(image);
        } catch (java.io.IOException e) {
            return null;
        }
        List<long[]> near = new ArrayList<>();
        JsonArray bank = seed.getAsJsonArray("bank");
        for (int i = 0; i < bank.size(); i++) {
            long picture = Long.parseUnsignedLong(bank.get(i).getAsJsonObject().get("picture").getAsString(), 16);
            int distance = Long.bitCount(picture ^ hash);
            if (distance <= MAX_DISTANCE) {
                near.add(new long[]{distance, i});
            }
        }
        near.sort((a, b) -> Long.compare(a[0], b[0]));
        List<String> dxhs = new ArrayList<>();
        for (long[] n : near) {
            dxhs.add(bank.get((int) n[1]).getAsJsonObject().get("dxh").getAsString());
        }
        return dxhs;
    }

    /** 8x8 grey means: bit i (row by row, first bit highest) set where that cell is above the mean. */
    static long averageHash(BufferedImage image) {
        double[] cells = new double[64];
        int w = image.getWidth();
        int h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                cells[(y * 8 / h) * 8 + x * 8 / w] += grey;
            }
        }
        double mean = 0;
        for (double c : cells) {
            mean += c / 64;
        }
        long hash = 0;
        for (double c : cells) {
            hash = (hash << 1) | (c > mean ? 1 : 0);
        }
        return hash;
    }

    private String keepImage(LocalServer.Call call, int id, byte[] photo) {
        images.put(id + ".jpg", photo);
        return server.url() + "/" + call.host + "/web/images/" + id + ".jpg";
    }

    /** The older photo search (SnapResultActivityExt): status "0" with the matches, else a reason. */
    private Object searchService(LocalServer.Call call) {
        byte[] photo = call.files.get("image");
        List<String> matches = photo == null ? null : search(photo);
        JsonObject answer = new JsonObject();
        if (matches == null || matches.isEmpty()) {
            answer.addProperty("status", "1");
            answer.addProperty("message", matches == null ? "图片无法识别" : "没有找到相似的题目");
            return answer;
        }
        String sid = String.valueOf(server.nextId());
        answer.addProperty("status", "0");
        answer.addProperty("sid", sid);
        JsonArray list = new JsonArray();
        for (String dxh : matches) {
            JsonObject q = question(dxh);
            JsonObject item = new JsonObject();
            item.addProperty("dxh", dxh);
            item.addProperty("title", q.get("title").getAsString());
            item.addProperty("content", q.get("content").getAsString());
            list.add(item);
        }
        answer.add("list", list);
        searches.put(sid, answer);
        return answer;
    }

    /** The older photo search kept under ?sid=, as the result screen shows it again. */
    private Object searchBySid(LocalServer.Call call) {
        JsonObject search = searches.get(call.param("sid", ""));
        return search != null ? search : LocalServer.error("没有这次拍照搜题的记录");
    }

    // ---- homework photos ----

    /** A homework photo: kept as the user's archive, with its questions and classmates' photos of them. */
    private Object homeworkPhoto(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        byte[] photo = call.files.get("image");
        List<String> matches = photo == null ? null : search(photo);
        if (matches == null) {
            return LocalServer.error("图片无法识别，请重新拍照");
        }
        int id = server.nextId();
        JsonObject archive = new JsonObject();
        archive.addProperty("id", id);
        archive.addProperty("userId", user.get("id").getAsInt());
        archive.addProperty("image", keepImage(call, id, photo));
        archive.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        archive.add("matches", LocalServer.GSON.toJsonTree(matches));
        JsonArray recommend = new JsonArray();
        for (JsonObject other : archives) {
            if (other.get("userId").getAsInt() != user.get("id").getAsInt() && shares(other, matches)) {
                recommend.add(other);
            }
        }
        archives.add(archive);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("image", archive.get("image").getAsString());
        result.addProperty("time", archive.get("createDate").getAsString());
        if (matches.isEmpty()) {
            result.addProperty("feedback", "没有识别出作业里的题目，请对准作业重新拍照");
        }
        JsonArray quests = new JsonArray();
        int num = 1;
        for (String dxh : matches) {
            JsonObject q = question(dxh);
            JsonObject item = new JsonObject();
            item.addProperty("dxh", dxh);
            item.addProperty("questNum", String.valueOf(num++));
            item.addProperty("practiceUrl", q.has("practiceUrl") ? server.url() + "/oss.example" + q.get("practiceUrl").getAsString() : "");
            quests.add(item);
        }
        result.add("questList", quests);
        result.add("recommend", recommend);
        return ok(result);
    }

    private static boolean shares(JsonObject archive, List<String> dxhs) {
        for (JsonElement dxh : archive.getAsJsonArray("matches")) {
            if (dxhs.contains(dxh.getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- questions to a teacher ----

    /** auth 0: may ask; 1: today's questions used up (isShow 0 offers the card); 2: not allowed. */
    private Object auth(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        int asked = askedToday(user);
        int limit = seed.get("askLimit").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("auth", asked < limit ? 0 : 1);
        result.addProperty("isShow", "1".equals(user.get("vip").getAsString()) ? 1 : 0);
        JsonObject answer = ok(result);
        if (asked >= limit) {
            answer.addProperty("message", "今天已经求助" + asked + "次，明天再来吧");
        }
        return answer;
    }

    private Object saveQuestion(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        String school = call.param("section");
        String grade = call.param("grade");
        String subject = call.param("subject");
        boolean hasImage = call.files.containsKey("image") || !call.param("imageUrl", "").isEmpty();
        if (school == null || school.isEmpty() || grade == null || grade.isEmpty() || subject == null
                || subject.isEmpty() || !hasImage) {
            return LocalServer.error("请填写完整的学段、年级、科目和题目图片");
        }
        if (askedToday(user) >= seed.get("askLimit").getAsInt()) {
            return LocalServer.error("今天的求助次数已用完");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", server.nextId());
        q.addProperty("phone", user.get("phone").getAsString());
        q.addProperty("day", today());
        q.addProperty("section", school);
        q.addProperty("grade", grade);
        q.addProperty("subject", subject);
        q.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        byte[] photo = call.files.get("image");
        q.addProperty("image", photo != null ? keepImage(call, q.get("id").getAsInt(), photo) : call.param("imageUrl"));
        q.addProperty("url", AccountRoutes.webPage(server, call, "teacher/" + q.get("id"), grade + subject,
                java.util.Collections.singletonList("老师会在24小时内解答")));
        teacherQuestions.add(q);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", grade + subject + "老师会在24小时内解答，请留意消息");
        return answer;
    }

    /** The user's questions to a teacher, newest first, a page at a time; status 0: not yet answered. */
    private Object teacherAnswers(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : teacherQuestions) {
            if (q.get("phone").getAsString().equals(user.get("phone").getAsString())) {
                mine.add(0, q);
            }
        }
        int rows = Math.max(1, call.intParam("rows", 12));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            JsonObject q = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("title", q.get("grade").getAsString() + q.get("subject").getAsString() + " 等待老师解答");
            row.add("finishDate", q.get("time"));
            row.add("image", q.get("image"));
            row.addProperty("status", 0);
            row.add("url", q.get("url"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("maxPage", (mine.size() + rows - 1) / rows);
        answer.add("rows", list);
        return answer;
    }

    private int askedToday(JsonObject user) {
        int n = 0;
        for (JsonObject q : teacherQuestions) {
            if (q.get("phone").getAsString().equals(user.get("phone").getAsString()) && today().equals(q.get("day").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    // ---- the answer page's calls ----

    private Object bookInfo(LocalServer.Call call) {
        JsonObject user = call.user();
        JsonObject quest = question(call.param("dxh"));
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        if (quest == null) {
            return LocalServer.error("没有找到这个导学号");
        }
        int bookId = quest.get("bookId").getAsInt();
        JsonObject book = book(bookId).deepCopy();
        book.addProperty("id", bookId);
        book.addProperty("permissions", mayOpen(user, quest) ? 1 : 0);
        book.addProperty("buyStatus", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("book", book);
        return answer;
    }

    /** A typed or scanned code: the bank's question (dxhMode 1) with its book, or errorcode 2001. */
    private Object openQuestion(LocalServer.Call call) {
        JsonObject user = call.user();
        JsonObject quest = question(call.param("dxh"));
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        if (quest == null) {
            JsonObject error = LocalServer.error("没有找到这个导学号");
            error.addProperty("errorcode", 2001);
            return error;
        }
        JsonObject book = book(quest.get("bookId").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("errorcode", 0);
        answer.addProperty("dxhMode", 1);
        answer.addProperty("type", 0);
        answer.add("dxh", quest.get("dxh"));
        answer.addProperty("permissions", mayOpen(user, quest) ? 1 : 0);
        answer.add("bookId", quest.get("bookId"));
        answer.add("bookName", book.get("name"));
        answer.add("gradeName", book.get("grade"));
        answer.add("subjectName", book.get("subject"));
        answer.add("price", book.get("price"));
        return answer;
    }

    /** An order for the book of the page (kept unpaid with the other orders, "pay.orders"). */
    private Object bookOrder(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        JsonObject book = book(call.intParam("bookId", -1));
        if (book == null) {
            return LocalServer.error("没有这本书");
        }
        JsonObject order = new JsonObject();
        order.addProperty("busTradeNo", String.valueOf(System.currentTimeMillis() % 100000000L * 100 + server.nextId() % 100));
        order.addProperty("projectName", "dxh-user-book");
        order.addProperty("subject", book.get("name").getAsString());
        order.addProperty("body", "解锁《" + book.get("name").getAsString() + "》全部答案");
        order.addProperty("price", book.get("price").getAsString());
        JsonObject bookInfo = new JsonObject();
        bookInfo.addProperty("id", call.intParam("bookId", -1));
        bookInfo.add("name", book.get("name"));
        bookInfo.add("gradeName", book.get("grade"));
        bookInfo.add("subjectName", book.get("subject"));
        bookInfo.add("subject", book.get("subjectId"));
        bookInfo.add("price", book.get("price"));
        bookInfo.add("year", book.get("year"));
        bookInfo.add("editionName", book.get("edition"));
        bookInfo.addProperty("image", server.url() + "/oss.studyhub.example" + book.get("image").getAsString());
        order.add("bookInfo", bookInfo);
        order.addProperty("user", user.get("phone").getAsString());
        order.addProperty("status", "unpaid");
        server.<Map<String, JsonObject>>store("pay.orders", ConcurrentHashMap::new).put(order.get("busTradeNo").getAsString(), order);
        JsonObject answer = order.deepCopy();
        answer.remove("user");
        answer.remove("status");
        answer.addProperty("success", true);
        return answer;
    }

    /**
     * The answer page's menu for ?dxh=: correction choices, and whether the question is in the
     * user's favourites and wrong-question book (kept by those calls' routes, if installed).
     */
    private Object questMenu(LocalServer.Call call) {
        JsonObject user = call.user();
        JsonObject quest = question(call.param("dxh"));
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        if (quest == null) {
            return LocalServer.error("没有找到这个导学号");
        }
        String dxh = quest.get("dxh").getAsString();
        JsonObject account = server.<Map<String, JsonObject>>store("accountStates", ConcurrentHashMap::new).get(user.get("id").getAsString());
        boolean favorite = false;
        if (account != null && account.has("favorites")) {
            for (JsonElement f : account.getAsJsonArray("favorites")) {
                favorite |= dxh.equals(f.getAsJsonObject().get("dxh").getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("dxh", dxh);
        answer.addProperty("sid", dxh);
        answer.addProperty("userId", user.get("id").getAsString());
        answer.addProperty("subject", book(quest.get("bookId").getAsInt()).get("subject").getAsString());
        answer.addProperty("favoritesState", favorite ? 1 : 0);
        answer.addProperty("wrongQuestState", AccountRoutes.inWrongBook(server, call, dxh, "") ? 1 : 0);
        answer.addProperty("shareState", 0);
        answer.addProperty("showPhotoState", -1);
        answer.add("errorCorrection", seed.get("corrections"));
        return answer;
    }

    private Object correction(LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return LocalServer.error("请先登录");
        }
        int option = call.intParam("optionId", -1);
        String name = null;
        for (JsonElement c : seed.getAsJsonArray("corrections")) {
            if (c.getAsJsonObject().get("id").getAsInt() == option) {
                name = c.getAsJsonObject().get("name").getAsString();
            }
        }
        if (question(call.param("dxh")) == null || name == null) {
            return LocalServer.error("请选择本题存在的问题");
        }
        server.log("correction for " + call.param("dxh") + " from " + user.get("phone").getAsString() + ": " + name);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "感谢您的反馈，您的努力让我们做得更好！");
        return answer;
    }

    private Object searchFeedback(LocalServer.Call call) {
        if (call.user() == null) {
            return LocalServer.error("请先登录");
        }
        String dxh = call.param("dxh", "");
        server.log("search feedback for " + dxh + ": " + call.param("message", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", !dxh.isEmpty());
        answer.addProperty("message", dxh.isEmpty() ? "导学号为空" : "反馈成功");
        return answer;
    }

    // ---- bank ----

    /** Free questions are open to everyone, the others to members (vip "1") and to buyers of their book. */
    private boolean mayOpen(JsonObject user, JsonObject quest) {
        Set<Integer> bought = server.<Map<String, Set<Integer>>>store("books.bought", ConcurrentHashMap::new)
                .get(user.get("phone").getAsString());
        return quest.has("free") && quest.get("free").getAsBoolean()
                || user.has("vip") && "1".equals(user.get("vip").getAsString())
                || bought != null && bought.contains(quest.get("bookId").getAsInt());
    }

    private JsonObject question(String dxh) {
        if (dxh == null) {
            return null;
        }
        for (JsonElement q : seed.getAsJsonArray("bank")) {
            if (dxh.equals(q.getAsJsonObject().get("dxh").getAsString())) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject book(int id) {
        return seed.getAsJsonObject("books").getAsJsonObject(String.valueOf(id));
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", result);
        return answer;
    }
}
