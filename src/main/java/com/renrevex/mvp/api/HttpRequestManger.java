/*
 * Builds and caches Retrofit service proxies for several backends through one shared instance.
 * Each getter checks a static volatile field and, on a miss, builds the proxy with configRetrofit
 * inside a class-level lock, so later calls reuse it. The URL getters pick a host by
 * ApiConstants.useTestServer, and that choice is fixed into a proxy when it is built. reInit nulls
 * cached fields so the next getter call rebuilds them. setContext must run before a proxy is first
 * built for its OkHttp client to get that Context.
 */
package com.renrevex.mvp.api;

import android.content.Context;

import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.util.ObjectUtils;

import ren.yale.android.retrofitcachelib.RetrofitCache;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequestManger {
    /**
     * Context handed to the OkHttp client; when ObjectUtils reports it empty, configRetrofit falls
     * back to MyApplication.instance.
     */
    private Context mContext;

    /**
     * Private so getInstance is the only way to obtain one.
     */
    private HttpRequestManger() {}

    public String getDXHUrl() {
        return ApiConstants.server(ApiConstants.useTestServer ? "https://api-test.learning.example/LFT-GuidanceLearn/"
                : "https://api.learning.example/LFT-GuidanceLearn/");
    }

    public String getDeliveryUrl() {
        return ApiConstants.server(ApiConstants.useTestServer ? "https://api-test.learning.example/" : "https://api.learning.example/");
    }

    public String getDXHPayUrl() {
        return ApiConstants.server(ApiConstants.useTestServer ? "https://studyroom-test.studyhub.example/stage-api/"
                : "https://studyroom.studyhub.example/prod-api/");
    }

    /**
     * Static, and passes one fixed URL whatever useTestServer holds, so it can be called without
     * getInstance.
     */
    public static String getDXHOSSUrl() {
        return ApiConstants.server("https://oss.studyhub.example/lftresource/");
    }

    public static String getDXKUrl() {
        return ApiConstants.server(ApiConstants.useTestServer ?
                "https://api-test.learning.example/questEngine/course/" : "https://api.learning.example/questEngine/course/");
    }

    public String getPromotionUrl() {
        return ApiConstants.server(ApiConstants.useTestServer ?
                "https://api-test.learning.example/lottery-api/" : "https://api.learning.example/lottery-api/");
    }

    public static volatile HttpRequestManger mHttpRequestApi;

    /**
     * Checks once without locking for the fast path, then again inside the lock so two threads
     * racing past the first check still create only one instance; volatile makes the finished
     * object visible to other threads.
     */
    public static HttpRequestManger getInstance() {
        if (mHttpRequestApi == null) {
            synchronized (HttpRequestManger.class) {
                if (mHttpRequestApi == null) {
                    mHttpRequestApi = new HttpRequestManger();
                }
            }
        }
        return mHttpRequestApi;
    }

    /**
     * Static, so every reference to the manager shares it; each API field below uses the same
     * check-lock-check pattern as getInstance.
     */
    public static volatile DXHApis mDXHApis;

    public DXHApis getDXHApis() {
        if (mDXHApis == null) {
            synchronized (DXHApis.class) {
                if (mDXHApis == null) {
                    mDXHApis = configRetrofit(DXHApis.class, getDXHUrl());
                }
            }
        }
        return mDXHApis;
    }

    public static volatile DXHApis mDXHDeliveryApis;

    /**
     * Same base URL as getLampApi but its own cached DXHApis proxy, so the two never share a
     * Retrofit.
     */
    public DXHApis getDeliveryApis() {
        if (mDXHDeliveryApis == null) {
            synchronized (DXHApis.class) {
                if (mDXHDeliveryApis == null) {
                    mDXHDeliveryApis = configRetrofit(DXHApis.class, getDeliveryUrl());
                }
            }
        }
        return mDXHDeliveryApis;
    }

    private static volatile LampApi mLampApi;

    public LampApi getLampApi() {
        if (mLampApi == null) {
            synchronized (LampApi.class) {
                if (mLampApi == null) {
                    mLampApi = configRetrofit(LampApi.class, getDeliveryUrl());
                }
            }
        }
        return mLampApi;
    }

    public static volatile DXHApis mDXHCUCCApis;

    public DXHApis getDXHPayApis() {
        if (mDXHCUCCApis == null) {
            synchronized (DXHApis.class) {
                if (mDXHCUCCApis == null) {
                    mDXHCUCCApis = configRetrofit(DXHApis.class, getDXHPayUrl());
                }
            }
        }
        return mDXHCUCCApis;
    }

    public static volatile DXHApis mDXHOSSApis;

    public DXHApis getDXHOSSApis() {
        if (mDXHOSSApis == null) {
            synchronized (DXHApis.class) {
                if (mDXHOSSApis == null) {
                    mDXHOSSApis = configRetrofit(DXHApis.class, getDXHOSSUrl());
                }
            }
        }
        return mDXHOSSApis;
    }


    private static volatile TestApi mTestApis;

    public TestApi getTestApis() {
        if (mTestApis == null) {
            synchronized (TestApi.class) {
                if (mTestApis == null) {
                    mTestApis = configRetrofit(TestApi.class, "http://172.16.1.96:8080/LFT-GuidanceLearn/");
                }
            }
        }
        return mTestApis;
    }

    /**
     * 提供Retrofit
     */
    private <T> T configRetrofit(Class<T> service, String url) {
        // A new OkHttpUtils and Retrofit are made per call, so each cached proxy owns its own
        // client; Gson turns JSON bodies into the declared types and the RxJava adapter lets
        // interface methods return rx Observables.
        OkHttpUtils httpUtils = new OkHttpUtils();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.server(url))
                .client(httpUtils.getOkHttpClient(ObjectUtils.isNotEmpty(mContext)?
                mContext:MyApplication.instance))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Registers the Retrofit with RetrofitCache so its calls go through that library's
        // caching.
        RetrofitCache.getInstance().addRetrofit(retrofit);
        return retrofit.create(service);
    }

    /**
     * 刷新缓存
     */
    public void reInit() {
        // Only nulls fields: proxies already held by callers keep their old base URL, and the next
        // getter call rebuilds with the current useTestServer value and Context.
        mDXHApis = null;
        mDXHDeliveryApis = null;
        mDXHCUCCApis = null;
        mDXHOSSApis = null;
        mTestApis = null;

        mTestDHXApis = null;
        mPromotionApis = null;
    }

    public static volatile DXHApis mTestDHXApis;

    public DXHApis getTextDXHApis() {
        if (mTestDHXApis == null) {
            synchronized (DXHApis.class) {
                if (mTestDHXApis == null) {
                    mTestDHXApis = configRetrofit(DXHApis.class, "https://api.learning.example/");
                }
            }
        }
        return mTestDHXApis;
    }

    private static volatile PromotionApis mPromotionApis;

    public PromotionApis getmPromotionApis() {
        if (mPromotionApis == null) {
            synchronized (DXHApis.class) {
                if (mPromotionApis == null) {
                    mPromotionApis = configRetrofit(PromotionApis.class, getPromotionUrl());
                }
            }
        }
        return mPromotionApis;
    }

    public void setContext(Context context) {
        // Affects only proxies built after this call; those already cached keep the client made
        // with the earlier Context.
        this.mContext = context;
    }

}
