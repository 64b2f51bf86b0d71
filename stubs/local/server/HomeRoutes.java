package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home area's calls on the app server stand-in: the main tab (popups, client switches, member
 * info, app list, update check, device report), the study analysis (archives, trend, students,
 * classmates, check-up booking with unpaid orders, reports, knowledge status, unsolved questions,
 * dynamics), the news (list, praise, comments and replies, notices, publishers) and the
 * question-type dictionary. Content comes from seed/home.json; what the app tells the server
 * (deleted archives, orders, comments, praises, shown popups) is kept in its stores.
 */
public final class HomeRoutes {

    private static final String API = "/LFT-GuidanceLearn/";
    /** Newest first: the releases the update check compares with; a test may publish one. */
    public static final String RELEASES = "home.releases";

    private HomeRoutes() {
    }

    public static void install(LocalServer s) {
        JsonObject seed = s.localSeed("home").getAsJsonObject();
        // Service-centre staff who manage students sign in with role 3.
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("managers").entrySet()) {
            s.addUser(m.getKey()).addProperty("role", 3);
        }
        Map<String, JsonArray> archives = s.store("home.archives", ConcurrentHashMap::new);
        for (Map.Entry<String, JsonElement> a : seed.getAsJsonObject("archives").entrySet()) {
            archives.put(a.getKey(), a.getValue().getAsJsonArray().deepCopy());
        }
        List<JsonObject> releases = s.store(RELEASES, ArrayList::new);
        for (JsonElement r : seed.getAsJsonArray("releases")) {
            releases.add(r.getAsJsonObject());
        }
        mainTab(s, seed);
        analysis(s, seed);
        news(s, seed);
        dict(s, seed);
    }

    // ---- main tab --------------------------------------------------------------------------

    private static void mainTab(LocalServer s, JsonObject seed) {
        Map<String, List<Integer>> shown = s.store("home.popupsShown", ConcurrentHashMap::new);
        s.route(API + "homepage/v2.0/getPopup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            // Each popup goes to a user once.
            List<Integer> seen = shown.computeIfAbsent(user.get("phone").getAsString(), k -> new ArrayList<>());
            JsonArray list = new JsonArray();
            JsonArray popups = seed.getAsJsonArray("popups");
            for (int i = 0; i < popups.size(); i++) {
                if (!seen.contains(i)) {
                    seen.add(i);
                    list.add(popups.get(i));
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return ok("result", result);
        });
        s.route(API + "dxh/v2.0/switch", call -> {
            JsonObject o = seed.getAsJsonObject("switch").deepCopy();
            o.addProperty("success", true);
            return o;
        });
        s.route(API + "dxh/v2.0/appList", call -> ok("list", seed.get("appList")));
        s.routePrefix("/lftresource/dxh/vipService/", call -> ok("result", seed.get("vipService")));
        // the popups', apps', centre's, homework, press and news pictures: the placeholder picture
        for (String folder : new String[]{"home/", "app/", "homework/", "press/", "news/"}) {
            s.routePrefix("/lftresource/" + folder, BooksRoutes.PICTURE);
        }
        // a release's package
        s.routePrefix("/lftresource/app/turn-", call -> {
            List<JsonObject> releases = s.store(RELEASES, ArrayList::new);
            synchronized (releases) {
                for (JsonObject r : releases) {
                    if (r.get("url").getAsString().endsWith(call.path)) {
                        return new LocalServer.Reply(200, "application/vnd.android.package-archive", releasePackage(r));
                    }
                }
            }
            return LocalServer.Reply.status(404, LocalServer.error("没有这个版本"));
        });
        s.route(API + "uservip/v2.0/getUserVip", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            boolean vip = "1".equals(user.get("vip").getAsString());
            JsonObject o = ok();
            o.addProperty("isvip", vip ? 1 : 0);
            o.addProperty("level", vip ? 1 : 0);
            o.addProperty("isAllowRenewal", 1);
            // A VIP card (PayRoutes) sets the user's own end date.
            o.addProperty("vipDesc", !vip ? "" : user.has("vipUntil")
                    ? "会员有效期至" + user.get("vipUntil").getAsString() : seed.get("vipDesc").getAsString());
            return o;
        });
        s.route(API + "checkUpdate/v2.0/android", call -> {
            int version = call.intParam("versionCode", 0);
            List<JsonObject> releases = s.store(RELEASES, ArrayList::new);
            JsonObject newest = null;
            boolean force = false;
            synchronized (releases) {
                for (JsonObject r : releases) {
                    if (r.get("versionCode").getAsInt() > version) {
                        if (newest == null || r.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                            newest = r;
                        }
                        // A forced release that this version skipped must still be installed.
                        force |= r.get("force").getAsBoolean();
                    }
                }
            }
            JsonObject o = ok();
            o.addProperty("update", newest != null);
            o.addProperty("forceUpdate", force);
            o.addProperty("hasPatch", false);
            if (newest != null) {
                o.addProperty("versionName", newest.get("versionName").getAsString());
                o.addProperty("versionInfo", newest.get("versionName").getAsString());
                o.addProperty("info", newest.get("info").getAsString());
                o.addProperty("url", newest.get("url").getAsString());
                StringBuilder md5 = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(releasePackage(newest))) {
                    md5.append(String.format("%02x", b));
                }
                o.addProperty("md5", md5.toString());
                o.addProperty("size", newest.get("size").getAsString());
            }
            return o;
        });
        s.route(API + "user/v2.0/updateUserEquipment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            user.addProperty("equipment", call.param("equipment", ""));
            return ok();
        });
    }

    // ---- study analysis ----------------------------------------------------------------------

    private static void analysis(LocalServer s, JsonObject seed) {
        Map<String, JsonArray> archives = s.store("home.archives", ConcurrentHashMap::new);
        // Check-up orders are kept with the pay server's orders (PayRoutes), by busTradeNo.
        Map<String, JsonObject> orders = s.store("pay.orders", ConcurrentHashMap::new);

        s.route(API + "homework/v2.0/archives", call -> {
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray own = archives.getOrDefault(phone, new JsonArray());
            JsonArray list = new JsonArray();
            for (JsonElement sub : seed.getAsJsonArray("subjects")) {
                int subject = sub.getAsJsonObject().get("subject").getAsInt();
                JsonObject row = sub.getAsJsonObject().deepCopy();
                row.addProperty("totalPage", pages(own, subject, false));
                row.addProperty("analysisPage", pages(own, subject, true));
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.addProperty("pageNum", own.size());
            result.add("list", list);
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/knowledgePointsTrend", call -> {
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject trend = seed.getAsJsonObject("trend");
            JsonArray result = new JsonArray();
            for (JsonElement sub : seed.getAsJsonArray("subjects")) {
                JsonObject row = sub.getAsJsonObject().deepCopy();
                row.addProperty("docId", "");
                row.addProperty("issueKnowCount", 0);
                row.addProperty("knowMasterRatio", "0%");
                row.addProperty("reserving", 0);
                row.add("latestTrend", new JsonArray());
                if (trend.has(phone)) {
                    for (JsonElement t : trend.getAsJsonArray(phone)) {
                        if (t.getAsJsonObject().get("subject").equals(row.get("subject"))) {
                            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                                row.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                }
                result.add(row);
            }
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/archivesInfo", call -> {
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            int subject = call.intParam("subject", -1);
            int page = call.intParam("page", 1);
            JsonArray own = archives.getOrDefault(phone, new JsonArray());
            List<JsonObject> pages = new ArrayList<>();
            JsonArray subjectList = new JsonArray();
            for (JsonElement sub : seed.getAsJsonArray("subjects")) {
                if (pages(own, sub.getAsJsonObject().get("subject").getAsInt(), false) > 0) {
                    subjectList.add(sub);
                }
            }
            for (JsonElement a : own) {
                if (subject == -1 || a.getAsJsonObject().get("subject").getAsInt() == subject) {
                    pages.add(a.getAsJsonObject());
                }
            }
            JsonObject result = new JsonObject();
            if (page >= 1 && page <= pages.size()) {
                JsonObject a = pages.get(page - 1);
                result = a.deepCopy();
                result.add("serviceCenter", seed.get("serviceCenter"));
                result.add("recommend", classmates(archives, phone, a));
            }
            result.addProperty("page", page);
            result.addProperty("maxPage", pages.size());
            result.addProperty("total", pages.size());
            result.add("subjectList", subjectList);
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/delArchives", call -> {
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray own = archives.getOrDefault(phone, new JsonArray());
            int id = call.intParam("id", -1);
            synchronized (own) {
                for (int i = 0; i < own.size(); i++) {
                    if (own.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        own.remove(i);
                        return ok();
                    }
                }
            }
            return LocalServer.error("档案不存在");
        });

        s.route(API + "homework/v2.0/reference", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            int id = call.intParam("id", -1);
            for (JsonArray list : archives.values()) {
                for (JsonElement a : list) {
                    if (a.getAsJsonObject().get("id").getAsInt() == id) {
                        JsonObject result = a.getAsJsonObject().deepCopy();
                        result.add("serviceCenter", seed.get("serviceCenter"));
                        return ok("result", result);
                    }
                }
            }
            return LocalServer.error("作业不存在");
        });

        s.route(API + "user/v2.0/manageStudentList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String phone = user.get("phone").getAsString();
            if (!phone.equals(call.param("phone")) || !seed.getAsJsonObject("managers").has(phone)) {
                return LocalServer.error("没有管理学生的权限");
            }
            return ok("result", seed.getAsJsonObject("managers").get(phone));
        });

        s.route(API + "user/v2.0/selectStudent", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            String studentPhone = call.param("phone", "");
            if (!manages(seed, user.get("phone").getAsString(), studentPhone)) {
                return LocalServer.error("不是您管理的学生");
            }
            JsonObject student = s.addUser(studentPhone).deepCopy();
            student.remove("token");
            JsonObject vip = new JsonObject();
            vip.addProperty("isvip", "1".equals(student.get("vip").getAsString()) ? 1 : 0);
            student.add("vip", vip);
            student.addProperty("success", true);
            return student;
        });

        s.route(API + "homework/v2.0/appointmentLearningExamination", call -> {
            JsonObject user = call.user();
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject result = new JsonObject();
            result.add("serviceCenter", seed.get("serviceCenter"));
            JsonArray subjects = new JsonArray();
            for (JsonElement sub : seed.getAsJsonArray("subjects")) {
                subjects.add(offer(seed, archives.getOrDefault(phone, new JsonArray()), checkUps(orders, phone),
                        sub.getAsJsonObject(), "1".equals(user.get("vip").getAsString())));
            }
            result.add("subjectList", subjects);
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/learningExaminationPay", call -> {
            JsonObject user = call.user();
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            boolean vip = "1".equals(user.get("vip").getAsString());
            double price = 0;
            JsonArray booked = new JsonArray();
            for (String code : call.param("subjects", "").split(",")) {
                for (JsonElement sub : seed.getAsJsonArray("subjects")) {
                    if (sub.getAsJsonObject().get("subject").getAsString().equals(code.trim())) {
                        JsonObject o = offer(seed, archives.getOrDefault(phone, new JsonArray()), checkUps(orders, phone),
                                sub.getAsJsonObject(), vip);
                        if (o.get("isAppointment").getAsInt() == 1) {
                            price += o.get("price").getAsDouble();
                            booked.add(o);
                        }
                    }
                }
            }
            if (booked.size() == 0) {
                return LocalServer.error("没有要分析的作业");
            }
            price = Math.round(price * 100) / 100.0;
            if (Math.abs(price - number(call.param("price", "0"))) > 0.005) {
                return LocalServer.error("订单金额有误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("busTradeNo", System.currentTimeMillis() * 10 + s.nextId() % 10);
            order.addProperty("price", price);
            order.addProperty("body", "学情体检");
            order.addProperty("subject", "学情体检预约");
            order.addProperty("projectName", "dxh-learning-examination");
            // the payer, as the pay server checks; the student whose pages are booked
            order.add("user", user.get("phone"));
            order.addProperty("student", phone);
            order.addProperty("status", 0);
            order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            order.addProperty("serviceId", call.intParam("serviceId", 0));
            order.add("subjects", booked);
            orders.put(order.get("busTradeNo").getAsString(), order);
            JsonObject result = new JsonObject();
            for (String key : new String[]{"price", "busTradeNo", "body", "subject", "projectName"}) {
                result.add(key, order.get(key));
            }
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/getPayStatus", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            JsonObject result = new JsonObject();
            JsonObject order = orders.get(call.param("busTradeNo", ""));
            result.addProperty("status", -1);
            if (order != null && order.has("student")) {
                result.add("status", order.get("status"));
            }
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/appointmentList", call -> {
            String phone = student(s, seed, call);
            if (phone == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray result = new JsonArray();
            for (JsonObject o : checkUps(orders, phone)) {
                for (JsonElement sub : o.getAsJsonArray("subjects")) {
                    JsonObject row = new JsonObject();
                    row.add("subject", sub.getAsJsonObject().get("subject"));
                    row.add("subjectName", sub.getAsJsonObject().get("subjectName"));
                    row.add("analysisPage", sub.getAsJsonObject().get("analysisPage"));
                    row.add("price", sub.getAsJsonObject().get("price"));
                    row.add("orderTime", o.get("orderTime"));
                    row.add("status", o.get("status"));
                    result.add(row);
                }
            }
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/learningExaminationReport", call -> {
            JsonObject report = report(seed, call);
            if (report == null) {
                return LocalServer.error("报告不存在");
            }
            JsonObject result = report.deepCopy();
            result.remove("knowStatusList");
            result.remove("wrongQuestions");
            result.addProperty("docId", call.param("docId"));
            result.add("serviceCenter", seed.get("serviceCenter"));
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/getAllKnowStatus", call -> {
            JsonObject report = report(seed, call);
            if (report == null) {
                return LocalServer.error("报告不存在");
            }
            JsonObject result = new JsonObject();
            result.add("allKnowCount", report.get("allKnowCount"));
            result.add("knowStatusList", report.get("knowStatusList"));
            return ok("result", result);
        });

        s.route(API + "homework/v2.0/wrongQuestion", call -> {
            JsonObject report = report(seed, call);
            if (report == null) {
                return LocalServer.error("报告不存在");
            }
            JsonArray all = report.getAsJsonArray("wrongQuestions");
            JsonArray unsolved = new JsonArray();
            for (JsonElement q : all) {
                if (!q.getAsJsonObject().get("solved").getAsBoolean()) {
                    unsolved.add(q);
                }
            }
            JsonObject result = new JsonObject();
            result.add("subjectName", report.get("subjectName"));
            result.addProperty("allErrorCount", all.size());
            result.addProperty("unsolvedErrorCount", unsolved.size());
            result.add("questList", unsolved);
            return ok("result", result);
        });

        // a dynamic's page (the address the list gives): its title and summary
        s.routePrefix(API + "dynamic/", call -> {
            JsonObject d = seed.getAsJsonObject("dynamic");
            int id = Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1).replace(".html", ""));
            if (id < 1 || id > d.get("count").getAsInt()) {
                return LocalServer.Reply.status(404, LocalServer.error("没有这条动态"));
            }
            String title = String.format(d.get("title").getAsString(), id);
            return WebRoutes.html(title, "<h3>" + title + "</h3><p>" + d.get("subtitle").getAsString() + "</p>", null);
        });
        s.route(API + "homepage/v2.0/getDynamicList", call -> {
            JsonObject d = seed.getAsJsonObject("dynamic");
            int count = d.get("count").getAsInt();
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(count, page * rows); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("contentId", String.valueOf(count - i));
                item.addProperty("title", String.format(d.get("title").getAsString(), count - i));
                item.addProperty("subtitle", d.get("subtitle").getAsString());
                item.addProperty("time", String.format("2024-05-%02d", 1 + (count - i) % 28));
                item.addProperty("type", 1 + i % 2);
                item.addProperty("url", String.format(d.get("url").getAsString(), count - i));
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            JsonObject o = ok("result", result);
            o.addProperty("maxPage", (count + rows - 1) / rows);
            return o;
        });
    }

    /** Whose analysis a call asks about: the student chosen (header studentId) or the caller. */
    private static String student(LocalServer s, JsonObject seed, LocalServer.Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        String openId = call.header("studentId");
        String phone = user.get("phone").getAsString();
        if (openId != null && !openId.isEmpty()) {
            for (JsonObject u : s.users.values()) {
                if (openId.equals(u.get("openId").getAsString()) && manages(seed, phone, u.get("phone").getAsString())) {
                    return u.get("phone").getAsString();
                }
            }
        }
        return phone;
    }

    private static boolean manages(JsonObject seed, String manager, String student) {
        JsonObject managers = seed.getAsJsonObject("managers");
        if (managers.has(manager)) {
            for (JsonElement st : managers.getAsJsonArray(manager)) {
                if (st.getAsJsonObject().get("studentPhone").getAsString().equals(student)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The check-up orders of the student PHONE among all orders, oldest first. */
    private static List<JsonObject> checkUps(Map<String, JsonObject> orders, String phone) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (o.has("student") && o.get("student").getAsString().equals(phone)) {
                own.add(o);
            }
        }
        own.sort((a, b) -> Long.compare(a.get("busTradeNo").getAsLong(), b.get("busTradeNo").getAsLong()));
        return own;
    }

    private static int pages(JsonArray archives, int subject, boolean analysed) {
        int n = 0;
        for (JsonElement a : archives) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("subject").getAsInt() == subject && (!analysed || o.get("status").getAsInt() >= 30)) {
                n++;
            }
        }
        return n;
    }

    /** Other students' pages of the same subject. */
    private static JsonArray classmates(Map<String, JsonArray> archives, String phone, JsonObject page) {
        JsonArray recommend = new JsonArray();
        for (Map.Entry<String, JsonArray> e : archives.entrySet()) {
            if (!e.getKey().equals(phone)) {
                for (JsonElement a : e.getValue()) {
                    if (a.getAsJsonObject().get("subject").equals(page.get("subject"))) {
                        recommend.add(a);
                    }
                }
            }
        }
        return recommend;
    }

    /** A subject on the booking page: its pages not yet analysed, at the unit price (members half). */
    private static JsonObject offer(JsonObject seed, JsonArray archives, List<JsonObject> orders,
                                    JsonObject subject, boolean vip) {
        int code = subject.get("subject").getAsInt();
        int total = pages(archives, code, false);
        int waiting = total - pages(archives, code, true);
        // A paid order books the subject; an unpaid one can be made again.
        boolean ordered = false;
        for (JsonObject o : orders) {
            for (JsonElement sub : o.getAsJsonArray("subjects")) {
                ordered |= o.get("status").getAsInt() == 1 && sub.getAsJsonObject().get("subject").getAsInt() == code;
            }
        }
        double unit = seed.get("unitPrice").getAsDouble();
        double original = waiting * unit;
        double discount = vip ? original / 2 : 0;
        JsonObject o = subject.deepCopy();
        o.addProperty("totalPage", total);
        o.addProperty("analysisPage", waiting);
        o.addProperty("unitPrice", unit);
        o.addProperty("originalPrice", original);
        o.addProperty("preferentialPrice", discount);
        o.addProperty("price", original - discount);
        boolean open = waiting > 0 && !ordered;
        o.addProperty("isAppointment", open ? 1 : 0);
        o.addProperty("status", open ? 1 : 0);
        o.addProperty("statusName", ordered ? "已预约" : open ? "可预约" : "无新作业");
        o.addProperty("check", open);
        return o;
    }

    private static double number(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The report behind a docId. */
    private static JsonObject report(JsonObject seed, LocalServer.Call call) {
        String docId = call.param("docId", "");
        if (call.user() == null || !seed.getAsJsonObject("reports").has(docId)) {
            return null;
        }
        return seed.getAsJsonObject("reports").getAsJsonObject(docId);
    }

    // ---- news ------------------------------------------------------------------------------

    private static void news(LocalServer s, JsonObject seed) {
        // Praises: news id -> openIds; comments: id -> comment (replies carry pId).
        Map<Integer, List<String>> praises = s.store("home.praises", ConcurrentHashMap::new);
        Map<Integer, JsonObject> comments = s.store("home.comments", ConcurrentHashMap::new);
        Map<Integer, List<String>> commentPraises = s.store("home.commentPraises", ConcurrentHashMap::new);
        for (JsonElement c : seed.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            JsonObject comment = comment(s, s.addUser(o.get("phone").getAsString()), o.get("newsId").getAsInt(),
                    o.get("content").getAsString(), 0, "", "");
            comment.add("dateTime", o.get("dateTime"));
            comments.put(comment.get("id").getAsInt(), comment);
        }

        s.route(API + "headline/v2.0/getlist", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray news = seed.getAsJsonArray("news");
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(news.size(), page * rows); i++) {
                list.add(newsRow(seed, praises, user, news.get(i).getAsJsonObject(), s.url() + "/" + call.host));
            }
            JsonObject o = ok("rows", list);
            o.addProperty("maxpage", (news.size() + rows - 1) / rows);
            o.add("maxSendtime", news.get(0).getAsJsonObject().get("sendTime"));
            return o;
        });

        // a news item's page and its share page (the addresses its row gives): title, overview and picture
        for (String page : new String[]{"detail", "share"}) {
            s.route(API + "headline/v2.0/" + page, call -> {
                JsonObject n = find(seed.getAsJsonArray("news"), call.intParam("id", -1));
                if (n == null) {
                    return LocalServer.Reply.status(404, LocalServer.error("没有这条资讯"));
                }
                return WebRoutes.html(n.get("title").getAsString(), "<h3>" + n.get("title").getAsString() + "</h3><p>"
                        + n.get("overview").getAsString() + "</p><img src=\"" + n.getAsJsonArray("previewimage").get(0).getAsString()
                        + "\">", null);
            });
        }

        s.route(API + "headline/v2.0/userPraise", call -> {
            JsonObject user = call.user();
            int id = call.intParam("messageId", -1);
            if (user == null || find(seed.getAsJsonArray("news"), id) == null) {
                return LocalServer.error(user == null ? "请先登录" : "头条不存在");
            }
            List<String> list = praises.computeIfAbsent(id, k -> new ArrayList<>());
            if (list.contains(user.get("openId").getAsString())) {
                return LocalServer.error("已经赞过了");
            }
            list.add(user.get("openId").getAsString());
            return ok();
        });

        s.route(API + "headline/v2.0/userComment", call -> {
            JsonObject user = call.user();
            int newsId = call.intParam("messageId", -1);
            JsonObject news = find(seed.getAsJsonArray("news"), newsId);
            if (user == null || news == null) {
                return LocalServer.error(user == null ? "请先登录" : "头条不存在");
            }
            if (news.get("canComment").getAsInt() != 1) {
                return LocalServer.error("该头条不能评论");
            }
            String content = call.param("content", "").trim();
            if (content.isEmpty()) {
                return LocalServer.error("评论内容不能为空");
            }
            int pId = call.intParam("pId", 0);
            JsonObject parent = comments.get(pId);
            if (pId > 0 && (parent == null || parent.get("newsId").getAsInt() != newsId)) {
                return LocalServer.error("评论不存在");
            }
            JsonObject comment = comment(s, user, newsId, content, pId > 0 ? pId : 0,
                    call.param("commentedUserId", ""), call.param("commentedUserName", ""));
            comments.put(comment.get("id").getAsInt(), comment);
            JsonObject o = ok();
            o.addProperty("message", "评论成功");
            o.add("id", comment.get("id"));
            return o;
        });

        s.route(API + "headline/v2.0/userCommentPraise", call -> {
            JsonObject user = call.user();
            JsonObject comment = comments.get(call.intParam("commentId", -1));
            if (user == null || comment == null) {
                return LocalServer.error(user == null ? "请先登录" : "评论不存在");
            }
            List<String> list = commentPraises.computeIfAbsent(comment.get("id").getAsInt(), k -> new ArrayList<>());
            if (!list.contains(user.get("openId").getAsString())) {
                list.add(user.get("openId").getAsString());
            }
            return ok();
        });

        s.route(API + "headline/v2.0/getComment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            int newsId = call.intParam("id", -1);
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : sorted(comments)) {
                if (c.get("newsId").getAsInt() == newsId && c.get("pId").getAsInt() == 0) {
                    top.add(c);
                }
            }
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(top.size(), page * rows); i++) {
                JsonObject row = commentRow(commentPraises, user, top.get(i));
                JsonArray children = replies(comments, top.get(i));
                row.addProperty("childrenCount", children.size());
                row.add("children", children);
                list.add(row);
            }
            JsonObject o = ok("rows", list);
            o.addProperty("maxpage", (top.size() + rows - 1) / rows);
            return o;
        });

        s.route(API + "headline/v2.0/getOneComment", call -> {
            JsonObject user = call.user();
            JsonObject comment = comments.get(call.intParam("id", -1));
            if (user == null || comment == null) {
                return LocalServer.error(user == null ? "请先登录" : "评论不存在");
            }
            JsonArray all = replies(comments, comment);
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
                list.add(all.get(i));
            }
            JsonObject pcomment = commentRow(commentPraises, user, comment);
            pcomment.add("topNewId", comment.get("newsId"));
            pcomment.addProperty("childrenCount", all.size());
            JsonObject o = ok("rows", list);
            o.add("pcomment", pcomment);
            o.addProperty("maxpage", (all.size() + rows - 1) / rows);
            return o;
        });

        // Notices: replies to the user's comments that the user has not cleared.
        s.route(API + "headline/v2.0/notices", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject c : sorted(comments)) {
                JsonObject parent = comments.get(c.get("pId").getAsInt());
                if (parent != null && !c.has("read") && parent.get("userId").equals(user.get("openId"))
                        && !c.get("userId").equals(user.get("openId"))) {
                    JsonObject row = new JsonObject();
                    row.add("messageId", c.get("newsId"));
                    row.add("pcommentId", parent.get("id"));
                    row.add("title", find(seed.getAsJsonArray("news"), c.get("newsId").getAsInt()).get("title"));
                    row.add("userName", c.get("userName"));
                    row.add("head", c.get("head"));
                    row.add("content", c.get("content"));
                    row.add("commentedContent", parent.get("content"));
                    rows.add(row);
                }
            }
            JsonObject o = ok("rows", rows);
            o.addProperty("count", rows.size());
            return o;
        });

        s.route(API + "headline/v2.0/cleanNotices", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            for (JsonObject c : comments.values()) {
                JsonObject parent = comments.get(c.get("pId").getAsInt());
                if (parent != null && parent.get("userId").equals(user.get("openId"))) {
                    c.addProperty("read", true);
                }
            }
            return ok();
        });

        s.route(API + "headline/v2.0/getPressInfo", call -> {
            JsonObject press = find(seed.getAsJsonArray("presses"), call.intParam("id", -1));
            if (call.user() == null || press == null) {
                return LocalServer.error(call.user() == null ? "请先登录" : "发布者不存在");
            }
            JsonObject o = press.deepCopy();
            o.addProperty("success", true);
            return o;
        });

        s.route(API + "headline/v2.0/getPressHistorylist", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            int pressId = call.intParam("pressId", -1);
            List<JsonObject> own = new ArrayList<>();
            for (JsonElement n : seed.getAsJsonArray("news")) {
                if (n.getAsJsonObject().get("pressId").getAsInt() == pressId) {
                    own.add(n.getAsJsonObject());
                }
            }
            int rows = Math.max(1, call.intParam("rows", 10));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(own.size(), page * rows); i++) {
                JsonObject row = newsRow(seed, praises, user, own.get(i), s.url() + "/" + call.host);
                int count = 0;
                for (JsonObject c : comments.values()) {
                    count += c.get("newsId").equals(row.get("id")) ? 1 : 0;
                }
                row.addProperty("commentCount", count);
                list.add(row);
            }
            JsonObject o = ok("rows", list);
            o.addProperty("maxpage", (own.size() + rows - 1) / rows);
            return o;
        });
    }

    /** A news item as the lists give it; its page and share page at BASE, this server's address of the called host. */
    private static JsonObject newsRow(JsonObject seed, Map<Integer, List<String>> praises, JsonObject user, JsonObject n,
                                      String base) {
        JsonObject row = n.deepCopy();
        JsonObject press = find(seed.getAsJsonArray("presses"), n.get("pressId").getAsInt());
        List<String> praised = praises.getOrDefault(n.get("id").getAsInt(), new ArrayList<>());
        row.add("pressName", press.get("name"));
        row.add("pressLogo", press.get("logo"));
        row.addProperty("praiseCount", n.get("praiseCount").getAsInt() + praised.size());
        row.addProperty("isPraise", praised.contains(user.get("openId").getAsString()) ? 1 : 0);
        row.addProperty("url", base + API + "headline/v2.0/detail?id=" + n.get("id").getAsInt());
        row.addProperty("shareUrl", base + API + "headline/v2.0/share?id=" + n.get("id").getAsInt());
        return row;
    }

    private static JsonObject comment(LocalServer s, JsonObject user, int newsId, String content, int pId,
                                      String commentedUserId, String commentedUserName) {
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId());
        c.addProperty("newsId", newsId);
        c.addProperty("pId", pId);
        c.add("userId", user.get("openId"));
        c.add("userName", user.get("nickName"));
        c.addProperty("head", user.has("head") ? user.get("head").getAsString() : "");
        c.addProperty("content", content);
        c.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("commentedUserId", commentedUserId);
        c.addProperty("commentedUserName", commentedUserName);
        return c;
    }

    private static JsonObject commentRow(Map<Integer, List<String>> commentPraises, JsonObject user, JsonObject c) {
        List<String> praised = commentPraises.getOrDefault(c.get("id").getAsInt(), new ArrayList<>());
        JsonObject row = c.deepCopy();
        row.addProperty("source", "");
        row.addProperty("praiseCount", praised.size());
        row.addProperty("isPraise", praised.contains(user.get("openId").getAsString()) ? 1 : 0);
        return row;
    }

    /** The replies under a comment, oldest first. */
    private static JsonArray replies(Map<Integer, JsonObject> comments, JsonObject parent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : sorted(comments)) {
            if (c.get("pId").getAsInt() == parent.get("id").getAsInt()) {
                JsonObject row = c.deepCopy();
                row.add("commentedSource", parent.get("content"));
                list.add(row);
            }
        }
        return list;
    }

    private static List<JsonObject> sorted(Map<Integer, JsonObject> comments) {
        List<JsonObject> list = new ArrayList<>(comments.values());
        list.sort((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        return list;
    }

    // ---- question-type dictionary -------------------------------------------------------

    private static void dict(LocalServer s, JsonObject seed) {
        s.route(API + "examSecret/v2.0/getKnowList", call -> {
            JsonObject lists = seed.getAsJsonObject("knowList");
            String book = call.param("bookId", "");
            if (!lists.has(book)) {
                return LocalServer.error("没有该书的知识点");
            }
            return lists.get(book);
        });
        // a topic's page (the address its row gives): the main knowledge point and its parts
        s.route(API + "examSecret/topic", call -> {
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("topics").entrySet()) {
                for (JsonElement e : t.getValue().getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("url").getAsString().endsWith("?id=" + call.param("id", ""))) {
                        StringBuilder body = new StringBuilder("<h3>").append(item.get("mainKnowledge").getAsString()).append("</h3>");
                        for (JsonElement k : item.getAsJsonArray("subKnowledges")) {
                            body.append("<p>").append(k.getAsJsonObject().get("subKnowledgeName").getAsString()).append("</p>");
                        }
                        return WebRoutes.html(item.get("mainKnowledge").getAsString(), body.toString(), null);
                    }
                }
            }
            return LocalServer.Reply.status(404, LocalServer.error("没有这个考点"));
        });
        s.route(API + "examSecret/v2.0/getTopicList", call -> {
            JsonObject topics = seed.getAsJsonObject("topics");
            String know = call.param("knowId", "");
            JsonObject o = ok();
            JsonObject t = topics.has(know) ? topics.getAsJsonObject(know) : new JsonObject();
            o.add("items", t.has("items") ? t.get("items") : new JsonArray());
            // The knowledge points and their videos go with a key-point (examType 3) query.
            if (call.intParam("examType", 0) == 3 && t.has("knowledgePointItems")) {
                o.add("knowledgePointItems", t.get("knowledgePointItems"));
            }
            return o;
        });
    }

    // ---- helpers -------------------------------------------------------------------------

    /** A release's package: an archive of the release (the server builds no app), the same bytes at every call. */
    private static byte[] releasePackage(JsonObject release) throws java.io.IOException {
        java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("release.json");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(release.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return apk.toByteArray();
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }
}
