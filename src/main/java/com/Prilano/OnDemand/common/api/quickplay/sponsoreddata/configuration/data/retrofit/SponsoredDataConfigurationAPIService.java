/*
 * Retrofit interface for fetching the sponsored-data configuration with a POST to a
 * caller-supplied path and no request body.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.gson.SponsoredDataConfigurationResponseGSON;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SponsoredDataConfigurationAPIService {
    /**
     * encoded = true inserts the path as given, so slashes between segments are kept instead of
     * being percent-escaped.
     */
    @POST("{path}")
    Call<SponsoredDataConfigurationResponseGSON> getSponsoredDataConfigurationResponse(@Path(value = "path", encoded = true) String path);
}
