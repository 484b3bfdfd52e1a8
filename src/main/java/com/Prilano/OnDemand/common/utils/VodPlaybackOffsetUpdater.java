/*
 * Writes a new playback position into a VOD episode or movie and into the playback request it
 * carries. Each public update sets the asset's own bookmark, then runs two independent passes over
 * the request. updatePlaybackData walks from the request to its stream data and sets a millisecond
 * bookmark on QP VOD data. updatePlaybackMetaData reaches the content metadata of VOD episode and
 * movie requests and stores the offset in whole seconds. Every pass dispatches through visitor
 * interfaces, and request or data kinds without a writing branch are left unchanged.
 */
package com.Prilano.OnDemand.common.utils;

import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.AutoPlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelAtTimeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackAuthorizationByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.StreamOnMobileNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

public class VodPlaybackOffsetUpdater {

    /**
     * The episode and its playback request are dereferenced without checks, so both must be
     * non-null. The same millisecond value goes to the episode bookmark and the stream data, and
     * divided by 1000 to the metadata.
     */
    public static void updateVodEpisodePlaybackOffset(VODTVSeriesEpisodeResponseModel vodTVSeriesEpisode,
            final long offsetMillis) {
        // update offset on media asset
        vodTVSeriesEpisode.setBookmarkPosition(offsetMillis);

        PlaybackRequestModel playbackRequest = vodTVSeriesEpisode.getPlaybackRequest();

        // update offset on stream playback data
        updatePlaybackData(playbackRequest, offsetMillis);

        // update offset on meta data
        updatePlaybackMetaData(playbackRequest, offsetMillis);
    }

    /**
     * Unlike the episode path, the progress arrives in seconds and the movie receives it
     * unconverted, while the request parts receive milliseconds.
     */
    public static void updateVodMoviePlaybackProgress(VODMovieDetailsResponseModel movie,
            final int progressSeconds) {
        // update progress on VOD movie
        movie.setBookmarkTime(progressSeconds);

        // Seconds to milliseconds for the request parts, e.g. 90 seconds becomes 90000.
        final long progressMillis = progressSeconds * 1000;

        PlaybackRequestModel playbackRequest = movie.getPlaybackRequest();

        // update offset on stream playback data
        updatePlaybackData(playbackRequest, progressMillis);

        // update offset on meta data
        updatePlaybackMetaData(playbackRequest, progressMillis);
    }

    /**
     * Works in two steps: first map the request to the playback data it carries, then dispatch on
     * that data's type and write the bookmark only on QP VOD data.
     */
    private static void updatePlaybackData(PlaybackRequestModel playbackRequest,
            final long progressMillis) {
        PlaybackData playbackData = playbackRequest.accept(new PlaybackRequestHandler<PlaybackData>() {

            // No request, a plain load and a stream-on-mobile request yield PlaybackData.EMPTY
            // instead of data taken from the request.
            @Override
            public PlaybackData loadNone() {
                // do not update offsets
                return PlaybackData.EMPTY;
            }

            // Live data is still returned and handed to the second visitor, where only QP VOD data
            // receives a bookmark.
            @Override
            public PlaybackData loadLiveAuthorization(
                    LivePlaybackAuthorizationByPlaybackDataRequestModel requestModel) {
                // do not update offsets
                return requestModel.playbackData;
            }

            @Override
            public PlaybackData loadLivePlayback(LivePlaybackByPlaybackDataRequestModel requestModel) {
                // do not update offsets
                return requestModel.playbackData;
            }

            @Override
            public PlaybackData loadVodTvSeriesEpisode(
                    VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel requestModel) {
                // update offsets
                return requestModel.playbackData;
            }

            @Override
            public PlaybackData loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel requestModel) {
                // update offsets
                return requestModel.playbackData;
            }

            // An auto request wraps another request. Passing this same handler unwraps nested auto
            // requests until a non-auto request yields its data.
            @Override
            public PlaybackData loadAutoPlayback(AutoPlaybackRequestModel requestModel) {
                // recursively iterates through playback request
                return requestModel.playbackRequest.accept(this);
            }

            @Override
            public PlaybackData load() {
                // do not update offsets
                return PlaybackData.EMPTY;
            }

            @Override
            public PlaybackData loadStreamOnMobile(StreamOnMobileNetworkRequestModel requestModel) {
                // do not update offsets
                return PlaybackData.EMPTY;
            }
        });

