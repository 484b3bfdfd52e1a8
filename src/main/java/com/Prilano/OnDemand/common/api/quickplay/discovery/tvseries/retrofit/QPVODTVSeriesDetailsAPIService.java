/*
 * Retrofit interface for one TV series' details, with the id in the path and entitlements and
 * language as queries.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesDetailsResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QPVODTVSeriesDetailsAPIService {
    /**
     * Retrofit URL-encodes the id into the path by default and rejects a null path value, while
     * null query values are simply left out.
     */
    @GET("tvseries/{id}")
    Call<QPVODTVSeriesDetailsResponseGSON> getVODTVSeriesDetailsResponse(@Path("id") String id,
                                                                         @Query("entitlements") String packages,
                                                                         @Query("language") String langCode);
}
