/*
 * Fetches episodes for a series id, tagged with a fixed season resource type and a details
 * attribute. The entitlements value is built from the user's subscriptions, and the current
 * discovery language is added. Settings come from the global provider at construction;
 * entitlements and language are evaluated each time getCall runs.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODTVSeriesEpisodesRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesEpisodesAPIService, QPVODTVSeriesEpisodesResponseGSON, QPVODTVSeriesEpisodesResponseDTO> {

    /**
     * Fixed attribute tag requesting the detailed episode form.
     */
    private static final String ATTR_TAG_DETAILS = "details";
    /**
     * Fixed resource type value sent with every request of this class.
     */
    private static final String TV_SERIES_SEASON = "tvseriesseason";
    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    private final String id;

    public QPGetVODTVSeriesEpisodesRetrofitAPI(RetrofitHolder retrofitHolder, String id) {
        super(retrofitHolder);
        this.id = id;
    }

    @Override
    protected Class<QPVODTVSeriesEpisodesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesEpisodesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesEpisodesResponseGSON> getCall(QPVODTVSeriesEpisodesAPIService apiService) {
        // Argument order: id, resource type, attribute tag, entitlements, language. A null second
        // argument is passed to the entitlements builder unchanged.
        return apiService.getVODTVSeriesEpisodesResponse(id, TV_SERIES_SEASON, ATTR_TAG_DETAILS, EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null), CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetVODTVSeriesEpisodesRetrofitAPI";
    }
}