        // ABC, NBC and empty data are left unchanged. Only QP data is dispatched again, by its own
        // subtype.
        playbackData.accept(new PlaybackDataVisitor<Void>() {

            @Override
            public Void visit(EmptyPlaybackData playbackData) {
                // do not update offsets
                return null;
            }

            @Override
            public Void visit(QPPlaybackData playbackData) {
                playbackData.accept(new QPPlaybackDataVisitor<Void>() {

                    @Override
                    public Void visitEmpty(QPEmptyPlaybackData playbackData) {
                        // do not update offsets
                        return null;
                    }

                    @Override
                    public Void visitLive(QPLivePlaybackData playbackData) {
                        // do not update offsets
                        return null;
                    }

                    // The stream data bookmark receives the millisecond value with no conversion.
                    @Override
                    public Void visitVod(QPVODPlaybackData playbackData) {
                        // update offsets
                        playbackData.bookmark = progressMillis;
                        return null;
                    }
                });

                return null;
            }

            @Override
            public Void visit(ABCPlaybackData playbackData) {
                //do nothing
                return null;
            }

            @Override
            public Void visit(NBCPlaybackData playbackData) {
                //do nothing
                return null;
            }
        });
    }

    /**
     * Only VOD episode and movie requests reach their metadata. An auto request is not unwrapped
     * here, unlike in updatePlaybackData, so metadata behind it keeps its old offset.
     */
    private static void updatePlaybackMetaData(PlaybackRequestModel playbackRequest,
            final long progressMillis) {
        playbackRequest.accept(new PlaybackRequestHandler<Void>() {

            @Override
            public Void load() {
                // do not update offsets
                return null;
            }

            // Both VOD request kinds are passed as PlaybackByPlaybackDataRequestModel, which lets
            // them share updatePlaybackOffsetOnVODMetadata.
            @Override
            public Void loadVodTvSeriesEpisode(
                    VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel requestModel) {
                // update offsets
                updatePlaybackOffsetOnVODMetadata(requestModel, progressMillis);
                return null;
            }

            @Override
            public Void loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel requestModel) {
                // update offsets
                updatePlaybackOffsetOnVODMetadata(requestModel, progressMillis);
                return null;
            }

            @Override
            public Void loadNone() {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadLiveAuthorization(LivePlaybackAuthorizationByPlaybackDataRequestModel requestModel) {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadLivePlayback(LivePlaybackByPlaybackDataRequestModel requestModel) {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadAutoPlayback(AutoPlaybackRequestModel requestModel) {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadStreamOnMobile(StreamOnMobileNetworkRequestModel requestModel) {
                return null;
            }
        });
    }

    /**
     * Updates only the metadata attached to the request and leaves its stream data as is. Only
     * requests that carry the metadata object itself are written; channel-based metadata requests
     * are skipped.
     */
    public static void updatePlaybackOffsetOnVODMetadata(
            PlaybackByPlaybackDataRequestModel playbackRequest, final long offset) {
        playbackRequest.metaDataRequest.accept(new PlaybackMetaDataRequestHandler<Void>() {

            @Override
            public Void load() {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadByPlaybackMetaData(
                    GetPlaybackMetaDataByPlaybackMetaDataRequestModel requestModel) {
                // The offset is truncated to whole seconds, so 90500 ms becomes 90. If the
                // metadata or its content part is null, nothing is written and no error is raised.
                if (requestModel.playbackMetaData != null &&
                        requestModel.playbackMetaData.getContentMetaData() != null) {
                    // metadata offset is stored in seconds
                    requestModel.playbackMetaData.getContentMetaData().offsetInSeconds = (int) (offset / 1000);
                }
                return null;
            }

            // Metadata resolved by channel, with or without a time, is never written.
            @Override
            public Void loadByChannel(GetPlaybackMetaDataByChannelRequestModel requestModel) {
                // do not update offsets
                return null;
            }

            @Override
            public Void loadByChannelAtTime(
                    GetPlaybackMetaDataByChannelAtTimeRequestModel requestModel) {
                // do not update offsets
                return null;
            }
        });
    }
}
