/*
 * Ties the sponsored-data configuration request to BaseRetrofitAPI by supplying the service
 * interface, the call to make and a log tag. Its three type parameters name the service, the Gson
 * reply class and the DTO type it is exposed as. The URL path is fixed at construction and used
 * for every call this instance builds.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.gson.SponsoredDataConfigurationResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class SponsoredDataConfigurationRetrofitAPI extends BaseRetrofitAPI<SponsoredDataConfigurationAPIService, SponsoredDataConfigurationResponseGSON, SponsoredDataConfigurationResponseDTO> {

    /**
     * Relative or absolute path handed to the service's encoded path parameter, so it may contain
     * several segments.
     */
    private final String apiUrlPath;

    public SponsoredDataConfigurationRetrofitAPI(final RetrofitHolder retrofitHolder,
                                                 final String apiUrlPath) {
        super(retrofitHolder);
        this.apiUrlPath = apiUrlPath;
    }

    @Override
    protected Class<SponsoredDataConfigurationAPIService> getRetrofitAPIClass() {
        return SponsoredDataConfigurationAPIService.class;
    }

    @Override
    protected Call<SponsoredDataConfigurationResponseGSON> getCall(final SponsoredDataConfigurationAPIService sponsoredDataConfigurationAPIService) {
        // Builds a fresh Call each time, always aimed at the path given to the constructor.
        return sponsoredDataConfigurationAPIService.getSponsoredDataConfigurationResponse(apiUrlPath);
    }

    @Override
    protected String getLogTag() {
        return "SponsoredDataConfigurationRetrofitAPI";
    }
}
