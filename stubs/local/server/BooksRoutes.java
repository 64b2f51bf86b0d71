/*
 * Registers one handler per path on the LocalServer. The seed is read once, and its books are
 * indexed by id in seed order. Per-user sets and mark maps come from the server's named stores,
 * keyed by the user's phone, so they are shared by every call that asks for the same store. Books
 * turns seed entries into reply objects, with names looked up by id, image URLs built from
 * s.url(), and -1 treated as a wildcard filter. Its paged method cuts any list by the "page" and
 * "rows" parameters and adds maxPage and total.
 */
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The book calls (store, catalogue, teaching-material and auxiliary lists, search, pages and their
 * questions, favourites, purchases), the homework a teacher sent (list, preview, marking) and the
 * paper market (classify, search, download). Books, homework and papers come from seed/books.json;
 * each user's favourites and homework marks are kept here. Purchases stay empty: no order is paid
 * here. A filter id of -1 (the "全部" entry the classify calls list first) matches everything.
 */
public class BooksRoutes {
    private static final String API = "/LFT-GuidanceLearn/";
    private static final String IMAGES = "/oss.studyhub.example/lftresource/books/";
    /** The one placeholder picture (seed/books-image.png), which the other areas' pictures serve too. */
    static final LocalServer.Handler PICTURE = LocalServer.seedFile("books-image.png", "image/png");

    static void install(LocalServer s) {
        JsonObject seed = LocalServer.seed("books").getAsJsonObject();
        Map<Integer, JsonObject> books = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            books.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        Map<String, Set<Integer>> collected = s.store("books.collect", ConcurrentHashMap::new);
        Map<String, Set<Integer>> bought = s.store("books.bought", ConcurrentHashMap::new);
        Map<String, Map<Integer, Set<String>>> marked = s.store("books.homework", ConcurrentHashMap::new);
        Map<String, Set<Integer>> shelved = s.store("books.shelf", ConcurrentHashMap::new);
        Books b = new Books(s, seed, books, collected);

        // classify
        s.route(API + "bookcontent/v2.0/getClassify", call -> {
            JsonObject o = new JsonObject();
            JsonArray regions = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject region = named("region", r.get("region").getAsInt(), "regionName", r.get("regionName").getAsString());
                JsonArray editions = b.all("edition", "editionName", "全部版本");
                for (JsonElement id : r.getAsJsonArray("editions")) {
                    editions.add(b.edition(id.getAsInt()));
                }
                region.add("editionList", editions);
                regions.add(region);
            }
            o.add("regionList", regions);
            o.add("gradeList", b.list("grades", "grade", "gradeName", "全部年级"));
            o.add("subjectList", b.list("subjects", "subject", "subjectName", "全部科目"));
            o.add("editionList", b.list("editions", "edition", "editionName", "全部版本"));
            return o;
        });
        LocalServer.Handler teacherClassify = call -> b.teacherClassify();
        s.route(API + "bookstore/v2.0/getTeachingMaterialClassify", teacherClassify);
        s.route(API + "bookstore/v2.0/getTeachingAuxiliaryClassify", teacherClassify);
        LocalServer.Handler searchClassify = call -> {
            JsonObject o = b.teacherClassify();
            o.add("editionList", b.editionGroups(-1, -1));
            o.addProperty("success", true);
            return o;
        };
        s.route(API + "bookstore/v2.0/getTeachingMaterialClassifyNew", searchClassify);
        s.route(API + "bookcontent/v2.0/getClassifyNew", searchClassify);
        s.route(API + "bookcontent/v2.0/searchBookEditions", call -> {
            JsonObject o = ok();
            o.add("editionList", b.editionGroups(call.intParam("grade", -1), call.intParam("subject", -1)));
            return o;
        });

