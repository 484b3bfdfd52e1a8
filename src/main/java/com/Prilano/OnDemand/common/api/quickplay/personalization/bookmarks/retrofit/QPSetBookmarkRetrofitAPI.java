/*
 * Stores a playback bookmark for one content item through a PUT request, plugging into the shared
 * personalization base class. The constructor keeps the content id, offset and properties, and
 * hands the Retrofit holder and error handler to the base class. getRetrofitAPIClass names the
 * Retrofit service interface, and getCall builds the request from the stored values.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.QPSetBookmarkItemResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPSetBookmarkItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPSetBookmarkItemResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * The QPSetBookmarkRetrofitAPI class is a wrapper class for the Retrofit API for setting the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service, and is used to allow any Bookmark setting requests to be processed.
 *
 */
public class QPSetBookmarkRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPSetBookmarkAPIService, QPSetBookmarkItemResponseGSON, QPSetBookmarkItemResponseDTO> {

    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Bookmark set";

    private final String contentId;
    /**
     * Sent as a long without any range check in this class.
     */
    private final long offset;
    private final String properties;

    public QPSetBookmarkRetrofitAPI(RetrofitHolder retrofitHolder, String contentId, long offset, String properties,
            PersonalizationErrorResponseHandler personalizationErrorResponseHandler) {
        super(retrofitHolder, personalizationErrorResponseHandler);
        this.contentId = contentId;
        this.offset = offset;
        this.properties = properties;
    }

    @Override
    protected Class<QPSetBookmarkAPIService> getRetrofitAPIClass() {
        return QPSetBookmarkAPIService.class;
    }

    @Override
    protected Call<QPSetBookmarkItemResponseGSON> getCall(QPSetBookmarkAPIService retrofitAPI) {
        // A new request body is built on every call, so repeated calls send the same contentId,
        // offset and properties. None of these values are checked for null here.
        return retrofitAPI.setBookmarkItemResponse(new QPSetBookmarkItemDataGSON.QPSetBookmarkItemDataGSONBuilder()
                .setContentId(contentId).setOffset(offset).setProperties(properties).build());
    }

    @Override
    protected String getLogTag() {
        return "QPSetBookmarkRetrofitAPI";
    }

}
