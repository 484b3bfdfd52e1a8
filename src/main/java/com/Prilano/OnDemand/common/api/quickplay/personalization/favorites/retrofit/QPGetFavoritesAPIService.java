/*
 * Retrofit interface for fetching one favorite, with its id placed into the URL path.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPGetFavoriteableItemResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QPGetFavoritesAPIService {

    @GET("/qp/users/favorites/{id}")
    public Call<QPGetFavoriteableItemResponseGSON> getFavoriteItemResponse(@Path("id") String id);

}
