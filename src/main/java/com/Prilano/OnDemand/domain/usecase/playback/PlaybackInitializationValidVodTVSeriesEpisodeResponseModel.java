/*
 * Valid initialization result for a series episode played on demand. It carries favorite and
 * unfavorite requests for the series, a request for its favorite state, a series-details request
 * and a next-episode request. All added fields are final and set once by the constructor, and the
 * streaming-method parts are fixed to EMPTY. Equality is inherited from the parent, so the series
 * fields never affect equals or hashCode.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class PlaybackInitializationValidVodTVSeriesEpisodeResponseModel extends PlaybackInitializationValidResponseModel {

    private final SetFavoriteSeriesFavoriteRequestModel favoriteSeriesRequest;

    private final SetFavoriteSeriesUnfavoriteRequestModel unfavoriteSeriesRequest;

    public final GetFavoriteSeriesRequestModel favoriteSeries;

    public final GetVODTVSeriesDetailsRequestModel seriesDetails;

    /**
     * Public and final, so readers access it directly. It may be null, since the constructor
     * stores its arguments unchecked.
     */
    public final GetNextEpisodeRequestModel nextEpisodeRequest;

    public PlaybackInitializationValidVodTVSeriesEpisodeResponseModel(PlaybackData                              playbackData,
                                                                       GetPlaybackMetaDataResponseModel playbackMetaData,
                                                                       SetFavoriteSeriesFavoriteRequestModel favoriteSeriesRequest,
                                                                       SetFavoriteSeriesUnfavoriteRequestModel unfavoriteSeriesRequest,
                                                                       GetFavoriteSeriesRequestModel favoriteSeries,
                                                                       GetVODTVSeriesDetailsRequestModel seriesDetails,
                                                                       GetNextEpisodeRequestModel nextEpisodeRequest) {
        // Streaming-method data is fixed to EMPTY, so getStreamingMethodRequest on this type
        // returns that constant.
        super(playbackData, playbackMetaData, GetStreamingMethodDataRequestModel.EMPTY,
              GetStreamingMethodDataResponseModel.EMPTY);

        this.favoriteSeriesRequest = favoriteSeriesRequest;
        this.unfavoriteSeriesRequest = unfavoriteSeriesRequest;
        this.favoriteSeries = favoriteSeries;
        this.seriesDetails = seriesDetails;
        this.nextEpisodeRequest = nextEpisodeRequest;
    }

    /**
     * Final dispatch to the visit overload for the episode type.
     */
    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> handler) {
        return handler.visit(this);
    }
}
