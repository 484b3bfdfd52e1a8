package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetAllBookmarksResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPGetAllBookmarksResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * The QPGetAllBookmarksRetrofitAPI class is a wrapper class for the Retrofit API for retrieving all the Bookmark data for via
 * the user's personalised QuickPlay service, and is used to allow any Bookmark retrieval requests to be processed.
 *
 */
public class QPGetAllBookmarksRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPGetAllBookmarksAPIService, QPGetAllBookmarksResponseGSON, QPGetAllBookmarksResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Get all bookmarks";

    /**
     * This holds no request state, so one instance can produce any number of identical calls.
     */
    public QPGetAllBookmarksRetrofitAPI(RetrofitHolder retrofitHolder,
            PersonalizationErrorResponseHandler personalizationErrorResponseHandler) {
        super(retrofitHolder, personalizationErrorResponseHandler);
    }

    @Override
    protected Class<QPGetAllBookmarksAPIService> getRetrofitAPIClass() {
        return QPGetAllBookmarksAPIService.class;
    }

    /**
     * A fresh Call is returned each time because a Retrofit Call is single-use.
     */
    @Override
    protected Call<QPGetAllBookmarksResponseGSON> getCall(QPGetAllBookmarksAPIService retrofitAPI) {
        return retrofitAPI.getAllBookmarksResponse();
    }

    /**
     * The tag matches the class name, so log lines show which bookmark request produced them.
     */
    @Override
    protected String getLogTag() {
        return "QPGetAllBookmarksRetrofitAPI";
    }

}
