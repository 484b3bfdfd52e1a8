/*
 * Stateless episodes-by-series-id outcome for a series with nothing to list; accept and episodes
 * both answer the empty case, so a caller can use either one.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import java.util.Collections;
import java.util.List;

/**
 * No episodes for the series: it calls visitEmpty and has an empty episode list.
 */
public final class GetAllVODTVSeriesEpisodesBySeriesIdEmptyResponseModel extends GetAllVODTVSeriesEpisodesBySeriesIdResponseModel {

    public GetAllVODTVSeriesEpisodesBySeriesIdEmptyResponseModel() {
    }

    @Override
    public <R> R accept(EpisodesBySeriesIdResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public List<VODTVSeriesEpisodeResponseModel> episodes() {
        // Collections.emptyList returns an immutable list, so adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
