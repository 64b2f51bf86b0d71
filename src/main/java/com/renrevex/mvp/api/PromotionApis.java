/*
 * Retrofit interface for the activity list, built on getPromotionUrl's base URL.
 */
package com.renrevex.mvp.api;

import com.prinotix.data.dto.Promotion;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PromotionApis {
    @GET("v5/activity/list")
    Observable<Promotion> getActivityObject(@Query("userId") String userId);
}
