/*
 * Retrofit interface for a multipart photo upload and a test call, built by
 * HttpRequestManger.getTestApis.
 */
package com.renrevex.mvp.api;

import com.prinotix.data.dto.PhotographBean;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 测试时用到
 */
public interface TestApi {
    String DXH_VERSION = "v2.0";

    @POST("homework/" + DXH_VERSION + "/photograph")
    @Multipart
    Observable<PhotographBean> photograph(@Part MultipartBody.Part file);

    /**
     * The leading slash makes Retrofit resolve this from the host root, dropping the base URL's
     * path.
     */
    @GET("/converter/test")
    Observable<String> test();
}
