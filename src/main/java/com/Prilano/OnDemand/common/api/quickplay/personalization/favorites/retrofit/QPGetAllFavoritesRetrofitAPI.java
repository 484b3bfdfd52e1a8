/*
 * Retrofit binding for listing all favorites. It names the service interface and builds the
 * parameterless GET call from its proxy. The base class is given the holder and error handler, and
 * this class supplies a fixed log tag.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.QPGetAllFavoritesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data.gson.QPGetAllFavoritesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * All of the retrofit-specific logic for GET /qp/users/favorites/ is contained within this class.
 */
public class QPGetAllFavoritesRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPGetAllFavoritesAPIService, QPGetAllFavoritesResponseGSON, QPGetAllFavoritesResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Get all favorites";

    public QPGetAllFavoritesRetrofitAPI(RetrofitHolder retrofitHolder, PersonalizationErrorResponseHandler handler) {
        super(retrofitHolder, handler);
    }

    @Override
    protected Class<QPGetAllFavoritesAPIService> getRetrofitAPIClass() {
        return QPGetAllFavoritesAPIService.class;
    }

    @Override
    protected Call<QPGetAllFavoritesResponseGSON> getCall(QPGetAllFavoritesAPIService serviceProxy) {
        // No arguments are needed, because the endpoint path is fixed.
        return serviceProxy.getAllFavoritesResponse();
    }

    @Override
    protected String getLogTag() {
        // The tag is the class name written as a literal string, so renaming the class will not
        // update it.
        return "QPGetAllFavoritesRetrofitAPI";
    }

}
