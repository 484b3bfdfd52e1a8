/*
 * Retrofit interface for deleting one favorite, with the id placed into the URL path.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPDeleteFavoriteItemResponseGSON;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public interface QPDeleteFavoritesAPIService {
    @DELETE("/qp/users/favorites/{id}")
    public Call<QPDeleteFavoriteItemResponseGSON> deleteFavoriteItemResponse(@Path("id") String id);
}
