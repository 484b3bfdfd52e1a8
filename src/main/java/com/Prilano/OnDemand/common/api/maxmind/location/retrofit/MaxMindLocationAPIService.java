package com.Prilano.OnDemand.common.api.maxmind.location.retrofit;

import com.Prilano.OnDemand.common.api.maxmind.location.data.gson.MaxMindLocationResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service interface used to send requests to the MaxMind server
 * to access client location data
 */

public interface MaxMindLocationAPIService {

    /**
     * Access the location data
     */
    @GET("me")
    Call<MaxMindLocationResponseGSON> getLocationResponse();


}
