package com.raltania.schoolcloud.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.RequestModel;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;
import com.raltania.schoolcloud.model.user.SLUserSession;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the lamp cloud: the user's session login, and the lamp settings that the cloud relays
 * to the lamp named by a request's dstUid. Each call posts its model as JSON to
 * {baseUrl}/sdk/{call}, with the session token once logged in, and answers on OkHttp's thread
 * with the reply's statusCode, its statusString (never null) and its data read as the call's
 * model (never null; an empty model when the reply carries none).
 */
public class SkySchoolCloudSdk {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static SkySchoolCloudSdk instance;

    private final Gson gson = new Gson();
    private OkHttpClient client;
    private HttpUrl baseUrl;
    private String token;

    /**
     * One client for the process; initialize must run before any call, or each call answers -1.
     */
    public static synchronized SkySchoolCloudSdk Instance() {
        if (instance == null) {
            instance = new SkySchoolCloudSdk();
        }
        return instance;
    }

    /**
     * Points the SDK at the cloud, or at the one that the system property lampcloud.url names when
     * it is set (the local lamp cloud); the timeouts are in milliseconds. The app code and the list
     * of name servers are the cloud's own; names are resolved by the system. False when the URL is
     * not an http(s) URL.
     */
    public boolean initialize(String url, String appCode, String dns, int connectTimeout, int readTimeout, int writeTimeout) {
        // The system property wins over the given url; HttpUrl.parse returns null for anything
        // that is not http or https.
        HttpUrl parsed = HttpUrl.parse(System.getProperty("lampcloud.url", url));
        if (parsed == null) {
            return false;
        }
        baseUrl = parsed;
        // A new cloud starts without a session, so only the next successful login's token is sent.
        token = null;
        // A timeout of 0 means none to OkHttp.
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .build();
        return true;
    }

    /**
     * Logs in with the session that the app's server handed out (userId, random, token); the
     * cloud refuses one it did not issue. Later calls go with this session.
     */
    public void userSessionLogin(SLUserSession session, Object context, final ResponseCallback<SLUserSession> callback) {
        call("userSessionLogin", session, SLUserSession.class, new ResponseCallback<SLUserSession>() {
            @Override
            public void responseStatus(int code, String message, SLUserSession result) {
                // Only statusCode 0 stores the token; a refused login keeps the previous one.
                if (code == 0) {
                    token = result.getToken();
                }
                // The caller hears the result after the token is stored, so a call made from it
                // goes with the new session.
                callback.responseStatus(code, message, result);
            }
        });
    }

    /**
     * soundAction 0 sets the lamp's soundVolume for soundName, 1 only reads it; the reply holds
     * the volume the lamp now has.
     */
    public void soundVolumeRequest(RequestModel request, Object context, ResponseCallback<SLOpenModelAudioSoundVolume> callback) {
        call("soundVolumeRequest", request, SLOpenModelAudioSoundVolume.class, callback);
    }

    public void setHomeWorkAccompanyPromptRequest(RequestModel request, Object context, ResponseCallback<SLOpenModelAccompanyPrompt> callback) {
        call("setHomeWorkAccompanyPromptRequest", request, SLOpenModelAccompanyPrompt.class, callback);
    }

    public void getHomeWorkDeviceParmRequest(RequestModel request, Object context, ResponseCallback<SLOpenModelDeviceParm> callback) {
        call("getHomeWorkDeviceParmRequest", request, SLOpenModelDeviceParm.class, callback);
    }

    public void restoreDefaults(RequestModel request, Object context, ResponseCallback<SLOpenModelRestoreDefaults> callback) {
        call("restoreDefaults", request, SLOpenModelRestoreDefaults.class, callback);
    }

    private <T> void call(String name, Object request, final Class<T> replyType, final ResponseCallback<T> callback) {
        if (client == null) {
            // Answered at once on the caller's thread, unlike every other outcome. Parsing "{}"
            // gives an empty model in place of null.
            callback.responseStatus(-1, "SDK not initialized", gson.fromJson("{}", replyType));
            return;
        }
        Request.Builder http = new Request.Builder()
                .url(baseUrl.newBuilder().addPathSegment("sdk").addPathSegment(name).build())
                .post(RequestBody.create(JSON, gson.toJson(request)));
        // No token header goes out before a successful login.
        if (token != null) {
            http.header("token", token);
        }
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message becomes "null", so statusString is never null.
                callback.responseStatus(-1, String.valueOf(e.getMessage()), gson.fromJson("{}", replyType));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Reply reply;
                try {
                    // A body read error counts as a network failure. A body that is empty or not a
                    // Reply object leaves reply null.
                    reply = gson.fromJson(response.body().string(), Reply.class);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } catch (RuntimeException e) {
                    reply = null;
                }
                if (reply == null) {
                    // Neither parse gave a Reply, so only the HTTP status is reported, e.g. "HTTP
                    // 502".
                    callback.responseStatus(-1, "HTTP " + response.code(), gson.fromJson("{}", replyType));
                    return;
                }
                // A missing data field becomes an empty object, so the model's fields keep their
                // defaults.
                JsonElement data = reply.data != null ? reply.data : new JsonObject();
                callback.responseStatus(reply.statusCode, reply.statusString != null ? reply.statusString : "",
                        gson.fromJson(data, replyType));
            }
        });
    }

    /**
     * What the cloud answers to every call.
     */
    private static class Reply {
        /**
         * A reply without statusCode reads as 0.
         */
        int statusCode;
        String statusString;
        JsonElement data;
    }
}
