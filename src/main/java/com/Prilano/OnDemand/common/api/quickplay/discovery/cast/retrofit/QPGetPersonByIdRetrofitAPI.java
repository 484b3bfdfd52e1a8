/*
 * Runs one person-details request through the shared BaseRetrofitAPI flow. The base class builds
 * the service from getRetrofitAPIClass, obtains the request from getCall, and tags its logs with
 * getLogTag. The id passed to the constructor is the only per-request input.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.cast.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.cast.data.gson.QPPersonDetailsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPGetPersonByIdRetrofitAPI extends BaseRetrofitAPI<QPPersonByIdAPIService, QPPersonDetailsResponseGSON, QPPersonDetailsResponseGSON> {

    private String id;

    public QPGetPersonByIdRetrofitAPI(RetrofitHolder retrofitHolder, String id) {
        super(retrofitHolder);
        this.id = id;
    }

    @Override
    protected Class<QPPersonByIdAPIService> getRetrofitAPIClass() {
        return QPPersonByIdAPIService.class;
    }

    @Override
    protected Call<QPPersonDetailsResponseGSON> getCall(QPPersonByIdAPIService retrofitService) {
        // The stored id fills the {personId} path segment. The base class creates the service
        // before it asks for this call.
        return retrofitService.getPersonsResponse(id);
    }

    @Override
    protected String getLogTag() {
        return "QPGetPersonByIdRetrofitAPI";
    }
}
