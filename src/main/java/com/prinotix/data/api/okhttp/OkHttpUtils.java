/*
 * Sends blocking GET, form POST and multipart POST calls through one shared client, each returning
 * the response body as a string. Every public request method builds a Request and passes it to
 * execute. Execute runs the call, reads the body and closes the response. Network failures and
 * timeouts reach the caller as IOException. An HTTP error status does not throw: its body comes
 * back like any other.
 */
package com.prinotix.data.api.okhttp;

import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.httpmime.FormParam;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls that answer the response body as text; callers run them off the main
 * thread.
 */
public class OkHttpUtils {
    /**
     * One instance holds the single OkHttpClient, so all calls share its connection pool and
     * timeouts.
     */
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Connecting may take up to 15 s and each read up to 30 s; going past either throws
     * IOException from execute.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static void showLog(String msg) {
        OkHttpLogger.debug(msg);
    }

    public String httpGet(String url) throws IOException {
        return httpGet(url, null);
    }

    /**
     * headers may be null. An entry with a null value is skipped, and header() replaces any
     * earlier value under the same name.
     */
    public String httpGet(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
            }
        }
        return execute(builder.build());
    }

    /**
     * A null value is sent as an empty field, not left out. The list itself must not be null.
     */
    public String httpPostForm(String url, List<FormParam> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (FormParam param : params) {
            form.add(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Works like the list version: null values become empty strings. Field order follows the map's
     * iteration order.
     */
    public String httpPostForm(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * files name local files (field name and path); params are the text fields.
     */
    public String httpPostMutiPart(String url, List<NameValuePair> files, List<NameValuePair> params) throws IOException {
        // File parts are added before text fields. Each part is named by the file's own name and
        // typed application/octet-stream. The file is read only when the request is sent, so a
        // missing path fails then with an IOException.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (NameValuePair file : files) {
            File f = new File(file.getValue());
            body.addFormDataPart(file.getName(), f.getName(), RequestBody.create(OCTET_STREAM, f));
        }
        for (NameValuePair param : params) {
            body.addFormDataPart(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    /**
     * The status code is not checked. A missing body gives "". The finally block closes the
     * response even when reading the body fails, so the connection is released.
     */
    private String execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            return response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
    }
}
