/*
 * Builds the request for one movie's details, sending the movie id as a path segment together with
 * entitlements and a language as query parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.movie.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.QPVODMovieDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.data.gson.QPVODMovieDetailsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODMovieDetailsRetrofitAPI extends BaseRetrofitAPI<QPVODMovieDetailsAPIService, QPVODMovieDetailsResponseGSON, QPVODMovieDetailsResponseDTO> {
    private String id;
    private String currentLanguage;

    /**
     * Taken from the shared dependency provider when the object is created; its subscriptions are
     * read again each time getCall builds a request.
     */
    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public QPGetVODMovieDetailsRetrofitAPI(RetrofitHolder retrofitHolder, String id) {
        super(retrofitHolder);
        this.id = id;
        // The language is fixed here, so a language change after construction does not reach
        // requests built by this instance.
        currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
    }

    protected Class<QPVODMovieDetailsAPIService> getRetrofitAPIClass() {
        return QPVODMovieDetailsAPIService.class;
    }

    protected Call<QPVODMovieDetailsResponseGSON> getCall(QPVODMovieDetailsAPIService retrofitAPI) {
        // Entitlements come from the current subscriptions at call time, while the id and language
        // were fixed in the constructor; the second argument to buildEntitlements is passed as
        // null.
        return retrofitAPI.getVODMovieDetailsResponse(
                id,
                EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null),
                currentLanguage
        );
    }

    protected String getLogTag() {
        return "QPGetVODMovieDetailsRetrofitAPI";
    }
}
