/*
 * Requests additional episodes of a series with caller-supplied API key, device type and string
 * paging values. It also fetches the user's entitlement subscriptions from settings. At request
 * time, getCall turns those subscriptions into a subscription package parameter and passes
 * everything to the episodes service in a fixed argument order.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import retrofit2.Call;

public class QPGetVODTVSeriesAdditionalEpisodesRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesEpisodesAPIService, QPVODTVSeriesEpisodesResponseGSON, QPVODTVSeriesEpisodesResponseDTO> {

    /**
     * Settings are taken from the global dependency provider when the object is created, so that
     * provider must be set up before construction.
     */
    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    /**
     * Paging values are kept as strings and forwarded verbatim; this class does no numeric parsing
     * or range checking.
     */
    private String mPageNumber;
    private String mPageSize;
    private String mDeviceType;
    private String mApiKey;
    private final String seriesId;

    public QPGetVODTVSeriesAdditionalEpisodesRetrofitAPI(RetrofitHolder retrofitHolder, String seriesId, String apikey, String deviceType, String pageSize, String pageNumber) {
        super(retrofitHolder);
        this.seriesId = seriesId;
        this.mApiKey = apikey;
        this.mDeviceType = deviceType;
        this.mPageSize = pageSize;
        this.mPageNumber = pageNumber;
    }

    @Override
    protected Class<QPVODTVSeriesEpisodesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesEpisodesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesEpisodesResponseGSON> getCall(QPVODTVSeriesEpisodesAPIService apiService) {
        // Subscriptions are read from settings on each getCall, not at construction. Argument
        // order matters: key, device type, packages, series id, page size, then page number.
        return apiService.getVODTVSeriesAdditionalEpisodesResponse(mApiKey,
                mDeviceType,
                EntitlementsUtils.buildSubscriptionPackageParam(umsSettings.getSubscriptionsFromEntitlement(), false),
                seriesId,
                mPageSize,
                mPageNumber);
    }

    @Override
    protected String getLogTag() {
        return "QPGetVODTVSeriesAdditionalEpisodesRetrofitAPI";
    }
}
