/*
 * Declares the Retrofit endpoint for the startup configuration, with two GET methods on the same
 * "app" path that differ only in which query parameters they send. Both return a Call whose JSON
 * body Gson maps into QPStartupConfigurationResponseGSON. Each @Query value is added as
 * name=value, and Retrofit leaves out any parameter whose argument is null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPStartupConfigurationResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPStartupConfigurationAPIService {

    /**
     * Sends all fifteen parameters, with the int action written as decimal text.
     */
    @GET("app")
    Call<QPStartupConfigurationResponseGSON> getStartupConfigurationResponse(
            @Query(value = "action") int action,
            @Query(value = "appId") String appId,
            @Query(value = "appVersion") String appVersion,
            @Query(value = "apiVersion") String apiVersion,
            @Query(value = "apiRevision") String apiRevision,
            @Query(value = "carrierId") String carrierId,
            @Query(value = "uniqueId") String uniqueId,
            @Query(value = "deviceName") String deviceName,
            @Query(value = "network") String network,
            @Query(value = "osVersion") String osVersion,
            @Query(value = "formFactor") String formFactor,
            @Query(value = "osPlatform") String osPlatform,
            @Query(value = "apiSubRevision") String apiSubRevision,
            @Query(value = "locale") String locale,
            @Query(value = "render") String render
            );

    /**
     * Sends nine of them: action, appId, appVersion, apiVersion, apiRevision, carrierId,
     * deviceName, network and render. This is the method that QPStartupConfigurationRetrofitAPI
     * calls.
     */
    @GET("app")
    Call<QPStartupConfigurationResponseGSON> getStartupConfigurationResponseRogersDevEnv(
            @Query(value = "action") int action,
            @Query(value = "appId") String appId,
            @Query(value = "appVersion") String appVersion,
            @Query(value = "apiVersion") String apiVersion,
            @Query(value = "apiRevision") String apiRevision,
            @Query(value = "carrierId") String carrierId,
            @Query(value = "deviceName") String deviceName,
            @Query(value = "network") String network,
            @Query(value = "render") String render
    );
}
