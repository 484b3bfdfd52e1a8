/*
 * Saves one entry to the user's history. The constructor captures a content id and a properties
 * string, and getCall packs them into a request body for the PUT endpoint. The RetrofitHolder and
 * error handler go to the shared personalization base class, which types the response as
 * QPSaveToHistoryResponseDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPSaveToHistoryResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPSaveToHistoryItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPSaveToHistoryResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPSaveToHistoryRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPSaveToHistoryAPIService, QPSaveToHistoryResponseGSON, QPSaveToHistoryResponseDTO> {

    /**
     * Sent as contentId in the request body. It is set only in the constructor.
     */
    private final String id;
    private String properties;
    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "History save";

    public QPSaveToHistoryRetrofitAPI(final RetrofitHolder retrofitHolder,
                                      final String id,
                                      final String properties,
                                      final PersonalizationErrorResponseHandler errorResponseHandler) {
        super(retrofitHolder, errorResponseHandler);
        this.id = id;
        this.properties = properties;
    }

    @Override
    protected Class<QPSaveToHistoryAPIService> getRetrofitAPIClass() {
        return QPSaveToHistoryAPIService.class;
    }

    @Override
    protected Call<QPSaveToHistoryResponseGSON> getCall(final QPSaveToHistoryAPIService retrofitAPIService) {
        // Builds a new body on every getCall from the values captured at construction, so repeated
        // calls send the same id and properties, with nulls passed through as given.
        final QPSaveToHistoryItemDataGSON data = new QPSaveToHistoryItemDataGSON.Builder().setId(this.id).setProperties(this.properties).build();
        return retrofitAPIService.saveToHistory(data);
    }

    @Override
    protected String getLogTag() {
        // The tag is the class's own simple name, matching the naming used by the get-all-history
        // counterpart.
        return "QPSaveToHistoryRetrofitAPI";
    }
}
