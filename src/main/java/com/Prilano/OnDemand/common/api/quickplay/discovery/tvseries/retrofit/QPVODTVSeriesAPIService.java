/*
 * Retrofit interface for the TV series list endpoint, taking entitlements and language as query
 * parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPVODTVSeriesAPIService {

    /**
     * Retrofit omits a query parameter whose value is null instead of sending it empty.
     */
    @GET("tvseries")
    Call<QPVODTVSeriesResponseGSON> getVODTVSeriesResponse(@Query("entitlements") String packages,
                                                                     @Query("language") String langCode);
}
