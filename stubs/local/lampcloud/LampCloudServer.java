package local.lampcloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the lamp cloud, a service that can't be had here: a small HTTP server on loopback.
 * It answers SkySchoolCloudSdk under /sdk/{call} and the device-cloud library stand-in
 * (stubs/native/skyqcloud-sdk.c) under /qcloud/{call}, with
 * {"statusCode":int,"statusString":String,"data":{...}}, and keeps what it is told: the sessions
 * it issued for the app's server (/session/issue), the ones logged in, and per lamp (by qid) its
 * online state (/device/status, as the lamp reports it: 1 online, 0 offline, 2 asleep), sound
 * volumes, device parameters, light and siren. Settings reach a lamp only while it is online.
 * Start: {@code mvn -q exec:java -Dexec.mainClass=local.lampcloud.LampCloudServer -Dexec.args=PORT}.
 */
public class LampCloudServer implements HttpHandler {
    public static final int DEFAULT_VOLUME = 50;
    private static final int REFUSED = 401;
    private static final int LAMP_OFFLINE = 503;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, JsonObject> issued = new HashMap<>();
    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, Lamp> lamps = new HashMap<>();

    /** A lamp as the cloud knows it; a new one is online with its factory settings. */
    private static class Lamp {
        int status = 1;
        int light;
        int siren;
        Map<String, Integer> volumes = new HashMap<>();
        JsonObject params = new JsonObject();
    }

    /** Port 0 takes a free one. */
    public LampCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        LampCloudServer cloud = new LampCloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        cloud.start();
        System.out.println("lamp cloud at " + cloud.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A session for the user, as the app's server hands it to the app: userId, random, token and
     * refreshToken.
     */
    public synchronized JsonObject issueSession(String userId) {
        JsonObject session = new JsonObject();
        session.addProperty("userId", userId);
        session.addProperty("random", secret());
        session.addProperty("token", secret());
        session.addProperty("refreshToken", secret());
        issued.put(session.get("token").getAsString(), session);
        return session.deepCopy();
    }

    /** What the lamp reports of itself: 1 online, 0 offline, 2 asleep. */
    public synchronized void setLampStatus(String qid, int status) {
        lamp(qid).status = status;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (request == null) {
            request = new JsonObject();
        }
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply;
        if (path.startsWith("/session/")) {
            reply = ok(issueSession(text(request, "userId")));
        } else if (path.startsWith("/device/")) {
            setLampStatus(text(request, "qid"), request.get("status").getAsInt());
            reply = ok(new JsonObject());
        } else if (path.startsWith("/qcloud/")) {
            reply = deviceCloud(call, lamp(text(request, "qid")), request);
        } else if (call.equals("userSessionLogin")) {
            reply = login(request);
        } else if (!loggedIn.contains(exchange.getRequestHeaders().getFirst("token"))) {
            reply = error(REFUSED, "not logged in");
        } else {
            reply = setting(call, lamp(text(request, "dstUid")), request);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject login(JsonObject request) {
        JsonObject session = issued.get(text(request, "token"));
        if (session == null || !session.get("userId").getAsString().equals(text(request, "userId"))
                || !session.get("random").getAsString().equals(text(request, "random"))) {
            return error(REFUSED, "session refused: not issued for this user");
        }
        loggedIn.add(text(request, "token"));
        return ok(request);
    }

    private JsonObject setting(String call, Lamp lamp, JsonObject request) {
        if (lamp.status != 1) {
            return error(LAMP_OFFLINE, "lamp not online");
        }
        JsonObject data = new JsonObject();
        switch (call) {
            case "soundVolumeRequest":
                String name = text(request, "soundName");
                if (request.get("soundAction").getAsInt() == 0) {
                    lamp.volumes.put(name, request.get("soundVolume").getAsInt());
                }
                Integer volume = lamp.volumes.get(name);
                data.addProperty("soundName", name);
                data.addProperty("soundVolume", volume != null ? volume : DEFAULT_VOLUME);
                return ok(data);
            case "setHomeWorkAccompanyPromptRequest":
                lamp.params.add("accompanyPromptEnable", request.get("settingEnable"));
                data.add("settingEnable", request.get("settingEnable"));
                return ok(data);
            case "getHomeWorkDeviceParmRequest":
                return ok(lamp.params.deepCopy());
            case "restoreDefaults":
                lamp.volumes = new HashMap<>();
                lamp.params = new JsonObject();
                lamp.light = 0;
                lamp.siren = 0;
                data.addProperty("restoreDefaults", 1);
                return ok(data);
            default:
                return error(404, "no call " + call);
        }
    }

    private JsonObject deviceCloud(String call, Lamp lamp, JsonObject request) {
        JsonObject data = new JsonObject();
        if (call.equals("deviceIsOnLineEx")) {
            data.addProperty("status", lamp.status);
            return ok(data);
        }
        if (call.equals("remoteWakeUp") && lamp.status != 0) {
            lamp.status = 1;
        }
        if (lamp.status != 1) {
            return error(LAMP_OFFLINE, "lamp not online");
        }
        switch (call) {
            case "remoteWakeUp":
                return ok(data);
            case "getSirenAndLightStatus":
                data.addProperty("light", lamp.light);
                data.addProperty("siren", lamp.siren);
                return ok(data);
            case "setLightOperation":
                lamp.light = request.get("code").getAsInt();
                return ok(data);
            case "setCameraSirenOperation":
                lamp.siren = request.get("code").getAsInt();
                return ok(data);
            default:
                return error(404, "no call " + call);
        }
    }

    private Lamp lamp(String qid) {
        Lamp lamp = lamps.get(qid);
        if (lamp == null) {
            lamp = new Lamp();
            lamps.put(qid, lamp);
        }
        return lamp;
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private String secret() {
        return Long.toHexString(random.nextLong());
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = error(0, "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", code);
        reply.addProperty("statusString", message);
        return reply;
    }
}
