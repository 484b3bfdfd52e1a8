/*
 * Connects the get-all-history endpoint to the shared personalization Retrofit base. It supplies
 * the service interface class, builds the call and gives a log tag. The RetrofitHolder and the
 * error handler passed in go straight to the base class, which receives the parsed GSON response
 * typed as the DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPGetAllHistoryResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPGetAllHistoryResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.PersonalizationErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPGetAllHistoryRetrofitAPI
        extends BasePersonalizationRetrofitAPI<QPGetAllHistoryAPIService, QPGetAllHistoryResponseGSON, QPGetAllHistoryResponseDTO> {

    /**
     * Public label naming this request, "Get all history", kept beside the save counterpart's
     * label.
     */
    public static final String RETROFIT_API_SPECIFIC_ERROR_MESSAGE = "Get all history";

    public QPGetAllHistoryRetrofitAPI(final RetrofitHolder retrofitHolder,
                                      final PersonalizationErrorResponseHandler errorResponseHandler) {
        super(retrofitHolder, errorResponseHandler);
    }

    @Override
    protected Class<QPGetAllHistoryAPIService> getRetrofitAPIClass() {
        return QPGetAllHistoryAPIService.class;
    }

    @Override
    protected Call<QPGetAllHistoryResponseGSON> getCall(final QPGetAllHistoryAPIService retrofitAPIService) {
        // The request takes no arguments, so every call this class builds is the same GET.
        return retrofitAPIService.getAllHistoryResponse();
    }

    @Override
    protected String getLogTag() {
        // The tag is the class's own simple name.
        return "QPGetAllHistoryRetrofitAPI";
    }
}
