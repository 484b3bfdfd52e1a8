package com.Prilano.OnDemand.domain.usecase.nextepisode;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

/**
 * RequestModel for retrieving the next episode of some series based off the {@code episodeId}
 * and {@code season} passed as parameters.
 *
 * @see GetNextEpisodeUseCase
 */
public class GetNextEpisodeRequestModel extends RequestModel {
    /**
     * Only episodeId and contentKey take part in equals and hashCode. Season, playback position,
     * series and the nested requests never tell two requests apart.
     */
    final EpisodeId episodeId;
    String contentKey;
    SeriesId seriesId;
    GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;
    int season;
    int playbackPosition;
    GetFavoriteSeriesRequestModel favoriteSeries;

    /**
     * Constructor
     *
     * @param episodeId         id of the episode which we want to find the next one
     * @param seriesId          id of the series of the episode
     * @param season            season number of the episode
     * @param playbackPosition  user's current playback position
     * @param seriesDetails     the VOD TV series details request
     * @param isFavoriteRequest favorite series request
     * @param contentKey        filter
     */
    public GetNextEpisodeRequestModel(final EpisodeId episodeId, final SeriesId seriesId, final int season, final int playbackPosition,
                                      GetVODTVSeriesDetailsRequestModel seriesDetails,
                                      GetFavoriteSeriesRequestModel isFavoriteRequest, String contentKey) {
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.seriesDetailsRequest = seriesDetails;
        this.season = season;
        this.playbackPosition = playbackPosition;
        this.contentKey = contentKey;
        this.favoriteSeries = isFavoriteRequest;
    }

    @Override
    public boolean equals(Object o) {
        // Two requests for the same episode and content key are equal even when their season or
        // playback position differ. Both fields must be non-null, or equals and hashCode throw.
        if (this != o) {
            if (!(o instanceof GetNextEpisodeRequestModel)) {
                return false;
            }
            final GetNextEpisodeRequestModel that = (GetNextEpisodeRequestModel) o;
            return episodeId.equals(that.episodeId) && contentKey.equals(that.contentKey);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal requests share a hash.
        int result = episodeId.hashCode();
        result = result * 31 + contentKey.hashCode();
        return result;
    }
}
