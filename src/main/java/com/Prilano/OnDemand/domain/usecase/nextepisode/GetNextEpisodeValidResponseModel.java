/*
 * Carries a found next episode, the seasonEnd flag computed by the use case and a details request
 * for that episode; accept routes it to visitValid.
 */
package com.Prilano.OnDemand.domain.usecase.nextepisode;

import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

/**
 * ResponseModel for {@link GetNextEpisodeRequestModel get next episode requests}.
 * @see GetNextEpisodeUseCase
 * @see GetNextEpisodeRequestModel
 */
public class GetNextEpisodeValidResponseModel extends GetNextEpisodeResponseModel {
    /**
     * The use case sets this to true only when the episode has the current one's season and the
     * current episode number plus one.
     */
    public boolean seasonEnd;
    public VODTVSeriesEpisodeResponseModel episode;
    public GetVODTVSeriesDetailsRequestModel seriesDetails;

    /**
     * Package-private, so instances are created within this package, as the use case does.
     */
    GetNextEpisodeValidResponseModel(final VODTVSeriesEpisodeResponseModel episode,
                                     final boolean seasonEnd,
                                     GetVODTVSeriesDetailsRequestModel seriesDetails) {
        this.episode = episode;
        this.seasonEnd = seasonEnd;
        this.seriesDetails = seriesDetails;
    }

    @Override
    public final <T> T accept(final GetNextEpisodeVisitor<T> visitor) {
        return visitor.visitValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof GetNextEpisodeValidResponseModel)) {
                return false;
            }
            final GetNextEpisodeValidResponseModel that = (GetNextEpisodeValidResponseModel) o;
            // Only seasonEnd and episode decide equality, and seriesDetails is ignored; hashCode
            // mixes the same two values, so equal models hash alike.
            return seasonEnd == that.seasonEnd && episode.equals(that.episode);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = episode.hashCode();
        result = 31 * result + (seasonEnd ? 1 : 0);
        return result;
    }
}
