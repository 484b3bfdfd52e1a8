/*
 * Valid initialization result for a movie played on demand. It carries favorite and unfavorite
 * requests plus requests for the movie's favorite state and details. Streaming-method parts are
 * fixed to their EMPTY constants. Equality is inherited, so only playback data and metadata decide
 * whether two instances are equal.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;

public class PlaybackInitializationValidVodMovieResponseModel extends PlaybackInitializationValidResponseModel {

    private SetFavoriteMovieFavoriteRequestModel favoriteMovieRequest;

    private SetFavoriteMovieUnfavoriteRequestModel unfavoriteMovieRequest;

    /**
     * Public and non-final, so callers can replace it after construction.
     */
    public GetFavoriteMovieRequestModel favoriteMovie;

    public GetVODMovieDetailsRequestModel movieDetails;

    /**
     * Stores every argument as given, with no null substitution, and passes the EMPTY
     * streaming-method request and response to the parent.
     */
    public PlaybackInitializationValidVodMovieResponseModel(PlaybackData                        playbackData,
                                                            GetPlaybackMetaDataResponseModel    metaData,
                                                            SetFavoriteMovieFavoriteRequestModel favoriteRequest,
                                                            SetFavoriteMovieUnfavoriteRequestModel unfavoriteRequest,
                                                            GetFavoriteMovieRequestModel       movie,
                                                            GetVODMovieDetailsRequestModel      details) {
        super(playbackData, metaData, GetStreamingMethodDataRequestModel.EMPTY,
              GetStreamingMethodDataResponseModel.EMPTY);
        favoriteMovieRequest = favoriteRequest;
        unfavoriteMovieRequest = unfavoriteRequest;
        favoriteMovie = movie;
        movieDetails = details;
    }

    /**
     * Dispatches to the visit overload for this movie type.
     */
    @Override
    public final <R> R accept(PlaybackInitializationResponseVisitor<R> handler) {
        return handler.visit(this);
    }
}
