/*
 * Declares the Retrofit endpoint for one movie's details: movies/{id}, with the id filled into the
 * path and entitlements and language added as query parameters, returning the details response
 * parsed by Gson.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieDetailsResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QPVODMovieDetailsAPIService {
    @GET("movies/{id}")
    Call<QPVODMovieDetailsResponseGSON> getVODMovieDetailsResponse(@Path("id") String id,
                                                                   @Query("entitlements") String entitlements,
                                                                   @Query("language") String language
    );

}
