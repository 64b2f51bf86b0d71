/*
 * Builds the OkHttpClient for API calls, with fixed timeouts, an optional disk cache in the app's
 * cache directory, and an interceptor. The interceptor stamps each outgoing request with the
 * headers DataAccessDao computes for its URL and logs the method and URL.
 */
package com.renrevex.mvp.api;

import android.content.Context;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.util.OkHttpLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retrofit的OkHttpClient：每个请求带上用户的会话和签名头（DataAccessDao.getHttpGetHeader）。
 */
public class OkHttpUtils {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public OkHttpClient getOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        // Without a Context no cache is configured, and the client works uncached.
        if (context != null) {
            builder.cache(new Cache(context.getCacheDir(), CACHE_SIZE));
        }
        return builder.build();
    }

    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // Headers are computed per request from the full URL string. Entries with null values
            // are skipped, and header() replaces any same-named header already on the request.
            Map<String, String> headers = DataAccessDao.getInstance().getHttpGetHeader(request.url().toString());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            OkHttpLogger.log(request.method() + " " + request.url());
            // The request passed on is the rebuilt one carrying the added headers; the log line is
            // written before the call proceeds.
            return chain.proceed(builder.build());
        }
    }
}
