/*
 * Builds the request for the movie listing, which sends only a language query parameter and
 * returns the paginated movie response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMoviesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMoviesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODMoviesRetrofitAPI extends BaseRetrofitAPI<QPVODMoviesAPIService, QPVODMoviesResponseGSON, QPVODMoviesResponseDTO> {
    private String currentLanguage;

    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public QPGetVODMoviesRetrofitAPI(RetrofitHolder retrofitHolder) {
        super(retrofitHolder);
        // Captured once at construction, so each call built by this instance uses the language
        // that was current when it was created, even if the setting changes later.
        currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
    }

    protected Class<QPVODMoviesAPIService> getRetrofitAPIClass() {
        return QPVODMoviesAPIService.class;
    }

    protected Call<QPVODMoviesResponseGSON> getCall(QPVODMoviesAPIService retrofitAPI) {
        // Unlike the details request, this one sends no entitlements.
        return retrofitAPI.getVODMoviesResponse(currentLanguage);
    }

    protected String getLogTag() {
        return "QPGetVODMoviesRetrofitAPI";
    }
}
