/*
 * Turns a series-episodes response into a plain episode list through visitor dispatch. An empty
 * response yields a new empty ArrayList, and a valid one yields the response's own episodes list.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeriesIdResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.ArrayList;
import java.util.List;

final class EpisodeListSource implements EpisodesBySeriesIdResponseVisitor<List<VODTVSeriesEpisodeResponseModel>> {

    final SetBookmarkUseCase2 useCase;
    final GetAllVODTVSeriesEpisodesBySeriesIdResponseModel response;

    EpisodeListSource(SetBookmarkUseCase2 useCase, GetAllVODTVSeriesEpisodesBySeriesIdResponseModel response) {
        this.useCase = useCase;
        this.response = response;
    }

    @Override
    public final List<VODTVSeriesEpisodeResponseModel> visitEmpty() {
        // A new list, so the caller's search finds no current episode and writes no
        // previous-episode bookmark.
        return new ArrayList<VODTVSeriesEpisodeResponseModel>();
    }

    @Override
    public final List<VODTVSeriesEpisodeResponseModel> visitValid() {
        return response.episodes();
    }
}
