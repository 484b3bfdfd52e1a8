/*
 * Binds BaseMaxMindRetrofitAPI to the location lookup. execute creates a MaxMindLocationAPIService
 * from the holder's Retrofit, calls its GET me endpoint and returns the Gson-decoded
 * MaxMindLocationResponseGSON, typed as MaxMindLocationResponseDTO.
 */
package com.Prilano.OnDemand.common.api.maxmind.location.retrofit;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationResponseDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.data.gson.MaxMindLocationResponseGSON;
import com.Prilano.OnDemand.common.api.maxmind.retrofit.BaseMaxMindRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

/**
 * Implementation of getting location data request to the MaxMind server
 * using the Retrofit framework
 */

public class MaxMindLocationRetrofitAPI extends BaseMaxMindRetrofitAPI<MaxMindLocationAPIService, MaxMindLocationResponseGSON, MaxMindLocationResponseDTO> {


    public MaxMindLocationRetrofitAPI(final RetrofitHolder retrofitHolder) {
        super(retrofitHolder);
    }

    @Override
    public Class<MaxMindLocationAPIService> getRetrofitAPIClass() {
        return MaxMindLocationAPIService.class;
    }

    @Override
    public Call<MaxMindLocationResponseGSON> getCall(MaxMindLocationAPIService retrofitAPIService) {
        // Only builds the Call; the base class runs it, so nothing goes over the network here.
        return retrofitAPIService.getLocationResponse();
    }

    @Override
    public String getLogTag() {
        // Fixed tag under which the base class logs each request of this type.
        return "MaxMindLocationRetrofitAPI";
    }
}
