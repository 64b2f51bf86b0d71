package ren.yale.android.retrofitcachelib;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * Stand-in for RetrofitCache: keeps the cache settings and the Retrofit instances registered with
 * it. No call in the code marks a request as cached or mocked, so nothing is cached or mocked.
 */
public class RetrofitCache {
    private static final RetrofitCache INSTANCE = new RetrofitCache();

    private Context context;
    private int defaultTimeSeconds;
    private boolean mock;
    private final Set<String> ignoredParams = new HashSet<>();
    private final List<Retrofit> retrofits = new ArrayList<>();

    public static RetrofitCache getInstance() {
        return INSTANCE;
    }

    public RetrofitCache init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public RetrofitCache setDefaultTime(int seconds) {
        defaultTimeSeconds = seconds;
        return this;
    }

    /** A query parameter left out when requests are matched to cached answers. */
    public RetrofitCache addIgnoreParam(String name) {
        ignoredParams.add(name);
        return this;
    }

    public RetrofitCache enableMock(boolean enable) {
        mock = enable;
        return this;
    }

    /**
     * Only recorded in this stub; no request is intercepted or cached, unlike RetrofitCache.
     */
    public RetrofitCache addRetrofit(Retrofit retrofit) {
        retrofits.add(retrofit);
        return this;
    }
}
