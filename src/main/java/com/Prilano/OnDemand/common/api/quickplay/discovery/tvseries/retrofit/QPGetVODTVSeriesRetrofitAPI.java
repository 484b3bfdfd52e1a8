/*
 * Fetches the TV series list with no id or paging input. getCall builds the entitlements value
 * from the user's subscriptions and adds the current discovery language, sending both as the only
 * parameters of the tvseries endpoint.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODTVSeriesRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesAPIService, QPVODTVSeriesResponseGSON, QPVODTVSeriesResponseDTO> {

    /**
     * Resolved from the global provider at construction, so the provider must be ready before this
     * object is created.
     */
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public QPGetVODTVSeriesRetrofitAPI(RetrofitHolder retrofitHolder) {
        super(retrofitHolder);
    }

    @Override
    protected Class<QPVODTVSeriesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesResponseGSON> getCall(QPVODTVSeriesAPIService apiService) {
        // Subscriptions and language are read each time the call is built, so one instance
        // reflects later settings changes.
        return apiService.getVODTVSeriesResponse(EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null), CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetVODTVSeriesRetrofitAPI";
    }
}
