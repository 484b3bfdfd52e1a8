/*
 * Supplies the service interface, the call and the log tag that the base Retrofit API class needs
 * to fetch several movies in one request and return the paginated movie response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMoviesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMoviesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPGetMultipleVODMoviesRetrofitAPI extends BaseRetrofitAPI<QPVODMultipleMoviesAPIService, QPVODMoviesResponseGSON, QPVODMoviesResponseDTO> {
    /**
     * Sent unchanged as the single resourceIds query value, so any joining of several ids into one
     * string must happen before construction.
     */
    private final String ids;

    public QPGetMultipleVODMoviesRetrofitAPI(RetrofitHolder retrofitHolder, String ids) {
        super(retrofitHolder);
        this.ids = ids;
    }

    protected Class<QPVODMultipleMoviesAPIService> getRetrofitAPIClass() {
        return QPVODMultipleMoviesAPIService.class;
    }

    protected Call<QPVODMoviesResponseGSON> getCall(QPVODMultipleMoviesAPIService retrofitAPI) {
        // The language is looked up each time a call is built, unlike the single-movie and
        // movie-list requests, which fix it in their constructors.
        return retrofitAPI.getVODMultiMoviesResponse(ids, CommonUtils.getCurrentLanguageForDiscovery());
    }

    protected String getLogTag() {
        return "QPGetMultipleVODMoviesRetrofitAPI";
    }
}
