/*
 * Retrofit binding for deleting a favorite by id. It names the service interface and turns that
 * interface's proxy into the DELETE call for the id captured at construction. Shared request
 * handling and errors come from the personalization base class.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPDeleteFavoriteItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPDeleteFavoriteItemResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPDeleteFavoritesRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPDeleteFavoritesAPIService, QPDeleteFavoriteItemResponseGSON, QPDeleteFavoriteItemResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Favorite delete";

    /**
     * Fixed per instance, so each object always targets the same favorite.
     */
    private final String id;

    public QPDeleteFavoritesRetrofitAPI(RetrofitHolder retrofitHolder, String id, PersonalizationErrorResponseHandler handler) {
        super(retrofitHolder, handler);
        this.id = id;
    }

    @Override
    protected Class<QPDeleteFavoritesAPIService> getRetrofitAPIClass() {
        return QPDeleteFavoritesAPIService.class;
    }

    @Override
    protected Call<QPDeleteFavoriteItemResponseGSON> getCall(QPDeleteFavoritesAPIService serviceProxy) {
        // A new Call is created from the proxy on each invocation, using the stored id as the path
        // segment.
        return serviceProxy.deleteFavoriteItemResponse(id);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

}
