/*
 * Declares the Retrofit endpoint for fetching chosen movies: the same movies path, with the ids
 * sent as the resourceIds query parameter alongside the language.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMoviesResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPVODMultipleMoviesAPIService {
    @GET("movies")
    Call<QPVODMoviesResponseGSON> getVODMultiMoviesResponse(@Query("resourceIds") String ids, @Query("language") String language);

}