        // book lists
        s.route(API + "bookstore/v2.0/teachingMaterialSearch", call -> {
            JsonObject o = b.page(call, book -> "textbook".equals(kind(book)) && b.filtered(call, book));
            // serialId 1: on the user's shelf, as the textbook picker marks it
            Set<Integer> mine = call.user() == null ? new java.util.HashSet<>() : b.set(shelved, call.user());
            for (JsonElement e : o.getAsJsonArray("list")) {
                e.getAsJsonObject().addProperty("serialId", mine.contains(e.getAsJsonObject().get("id").getAsInt()) ? 1 : 0);
            }
            return o;
        });
        s.route(API + "bookstore/v2.0/teachingAuxiliarySearch", call -> b.page(call, book -> "auxiliary".equals(kind(book)) && b.filtered(call, book)));
        s.route(API + "bookcontent/v2.0/getBookCatalog", call -> b.page(call, book -> b.filtered(call, book)
                && b.matches(call, "region", book.get("region").getAsInt())));
        s.route(API + "bookcontent/v2.0/search", call -> {
            String name = call.param("name", "");
            JsonObject o = b.page(call, book -> book.get("name").getAsString().contains(name) && b.filtered(call, book));
            o.addProperty("describe", "共找到" + o.get("total").getAsInt() + "本书");
            return o;
        });
        s.route(API + "bookcontent/v2.0/scanCodeSearch", call -> b.page(call, book -> book.get("isbn").getAsString().equals(call.param("isbn"))));
        s.route(API + "bookcontent/v2.0/updateHistoricalRecord", call -> {
            List<String> ids = java.util.Arrays.asList(call.param("ids", "").split(","));
            return b.page(call, book -> ids.contains(book.get("id").getAsString()));
        });
        s.route(API + "bookcontent/v2.0/getBookInfoById", call -> {
            JsonObject book = books.get(call.intParam("id", -1));
            return book == null ? LocalServer.error("书籍不存在") : b.item(book, call.user());
        });
        s.route(API + "bookcontent/v2.0/findCollectBooks", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            Set<Integer> mine = b.set(collected, call.user());
            return b.page(call, book -> mine.contains(book.get("id").getAsInt()));
        });
        s.route(API + "bookcontent/v2.0/getPurchaseList", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            Set<Integer> mine = b.set(bought, call.user());
            return b.page(call, book -> mine.contains(book.get("id").getAsInt()));
        });
        LocalServer.Handler collect = call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            Set<Integer> mine = b.set(collected, call.user());
            for (String id : call.param("ids", "").split(",")) {
                if (!books.containsKey(toInt(id))) {
                    return LocalServer.error("书籍不存在");
                }
                if (call.path.endsWith("delCollectBooks")) {
                    mine.remove(toInt(id));
                } else {
                    mine.add(toInt(id));
                }
            }
            return ok();
        };
        s.route(API + "bookcontent/v2.0/collectBooks", collect);
        s.route(API + "bookcontent/v2.0/delCollectBooks", collect);

        // the user's textbook shelf (题型考典 and the classroom list it)
        LocalServer.Handler shelf = call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            int id = call.intParam("bookId", -1);
            if (!books.containsKey(id)) {
                return LocalServer.error("书籍不存在");
            }
            Set<Integer> mine = b.set(shelved, call.user());
            if (call.path.endsWith("deleteBook")) {
                mine.remove(id);
            } else {
                mine.add(id);
            }
            return ok();
        };
        s.route(API + "bookstore/v2.0/addBookShelf", shelf);
        s.route(API + "bookstore/v2.0/deleteBook", shelf);
        s.route(API + "bookstore/v2.0/historyBooks", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            int size = Math.max(1, call.intParam("size", 10));
            int current = Math.max(1, call.intParam("current", 1));
            List<Integer> mine = new ArrayList<>(b.set(shelved, call.user()));
            JsonArray records = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) {
                JsonObject item = b.item(books.get(mine.get(i)), call.user());
                item.add("bookId", item.get("id"));
                records.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("pages", (mine.size() + size - 1) / size);
            result.add("records", records);
            JsonObject o = ok();
            o.add("result", result);
            return o;
        });

        // pages and their questions
        s.route(API + "book/v2.0/getPageNumberList", call -> {
            JsonObject book = books.get(call.intParam("id", -1));
            if (book == null) {
                return LocalServer.error("书籍不存在");
            }
            JsonObject result = new JsonObject();
            result.add("book", b.item(book, call.user()));
            if (book.has("note")) {
                result.add("note", book.get("note"));
            }
            JsonArray labels = new JsonArray();
            JsonArray info = new JsonArray();
            for (JsonElement e : book.getAsJsonArray("pages")) {
                JsonObject label = e.getAsJsonObject();
                JsonArray pages = new JsonArray();
                JsonArray pageList = new JsonArray();
                for (JsonElement p : label.getAsJsonArray("list")) {
                    JsonObject page = p.getAsJsonObject();
                    JsonObject unit = new JsonObject();
                    unit.add("pageNum", page.get("pageNum"));
                    unit.add("permissions", page.get("permissions"));
                    unit.addProperty("examType", page.has("examType") ? page.get("examType").getAsInt() : 0);
                    pages.add(unit);
                    JsonObject item = new JsonObject();
                    item.add("pageLabel", label.get("label"));
                    item.add("pageNum", page.get("pageNum"));
                    item.addProperty("pageImg", b.image(call, "page-" + book.get("id") + "-" + page.get("pageNum")));
                    pageList.add(item);
                }
                JsonObject l = new JsonObject();
                l.add("pageLabel", label.get("label"));
                l.add("list", pages);
                labels.add(l);
                JsonObject i = new JsonObject();
                i.add("pageLabel", label.get("label"));
                i.add("pageList", pageList);
                info.add(i);
            }
            result.add("pageLabelList", labels);
            result.add("pageInfo", info);
            JsonObject o = ok();
            o.add("result", result);
            return o;
        });
        s.route(API + "bookcontent/v2.0/getPageTopicList", call -> {
            JsonObject book = books.get(toInt(call.param("id")));
            JsonObject page = book == null ? null : b.page(book, call.param("pageLabel", ""), toInt(call.param("pageNum")));
            if (page == null) {
                return LocalServer.error("页码不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("questions")) {
                list.add(b.question(call, e.getAsJsonObject()));
            }
            JsonObject o = ok();
            o.add("bookTitle", book.get("name"));
            o.add("list", list);
            return o;
        });
        s.routePrefix(IMAGES.substring(IMAGES.indexOf("/", 1)), PICTURE);

        // homework
        s.route("/dszd/v2.0/homeworkList", call -> {
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            Map<Integer, Set<String>> mine = b.marks(marked, call.user());
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("homework")) {
                all.add(b.homework(call, e.getAsJsonObject(), mine));
            }
            return b.paged(call, all, "list");
        });
        s.route("/dszd/v2.0/homeworkPreview", call -> {
            JsonObject homework = b.findHomework(call.intParam("id", -1));
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            if (homework == null) {
                return LocalServer.error("作业不存在");
            }
            Map<Integer, Set<String>> mine = b.marks(marked, call.user());
            Set<String> wrong = mine.get(homework.get("id").getAsInt());
            JsonObject book = books.get(homework.get("bookId").getAsInt());
            JsonArray question = new JsonArray();
            int total = 0;
            for (JsonElement e : homework.getAsJsonArray("pages")) {
                JsonObject ref = e.getAsJsonObject();
                JsonObject page = b.page(book, ref.get("label").getAsString(), ref.get("pageNum").getAsInt());
                JsonArray questionList = new JsonArray();
                for (JsonElement q : page.getAsJsonArray("questions")) {
                    JsonObject item = b.question(call, q.getAsJsonObject());
                    // 0: right (as sent), 1: marked wrong
                    item.addProperty("labelingState", wrong != null && wrong.contains(item.get("dxh").getAsString()) ? 1 : 0);
                    questionList.add(item);
                    total++;
                }
                JsonObject p = new JsonObject();
                p.addProperty("pageLabel", (ref.get("label").getAsString().isEmpty() ? "" : ref.get("label").getAsString() + " ")
                        + "第" + ref.get("pageNum").getAsInt() + "页");
                p.add("questionList", questionList);
                question.add(p);
            }
            JsonObject detail = b.homework(call, homework, mine);
            detail.add("name", book.get("name"));
            detail.add("gradeName", b.name("grades", "grade", book.get("grade").getAsInt()));
            detail.add("editionName", b.name("editions", "edition", book.get("edition").getAsInt()));
            detail.add("remarks", homework.get("remarks"));
            JsonObject o = ok();
            o.add("homework", detail);
            o.add("question", question);
            if (wrong != null) {
                JsonObject analysis = new JsonObject();
                double rate = total == 0 ? 0 : (total - wrong.size()) * 100.0 / total;
                analysis.addProperty("correctRate", rate);
                analysis.addProperty("resultMessage", "共" + total + "题，错" + wrong.size() + "题");
                o.add("analysisResult", analysis);
            }
            return o;
        });
        s.route("/dszd/v2.0/homeworkMark", call -> {
            JsonObject homework = b.findHomework(call.intParam("id", -1));
            if (call.user() == null) {
                return LocalServer.error("请先登录");
            }
            if (homework == null) {
                return LocalServer.error("作业不存在");
            }
            Map<Integer, Set<String>> mine = b.marks(marked, call.user());
            if (mine.containsKey(homework.get("id").getAsInt())) {
                return LocalServer.error("作业已提交，不能再修改");
            }
            Set<String> wrong = new LinkedHashSet<>();
            for (String dxh : call.param("dxhs", "").split(",")) {
                if (!dxh.isEmpty()) {
                    wrong.add(dxh);
                }
            }
            mine.put(homework.get("id").getAsInt(), wrong);
            JsonObject o = ok();
            o.addProperty("message", "提交成功");
            return o;
        });

        // paper market
        JsonObject papers = seed.getAsJsonObject("papers");
        LocalServer.Handler paperClassify = call -> {
            int type = call.intParam("type", -1);
            JsonObject o = new JsonObject();
            // The 高考 papers (type 2) come from every region: they have no region list.
            if (type != 2 || call.path.endsWith("/getClassify")) {
                JsonArray regions = new JsonArray();
                regions.add(named("region", -1, "regionName", "全部地区"));
                for (JsonElement e : seed.getAsJsonArray("regions")) {
                    regions.add(named("region", e.getAsJsonObject().get("region").getAsInt(), "regionName", e.getAsJsonObject().get("regionName").getAsString()));
                }
                o.add("regionList", regions);
            }
            o.add("gradeList", b.list("grades", "grade", "gradeName", "全部年级"));
            o.add("subjectList", b.list("subjects", "subject", "subjectName", "全部科目"));
            JsonArray types = b.all("type", "typeName", "全部类型");
            types.addAll(papers.getAsJsonArray("types"));
            o.add("typeList", types);
            JsonArray years = b.all("year", "yearName", "全部年份");
            years.addAll(papers.getAsJsonArray("years"));
            o.add("yearList", years);
            return o;
        };
        s.route(API + "paper/v2.0/getClassify", paperClassify);
        s.route(API + "paper/v2.0/getClassifyNew", paperClassify);
        LocalServer.Handler paperSearch = call -> {
            String name = call.param("name", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : papers.getAsJsonArray("rows")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("title").getAsString().contains(name) && b.matches(call, "region", p.get("region").getAsInt())
                        && b.matches(call, "grade", p.get("grade").getAsInt()) && b.matches(call, "subject", p.get("subject").getAsInt())
                        && b.matches(call, "type", p.get("type").getAsInt()) && b.matches(call, "year", p.get("year").getAsInt())) {
                    JsonObject row = new JsonObject();
                    row.add("dxh", p.get("dxh"));
                    row.add("title", p.get("title"));
                    row.add("grade", b.name("grades", "grade", p.get("grade").getAsInt()));
                    row.add("subject", b.name("subjects", "subject", p.get("subject").getAsInt()));
                    row.add("fileSize", p.get("fileSize"));
                    row.addProperty("previewImg", b.image(call, "paper-" + p.get("dxh").getAsString()));
                    row.addProperty("fileSrc", s.url() + "/" + call.host + API + "paper/v2.0/download?dxh=" + p.get("dxh").getAsString());
                    rows.add(row);
                }
            }
            return b.paged(call, rows, "rows");
        };
        s.route(API + "paper/v2.0/search", paperSearch);
        s.route(API + "paper/v2.0/searchNew", paperSearch);
        // A paper's download link: for members only; the link gives the paper's text.
        s.route(API + "paper/v2.0/download", call -> {
            JsonObject user = call.user();
            JsonObject paper = b.paper(call.param("dxh", ""));
            if (user == null) {
                return LocalServer.error("请先登录");
            }
            if (paper == null) {
                return LocalServer.error("试卷不存在");
            }
            if (!"1".equals(user.get("vip").getAsString())) {
                return LocalServer.error("开通会员后才能下载试卷");
            }
            JsonObject o = ok();
            o.addProperty("result", s.url() + "/" + call.host + API + "paper/v2.0/file/" + paper.get("dxh").getAsString() + ".txt");
            return o;
        });
        s.routePrefix(API + "paper/v2.0/file/", call -> {
            JsonObject paper = b.paper(call.path.substring(call.path.lastIndexOf('/') + 1).replace(".txt", ""));
            if (paper == null) {
                return LocalServer.Reply.status(404, LocalServer.error("试卷不存在"));
            }
            String text = paper.get("title").getAsString() + "\n" + b.name("grades", "grade", paper.get("grade").getAsInt()).getAsString()
                    + " " + b.name("subjects", "subject", paper.get("subject").getAsInt()).getAsString() + " " + paper.get("year").getAsInt() + "\n";
            return new LocalServer.Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    static JsonObject named(String idKey, int id, String nameKey, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty(nameKey, name);
        return o;
    }

    static String kind(JsonObject book) {
        return book.get("kind").getAsString();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The seed and the users' state, as the calls above read them. */
    static class Books {
        final LocalServer s;
        final JsonObject seed;
        final Map<Integer, JsonObject> books;
        final Map<String, Set<Integer>> collected;

        Books(LocalServer s, JsonObject seed, Map<Integer, JsonObject> books, Map<String, Set<Integer>> collected) {
            this.s = s;
            this.seed = seed;
            this.books = books;
            this.collected = collected;
        }

        Set<Integer> set(Map<String, Set<Integer>> sets, JsonObject user) {
            return sets.computeIfAbsent(user.get("phone").getAsString(), k -> ConcurrentHashMap.newKeySet());
        }

        Map<Integer, Set<String>> marks(Map<String, Map<Integer, Set<String>>> marked, JsonObject user) {
            return marked.computeIfAbsent(user.get("phone").getAsString(), k -> new ConcurrentHashMap<>());
        }

        /** A parameter that is absent or -1 matches every value. */
        boolean matches(LocalServer.Call call, String param, int value) {
            int wanted = call.intParam(param, -1);
            return wanted == -1 || wanted == value;
        }

        boolean filtered(LocalServer.Call call, JsonObject book) {
            return matches(call, "grade", book.get("grade").getAsInt()) && matches(call, "subject", book.get("subject").getAsInt())
                    && matches(call, "edition", book.get("edition").getAsInt());
        }

        JsonArray all(String idKey, String nameKey, String allName) {
            JsonArray a = new JsonArray();
            a.add(named(idKey, -1, nameKey, allName));
            return a;
        }

        JsonArray list(String seedKey, String idKey, String nameKey, String allName) {
            JsonArray a = all(idKey, nameKey, allName);
            for (JsonElement e : seed.getAsJsonArray(seedKey)) {
                a.add(named(idKey, e.getAsJsonObject().get(idKey).getAsInt(), nameKey, e.getAsJsonObject().get(nameKey).getAsString()));
            }
            return a;
        }

        JsonElement name(String seedKey, String idKey, int id) {
            for (JsonElement e : seed.getAsJsonArray(seedKey)) {
                if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                    return e.getAsJsonObject().get(idKey + "Name");
                }
            }
            return new com.google.gson.JsonPrimitive("");
        }

        JsonObject edition(int id) {
            return named("edition", id, "editionName", name("editions", "edition", id).getAsString());
        }

        JsonObject teacherClassify() {
            JsonObject o = new JsonObject();
            o.add("gradeList", list("grades", "grade", "gradeName", "全部年级"));
            o.add("subjectList", list("subjects", "subject", "subjectName", "全部科目"));
            o.add("editionList", list("editions", "edition", "editionName", "全部版本"));
            return o;
        }

        /** The editions of the books of a grade and subject, grouped by their initial ("全部版本" first). */
        JsonArray editionGroups(int grade, int subject) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            JsonArray first = all("edition", "editionName", "全部版本");
            groups.put("", first);
            for (JsonElement e : seed.getAsJsonArray("editions")) {
                JsonObject edition = e.getAsJsonObject();
                boolean used = false;
                for (JsonObject book : books.values()) {
                    used |= book.get("edition").getAsInt() == edition.get("edition").getAsInt()
                            && (grade == -1 || book.get("grade").getAsInt() == grade)
                            && (subject == -1 || book.get("subject").getAsInt() == subject);
                }
                if (used) {
                    groups.computeIfAbsent(edition.get("group").getAsString(), k -> new JsonArray())
                            .add(edition(edition.get("edition").getAsInt()));
                }
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("name", g.getKey());
                group.addProperty("pinyin", g.getKey());
                group.add("subList", g.getValue());
                a.add(group);
            }
            return a;
        }

        String image(LocalServer.Call call, String name) {
            return s.url() + IMAGES + name + ".png";
        }

        /** A book as the lists show it (BookIndexBook.ListBean), with the user's favourite mark. */
        JsonObject item(JsonObject book, JsonObject user) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "dxh", "year", "grade", "subject", "price", "tagOne"}) {
                o.add(key, book.get(key));
            }
            o.addProperty("image", s.url() + IMAGES + "cover-" + book.get("id") + ".png");
            o.add("gradeName", name("grades", "grade", book.get("grade").getAsInt()));
            o.add("subjectName", name("subjects", "subject", book.get("subject").getAsInt()));
            o.add("editionName", name("editions", "edition", book.get("edition").getAsInt()));
            o.addProperty("textBook", "textbook".equals(kind(book)));
            o.addProperty("colStatus", user != null && set(collected, user).contains(book.get("id").getAsInt()) ? 1 : 0);
            o.addProperty("buyStatus", 0);
            int questions = 0;
            for (JsonElement l : book.getAsJsonArray("pages")) {
                for (JsonElement p : l.getAsJsonObject().getAsJsonArray("list")) {
                    questions += p.getAsJsonObject().getAsJsonArray("questions").size();
                }
            }
            o.addProperty("questionNum", questions);
            return o;
        }

        JsonObject page(LocalServer.Call call, Predicate<JsonObject> filter) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject book : books.values()) {
                if (filter.test(book)) {
                    list.add(item(book, call.user()));
                }
            }
            return paged(call, list, "list");
        }

        /** One page ("page", "rows") of the list, with maxPage and total. */
        JsonObject paged(LocalServer.Call call, List<JsonObject> all, String key) {
            int rows = Math.max(1, call.intParam("rows", 12));
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
                list.add(all.get(i));
            }
            JsonObject o = ok();
            o.add(key, list);
            o.addProperty("maxPage", (all.size() + rows - 1) / rows);
            o.addProperty("total", all.size());
            return o;
        }

        JsonObject page(JsonObject book, String label, int pageNum) {
            for (JsonElement l : book.getAsJsonArray("pages")) {
                if (l.getAsJsonObject().get("label").getAsString().equals(label)) {
                    for (JsonElement p : l.getAsJsonObject().getAsJsonArray("list")) {
                        if (p.getAsJsonObject().get("pageNum").getAsInt() == pageNum) {
                            return p.getAsJsonObject();
                        }
                    }
                }
            }
            return null;
        }

        JsonObject question(LocalServer.Call call, JsonObject q) {
            JsonObject o = new JsonObject();
            o.add("dxh", q.get("dxh"));
            o.add("title", q.get("title"));
            o.addProperty("quest", image(call, "quest-" + q.get("dxh").getAsString()));
            o.addProperty("answer", image(call, "answer-" + q.get("dxh").getAsString()));
            o.addProperty("examType", 0);
            o.addProperty("wrongQuestState", 0);
            return o;
        }

        JsonObject findHomework(int id) {
            for (JsonElement e : seed.getAsJsonArray("homework")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        /** A homework as the list shows it; submitted once the user has sent its marks. */
        JsonObject homework(LocalServer.Call call, JsonObject h, Map<Integer, Set<String>> marks) {
            JsonObject book = books.get(h.get("bookId").getAsInt());
            int subject = book.get("subject").getAsInt();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "title", "subtitle", "sendTime", "teacherName"}) {
                o.add(key, h.get(key));
            }
            o.addProperty("bookCover", s.url() + IMAGES + "cover-" + book.get("id") + ".png");
            o.add("subjectName", name("subjects", "subject", subject));
            for (JsonElement e : seed.getAsJsonArray("subjects")) {
                if (e.getAsJsonObject().get("subject").getAsInt() == subject) {
                    o.add("subjectColor", e.getAsJsonObject().get("color"));
                }
            }
            o.addProperty("submitStatus", marks.containsKey(h.get("id").getAsInt()) ? 1 : 0);
            return o;
        }

        JsonObject paper(String dxh) {
            for (JsonElement e : seed.getAsJsonObject("papers").getAsJsonArray("rows")) {
                if (e.getAsJsonObject().get("dxh").getAsString().equals(dxh)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }
}
