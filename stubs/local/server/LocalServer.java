package local.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers, which can't be had here: a small HTTP server on loopback.
 * The app reaches it when the system property {@code turn.server} names it: ApiConstants.server
 * maps {@code scheme://host/path} to {@code {turn.server}/host/path}, so a call arrives here as
 * {@code /HOST/PATH}. Each area of the app adds its calls in its own Routes class, installed in
 * {@link #install()}; they answer from the state this server keeps (users and their sessions, the
 * SMS codes it issued, which it writes to its log, and each area's own stores) and from seed data
 * (JSON files in stubs/local/server/seed/, or another folder named by {@code turn.seed}), never
 * with one fixed answer for every call.
 * Start: {@code mvn -q exec:java -Dexec.mainClass=local.server.LocalServer -Dexec.args=PORT}.
 */
public class LocalServer implements HttpHandler {

    /** One call's answer: a bean or JSON tree (sent as JSON), or a {@link Reply}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A request as the routes see it: the host the app meant, the path, and all parameters. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Headers headers;
        public final byte[] body;
        /** Query, url-encoded form and multipart text fields, in that order (later ones win). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final LocalServer server;

        Call(LocalServer server, String method, String host, String path, Headers headers, byte[] body) {
            this.server = server;
            this.method = method;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The user whose session token the call carries (header or parameter "token"), or null. */
        public JsonObject user() {
            String token = header("token");
            if (token == null || token.isEmpty()) {
                token = param("token");
            }
            return server.sessionUser(token);
        }
    }

    /** A raw answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply status(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    /** Users by phone; each is the JSON the app's UserInfo beans read. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Session token to phone. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Each area's own stores, by a name of its choosing. */
    public final Map<String, Object> stores = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final List<String> log = new ArrayList<>();

    /** Port 0 takes a free one. */
    public LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        install();
    }

    /** Each area's calls. */
    private void install() {
        LampRoutes.install(this);
        StartRoutes.install(this);
        HomeRoutes.install(this);
        CoreRoutes.install(this);
        PayRoutes.install(this);
        BooksRoutes.install(this);
        WebRoutes.install(this);
        AccountRoutes.install(this);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        server.start();
        System.out.println("app server stand-in at " + server.url() + " (run the app with -Dturn.server=" + server.url() + ")");
    }

    public LocalServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers calls to PATH (as the app names it after the host, e.g. "/v1/user/login") on any host. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Answers every call whose path starts with PREFIX (for ids in the path); the longest prefix wins. */
    public void routePrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Writes a line to the server's log (stdout) and keeps it; the SMS codes it issues go here. */
    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[app server] " + line);
    }

    public synchronized List<String> logLines() {
        return new ArrayList<>(log);
    }

    /** A store of an area's own, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T store(String name, java.util.function.Supplier<T> create) {
        Object s = stores.get(name);
        if (s == null) {
            s = create.get();
            stores.put(name, s);
        }
        return (T) s;
    }

    /** The user with this phone, made on first use (the shape the app's UserInfo/UserInfoBean read). */
    public synchronized JsonObject addUser(String phone) {
        JsonObject u = users.get(phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", String.valueOf(nextId()));
            u.addProperty("phone", phone);
            u.addProperty("nickName", "user" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("openId", java.util.UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("grade", 1);
            u.addProperty("role", 0);
            u.addProperty("vip", "0");
            u.addProperty("custodyPassword", "");
            users.put(phone, u);
        }
        return u;
    }

    /** Opens a session for the user with this phone: a new token, kept on the user. */
    public synchronized String openSession(String phone) {
        JsonObject u = addUser(phone);
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        u.addProperty("token", token);
        return token;
    }

    public JsonObject sessionUser(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null ? null : users.get(phone);
    }

    /** Serves the seed file NAME (a picture, a video) as TYPE. */
    static Handler seedFile(String name, String type) {
        return call -> new Reply(200, type, Files.readAllBytes(
                new File(System.getProperty("turn.seed", "stubs/local/server/seed"), name).toPath()));
    }

    /** Reads seed/NAME.json (folder from the property turn.seed, else stubs/local/server/seed). */
    public static JsonElement seed(String name) {
        File dir = new File(System.getProperty("turn.seed", "stubs/local/server/seed"));
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no seed data " + name + " in " + dir.getAbsolutePath(), e);
        }
    }

    /** seed/NAME.json with the addresses it names on outside hosts ("https://host/...") at this server ("url()/host/..."). */
    public JsonElement localSeed(String name) {
        return JsonParser.parseString(seed(name).toString().replace("\"https://", "\"" + url() + "/"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            String path = slash < 0 ? "/" : raw.substring(slash);
            byte[] body = readAll(exchange.getRequestBody());
            Call call = new Call(this, exchange.getRequestMethod(), host, URLDecoder.decode(path, "UTF-8"),
                    exchange.getRequestHeaders(), body);
            parseForm(call.params, exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(call.params, new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(call, type, body);
            }
            Handler handler = find(call.path);
            Object answer;
            if (handler == null) {
                log("no route for " + call.method + " " + call.host + call.path);
                answer = Reply.status(404, error("no such call: " + call.path));
            } else {
                answer = handler.handle(call);
            }
            Reply reply = answer instanceof Reply ? (Reply) answer : Reply.status(200, answer);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equals(call.method);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(head ? new byte[0] : reply.body);
            }
        } catch (Exception e) {
            log("error: " + e);
            byte[] msg = GSON.toJson(error("server error: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, msg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            exchange.close();
        }
    }

    /** The shape the app's BaseBean reads for a refused call. */
    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(Map<String, String> into, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(Call call, String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
