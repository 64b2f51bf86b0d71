package com.renrevex.paita.net;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the photo-search service (run them off the main thread). Each answers the
 * response body, or "" when the call fails.
 */
public class HttpHelper {

    /**
     * One shared client for all calls, so connections are pooled; a call waits at most 15 s to
     * connect and 30 s per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * GET url with the params as its query.
     */
    public static String get(String url, Map<String, String> params) {
        HttpUrl base = HttpUrl.parse(url);
        // A url that cannot be parsed gives "" without making a call.
        if (base == null) {
            return "";
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes each key and value, so callers pass them raw.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return call(new Request.Builder().url(builder.build()).build());
    }

    /**
     * POSTs a multipart form: each entry of files is a field name and the path of the file to send,
     * each entry of params a text field.
     */
    public static String upload(String url, Map<String, String> files, Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped.
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            // Every file is sent as image/jpeg whatever its contents.
            File file = new File(entry.getValue());
            body.addFormDataPart(entry.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        return call(new Request.Builder().url(url).post(body.build()).build());
    }

    private static String call(Request request) {
        // try-with-resources closes the response, and its body, on every path.
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status, a missing body, and an exception all come back as "", the same as
            // an empty body.
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
