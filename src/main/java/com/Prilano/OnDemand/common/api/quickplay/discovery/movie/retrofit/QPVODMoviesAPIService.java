/*
 * Declares the Retrofit endpoint that lists movies: a GET on movies with only a language query
 * parameter.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMoviesResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPVODMoviesAPIService {
    @GET("movies")
    Call<QPVODMoviesResponseGSON> getVODMoviesResponse(@Query("language") String language);

}
