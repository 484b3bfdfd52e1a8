/*
 * Retrofit interface for fetching all favorites of the user with one GET.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPGetAllFavoritesResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QPGetAllFavoritesAPIService {
    @GET("/qp/users/favorites/")
    public Call<QPGetAllFavoritesResponseGSON> getAllFavoritesResponse();
}
