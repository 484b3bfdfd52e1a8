/*
 * Declares one Retrofit GET request to the relative path "app" and reads its body into
 * QPCastProxyResponseGSON. Each argument is sent as the query parameter named in its Query
 * annotation.
 */
package com.Prilano.OnDemand.common.api.quickplay.casting.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.casting.data.gson.QPCastProxyResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPCastProxyAPIService {

    /**
     * Retrofit leaves out any query parameter whose argument is null, so only action, a primitive
     * int, is sure to appear. The access token goes out under the key UAT, not under its Java
     * name.
     */
    @GET("app")
    Call<QPCastProxyResponseGSON> getProxyClientResponse(
            @Query("action") int action,
            @Query("appId") String appID,
            @Query("appVersion") String appVersion,
            @Query("apiVersion") String apiVersion,
            @Query("apiRevision") String apiRevision,
            @Query("carrierId") String carrierId,
            @Query("uniqueId") String uniqueId,
            @Query("deviceName") String deviceName,
            @Query("network") String network,
            @Query("osVersion") String osVersion,
            @Query("formFactor") String formFactor,
            @Query("osPlatform") String osPlatform,
            @Query("apiSubRevision") String apiSubRevision,
            @Query("locale") String locale,
            @Query("render") String render,
            @Query("proxiedUniqueId") String proxiedUniqueId,
            @Query("UAT") String applicationAccessToken,
            @Query("drmToken") String drmToken
    );
}
