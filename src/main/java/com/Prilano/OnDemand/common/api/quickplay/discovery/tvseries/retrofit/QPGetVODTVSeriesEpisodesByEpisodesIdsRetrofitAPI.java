/*
 * Fetches episodes by an episode id string passed in by the caller. getCall sends that string
 * together with the current discovery language to the episodes service, with no entitlement or
 * paging parameters.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesEpisodesAPIService, QPVODTVSeriesEpisodesResponseGSON, QPVODTVSeriesEpisodesResponseDTO> {

    /**
     * Sent to the service exactly as given; this class does no joining, splitting or validation of
     * the ids it holds.
     */
    private final String episodesIds;

    public QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI(RetrofitHolder retrofitHolder, String episodesIds) {
        super(retrofitHolder);
        this.episodesIds = episodesIds;
    }

    @Override
    protected Class<QPVODTVSeriesEpisodesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesEpisodesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesEpisodesResponseGSON> getCall(QPVODTVSeriesEpisodesAPIService apiService) {
        // The language is resolved on each call, not stored at construction.
        return apiService.getVODTVSeriesEpisodesByEpisodesIdsResponse(episodesIds, CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetVODTVSeriesEpisodesByEpisodesIdsRetrofitAPI";
    }
}
