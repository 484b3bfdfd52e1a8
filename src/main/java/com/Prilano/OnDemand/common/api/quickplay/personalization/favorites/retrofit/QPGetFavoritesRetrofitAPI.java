/*
 * Retrofit binding for fetching a single favorite by id. The id is given at construction and used
 * as the path segment each time a call is created from the service proxy. Handling beyond that is
 * inherited from the personalization base class with its error handler.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetFavoriteableItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPGetFavoriteableItemResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPGetFavoritesRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPGetFavoritesAPIService, QPGetFavoriteableItemResponseGSON, QPGetFavoriteableItemResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Favorite get";

    /**
     * Immutable, so one instance always requests the same favorite.
     */
    private final String id;

    public QPGetFavoritesRetrofitAPI(RetrofitHolder retrofitHolder, String id, PersonalizationErrorResponseHandler handler) {
        super(retrofitHolder, handler);
        this.id = id;
    }

    @Override
    protected Class<QPGetFavoritesAPIService> getRetrofitAPIClass() {
        return QPGetFavoritesAPIService.class;
    }

    @Override
    protected Call<QPGetFavoriteableItemResponseGSON> getCall(QPGetFavoritesAPIService serviceProxy) {
        // Builds a new Call per invocation, and the stored id fills the path.
        return serviceProxy.getFavoriteItemResponse(id);
    }

    @Override
    protected String getLogTag() {
        return "QPGetFavoritesRetrofitAPI";
    }
}
