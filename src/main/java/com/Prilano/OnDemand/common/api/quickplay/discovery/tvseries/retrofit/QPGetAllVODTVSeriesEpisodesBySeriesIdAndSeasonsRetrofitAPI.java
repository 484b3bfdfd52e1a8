/*
 * Fetches one page of episodes for a given series limited to given seasons. The paginated base
 * holds page number, size, sort key and direction. It passes them back into getCall, which adds
 * the series id, the seasons string, the details attribute tag and the current discovery language.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.QPVODTVSeriesEpisodesResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.data.gson.QPVODTVSeriesEpisodesResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPGetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRetrofitAPI extends BasePaginatedRetrofitAPI<QPVODTVSeriesEpisodesAPIService, QPVODTVSeriesEpisodesResponseGSON, QPVODTVSeriesEpisodesResponseDTO> {

    /**
     * Constant attribute tag sent with every request to ask for the detailed episode form.
     */
    private static final String ATTR_TAG_DETAILS = "details";
    private final String seriesId;
    /**
     * Raw seasons string, passed unchanged to the service with no splitting or validation.
     */
    private String seasons;

    public QPGetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRetrofitAPI(RetrofitHolder retrofitHolder, String seriesId, String seasons, int pageNumber, int pageSize, String sortBy, boolean ascendingSort) {
        // Paging and sorting state belongs to the base class; only the series and season filters
        // stay here.
        super(retrofitHolder, pageNumber, pageSize, sortBy, ascendingSort);
        this.seriesId = seriesId;
        this.seasons = seasons;
    }

    @Override
    protected Class<QPVODTVSeriesEpisodesAPIService> getRetrofitAPIClass() {
        return QPVODTVSeriesEpisodesAPIService.class;
    }

    @Override
    protected Call<QPVODTVSeriesEpisodesResponseGSON> getCall(QPVODTVSeriesEpisodesAPIService apiService, int pageNumber, int pageSize, String sortBy, boolean ascendingSort) {
        // The sort key and direction are folded into one query value by the base helper. The
        // language is read on each call, not cached at construction.
        return apiService.getAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponse(seriesId, seasons,
                pageNumber, pageSize, getSortPaginatedByQueryParam(sortBy, ascendingSort), ATTR_TAG_DETAILS, CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetAllVODTVSeriesEpisodesBySeriesIdRetrofitAPI";
    }

}
