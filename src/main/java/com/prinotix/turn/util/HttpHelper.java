/*
 * get and post each build an OkHttp request, add the headers DataAccessDao computes (from the url
 * for GET, from the params for POST) and run it synchronously on the shared client. The calls
 * block, so callers must not make them on the main thread.
 */
package com.prinotix.turn.util;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls of the legacy API (ResponseDecoder): each request carries the user's session and
 * signature headers; the answer is the body text, or null when the call fails.
 */
public class HttpHelper {

    /**
     * All calls share one client, so connections are reused; connecting may take up to 15 s and
     * each read up to 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String get(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        addHeaders(builder, DataAccessDao.getInstance().getHttpGetHeader(url));
        return execute(builder.build());
    }

    /**
     * A url-encoded form POST of params.
     */
    public static String post(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair param : params) {
            // A null value is sent as an empty string, because FormBody rejects null values.
            form.add(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        addHeaders(builder, DataAccessDao.getInstance().getHttpGetHeader(params));
        return execute(builder.build());
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Headers whose value is null are skipped. builder.header replaces any earlier value
            // under the same name.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }

    private static String execute(Request request) {
        // Closing the response returns its connection to the pool. A non-2xx answer still returns
        // its body text.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            OkHttpLogger.error(request.url() + ": " + e);
            return null;
        }
    }
}
