/*
 * Declares the Retrofit endpoint that fetches one person as a QPPersonDetailsResponseGSON, using a
 * GET on persons/{id}.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPPersonDetailsResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QPPersonByIdAPIService {

    @GET("persons/{personId}")
    Call<QPPersonDetailsResponseGSON> getPersonsResponse(@Path("personId")String id);

}
