/*
 * Retrofit interface for setting a favorite with PUT; the item goes in the request body, not the
 * path.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPSetFavoriteItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPSetFavoriteItemResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface QPSetFavoritesAPIService {

    @PUT("/qp/users/favorites/")
    public Call<QPSetFavoriteItemResponseGSON> setFavoriteItemResponse(@Body QPSetFavoriteItemDataGSON data);

}
