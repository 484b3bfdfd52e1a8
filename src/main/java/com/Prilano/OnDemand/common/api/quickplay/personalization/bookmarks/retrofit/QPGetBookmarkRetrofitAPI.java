package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPGetBookmarkResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPGetBookmarkResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * The QPGetBookmarkRetrofitAPI class is a wrapper class for the Retrofit API for retrieving the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service, and is used to allow any Bookmark retrieval requests to be processed.
 *
 */
public class QPGetBookmarkRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPGetBookmarkAPIService, QPGetBookmarkResponseGSON, QPGetBookmarkResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Bookmark get";

    /**
     * This is fixed at construction, so each instance fetches exactly one bookmark. Another item
     * needs a new instance.
     */
    private final String id;

    public QPGetBookmarkRetrofitAPI(RetrofitHolder retrofitHolder, String id,
            PersonalizationErrorResponseHandler personalizationErrorResponseHandler) {
        super(retrofitHolder, personalizationErrorResponseHandler);
        this.id = id;
    }

    @Override
    protected Class<QPGetBookmarkAPIService> getRetrofitAPIClass() {
        return QPGetBookmarkAPIService.class;
    }

    /**
     * A new Call is built per invocation because a Retrofit Call cannot be executed twice.
     */
    @Override
    protected Call<QPGetBookmarkResponseGSON> getCall(QPGetBookmarkAPIService retrofitAPI) {
        return retrofitAPI.getBookmarkResponse(id);
    }

    /**
     * The tag matches the class name, so log lines show which bookmark request produced them.
     */
    @Override
    protected String getLogTag() {
        return "QPGetBookmarkRetrofitAPI";
    }

}
