/*
 * Declares the Retrofit endpoint for the version check: one GET on the "app" path with thirteen
 * query parameters, whose JSON body Gson maps into QPVersionCheckResponseGSON. The method only
 * builds a Call, and no request is sent until that Call is executed or enqueued.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPVersionCheckResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPVersionCheckAPIService {

    /**
     * The int action is written as text, and any null argument drops that parameter from the URL.
     * QPVersionCheckRetrofitAPI fills lang per call and takes every other value from fields it set
     * at construction.
     */
    @GET("app")
    Call<QPVersionCheckResponseGSON> getVersionCheckResponseRogersDevEnv(@Query(value = "action") int action,
                                                                         @Query(value = "apiRevision") String apiRevision,
                                                                         @Query(value = "apiSubRevision") String apiSubRevision,
                                                                         @Query(value = "apiVersion") String apiVersion,
                                                                         @Query(value = "appId") String appId,
                                                                         @Query(value = "carrierId") String carrierId,
                                                                         @Query(value = "appVersion") String appVersion,
                                                                         @Query(value = "clientBuild") String clientBuild,
                                                                         @Query(value = "clientVersion") String clientVersion,
                                                                         @Query(value = "deviceName") String deviceName,
                                                                         @Query(value = "osPlatform") String osPlatform,
                                                                         @Query(value = "render") String render,
                                                                         @Query(value = "lang") String lang
    );
}
