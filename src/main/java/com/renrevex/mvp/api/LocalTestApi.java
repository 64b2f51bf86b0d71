/*
 * Retrofit API with a single GET to users, returned as an RxJava Observable.
 */
package com.renrevex.mvp.api;

import com.renrevex.mvp.common.dto.HttpResult;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 数据接口
 */
public interface LocalTestApi {

    @GET("users")
    Observable<HttpResult> testCache();

}
