package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPDeleteBookmarkResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPDeleteBookmarkResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * The QPDeleteBookmarkRetrofitAPI class is a wrapper class for the Retrofit API for deleting the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service, and is used to allow any Bookmark deletion requests to be processed.
 *
 */
public class QPDeleteBookmarkRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPDeleteBookmarkAPIService, QPDeleteBookmarkResponseGSON, QPDeleteBookmarkResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Bookmark delete";

    /**
     * This is fixed at construction, so each instance targets exactly one bookmark. A different
     * item needs a new instance.
     */
    private final String id;

    public QPDeleteBookmarkRetrofitAPI(RetrofitHolder retrofitHolder, String id,
            PersonalizationErrorResponseHandler personalizationErrorResponseHandler) {
        super(retrofitHolder, personalizationErrorResponseHandler);
        this.id = id;
    }

    @Override
    protected Class<QPDeleteBookmarkAPIService> getRetrofitAPIClass() {
        return QPDeleteBookmarkAPIService.class;
    }

    /**
     * A new Call is built on every invocation because a Retrofit Call can be executed only once.
     */
    @Override
    protected Call<QPDeleteBookmarkResponseGSON> getCall(QPDeleteBookmarkAPIService retrofitAPI) {
        return retrofitAPI.deleteBookmarkResponse(id);
    }

    /**
     * The tag matches the class name, so log lines show which bookmark request produced them.
     */
    @Override
    protected String getLogTag() {
        return "QPDeleteBookmarkRetrofitAPI";
    }

}
