/*
 * Retrofit binding for setting a favorite. It stores the id and properties given at construction,
 * packs them into the builder-made request body, and sends that body through the service proxy's
 * PUT call. Request flow and error handling come from the personalization base class with the
 * handler passed in.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPSetFavoriteItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPSetFavoriteItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPSetFavoriteItemResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPSetFavoritesRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPSetFavoritesAPIService, QPSetFavoriteItemResponseGSON, QPSetFavoriteItemResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Favorite set";

    private final String id;

    /**
     * Sent as given in the body's properties field; this class does not check or change it.
     */
    private final String properties;

    public QPSetFavoritesRetrofitAPI(RetrofitHolder retrofitHolder, String id, String properties, PersonalizationErrorResponseHandler handler) {
        super(retrofitHolder, handler);
        this.id = id;
        this.properties = properties;
    }

    @Override
    protected Class<QPSetFavoritesAPIService> getRetrofitAPIClass() {
        return QPSetFavoritesAPIService.class;
    }

    @Override
    protected Call<QPSetFavoriteItemResponseGSON> getCall(QPSetFavoritesAPIService serviceProxy) {
        // A new body and Call are built on each invocation, so repeated calls send the same id and
        // properties without reusing any earlier object. Null values pass straight through the
        // builder.
        return serviceProxy.setFavoriteItemResponse(
                new QPSetFavoriteItemDataGSON.QPSetFavoriteItemDataBuilder()
                        .setId(id)
                        .setProperties(properties)
                        .build());
    }

    @Override
    protected String getLogTag() {
        return "QPSetFavoritesRetrofitAPI";
    }

}
