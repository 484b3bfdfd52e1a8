/*
 * Generic playback handler with one method per request model (auto, live, live authorization, TV
 * episode, movie, mobile-network streaming), each returning T; load and loadNone take no request.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackRequestHandler<T> {
         T loadAutoPlayback(AutoPlaybackRequestModel request);

         T load();

         T loadLivePlayback(LivePlaybackByPlaybackDataRequestModel request);

         T loadLiveAuthorization(LivePlaybackAuthorizationByPlaybackDataRequestModel request);

         T loadVodTvSeriesEpisode(VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel request);

         T loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel request);

         T loadStreamOnMobile(StreamOnMobileNetworkRequestModel request);

         T loadNone();
}
