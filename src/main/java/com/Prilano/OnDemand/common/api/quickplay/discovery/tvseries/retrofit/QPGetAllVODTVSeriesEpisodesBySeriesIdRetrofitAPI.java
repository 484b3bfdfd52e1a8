/*
 * Builds a single unpaginated request for all episodes of one series. The base class takes the
 * service interface from getRetrofitAPIClass and the request from getCall, which sends only the
 * series id and the current discovery language.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI extends BaseRetrofitAPI<QPVODTVSeriesEpisodesAPIService, QPVODTVSeriesEpisodesResponseGSON, QPVODTVSeriesEpisodesResponseDTO> {

    private final String seriesId;

    /**
     * The series id is stored as given; an empty or null value reaches the service unchanged.
     */
    public QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI(RetrofitHolder retrofitHolder, String seriesId) {
        super(retrofitHolder);
        this.seriesId = seriesId;
    }

    @Override
    protected Class<QPVODTVSeriesEpisodesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesEpisodesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesEpisodesResponseGSON> getCall(QPVODTVSeriesEpisodesAPIService apiService) {
        // The language is looked up when the call is built, so a language change between
        // construction and execution is picked up.
        return apiService.getAllVODTVSeriesEpisodesBySeriesIdResponse(seriesId, CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI";
    }
}
