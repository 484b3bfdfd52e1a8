/*
 * Fetches the details of one TV series by id through QPVODTVSeriesDetailsAPIService. getCall
 * resolves the path id, builds the entitlements value from the user's subscriptions in settings,
 * and adds the current discovery language. The result maps to the series details response.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesDetailsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesDetailsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODTVSeriesDetailsRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesDetailsAPIService, QPVODTVSeriesDetailsResponseGSON, QPVODTVSeriesDetailsResponseDTO> {

    /**
     * Obtained from the global provider at construction, so that provider must already be
     * available.
     */
    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    /**
     * Substituted into the tvseries/{id} path of the details endpoint.
     */
    private String id;

    public QPGetVODTVSeriesDetailsRetrofitAPI(RetrofitHolder retrofitHolder, String id) {
        super(retrofitHolder);
        this.id = id;
    }


    @Override
    protected Class<QPVODTVSeriesDetailsAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesDetailsAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesDetailsResponseGSON> getCall(QPVODTVSeriesDetailsAPIService apiService) {
        // Entitlements and language are both computed when the call is built, so they reflect the
        // settings current at that moment.
        return apiService.getVODTVSeriesDetailsResponse(id,
                EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null),
                CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetVODTVSeriesDetailsRetrofitAPI";
    }
}
