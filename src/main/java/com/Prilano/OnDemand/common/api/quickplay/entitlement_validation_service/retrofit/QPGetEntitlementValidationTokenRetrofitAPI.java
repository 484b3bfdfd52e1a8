/*
 * Binds the validation token endpoint to fixed arguments: the path, channelId and ovat given at
 * construction are reused for every request. Through its overrides it gives BaseRetrofitAPI the
 * service interface, the call to make and a log tag. The generic arguments pair the service with
 * its Gson response type and the response DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.QPGetEntitlementValidationTokenResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson.QPGetEntitlementValidationTokenRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson.QPGetEntitlementValidationTokenResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPGetEntitlementValidationTokenRetrofitAPI extends BaseRetrofitAPI<QPGetEntitlementValidationTokenAPIService, QPGetEntitlementValidationTokenResponseGSON, QPGetEntitlementValidationTokenResponseDTO>{


    private final String apiUrlPath;
    private final String channelId;
    private final String ovat;

    /**
     * retrofitHolder goes to the base class, and the three strings are stored as given without
     * checks.
     */
    public QPGetEntitlementValidationTokenRetrofitAPI(RetrofitHolder retrofitHolder, String apiUrlPath, String channelId, String ovat){
        super(retrofitHolder);
        this.apiUrlPath = apiUrlPath;
        this.channelId = channelId;
        this.ovat = ovat;
    }

    @Override
    protected Class<QPGetEntitlementValidationTokenAPIService> getRetrofitAPIClass() {
        return QPGetEntitlementValidationTokenAPIService.class;
    }

    /**
     * Each invocation builds a new request body and returns a new Call, which Retrofit allows to
     * be executed only once.
     */
    @Override
    protected Call<QPGetEntitlementValidationTokenResponseGSON> getCall(QPGetEntitlementValidationTokenAPIService validationTokenAPIService) {
        return validationTokenAPIService.getEntitlementValidationTokenResponse(apiUrlPath, new QPGetEntitlementValidationTokenRequestGSON(channelId, ovat));
        }

    @Override
    protected String getLogTag() {
        return "QPGetEntitlementValidationTokenRetrofitAPI";
    }
}
