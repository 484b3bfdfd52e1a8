/*
 * Turns one live program playback into a LivePlaybackRequestPair in a single static call. The
 * running time is computed first, then an anonymous LivePlaybackVisitor passed to the playback's
 * accept builds kind-specific ContentMetaData for an episode, event, movie or unknown program.
 * That metadata is nested inside a LivePlaybackMetaData filled from the channel, stream, image and
 * schedule accessors. The result is paired with the request model that the playback already
 * carries. The class keeps no state, so calls need no particular order.
 */
package com.Prilano.OnDemand.domain.data.playback;

import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;

import java.util.ArrayList;
import java.util.List;

public final class LiveProgramMapper {
    /**
     * Builds the live playback metadata and the playback request for the given live program.
     */
    public static LivePlaybackRequestPair toLiveProgram(final LiveProgramPlayback liveProgramPlayback) {
        // Start and end are divided by 1000, so they are taken as milliseconds, and integer
        // division truncates: start 0 and end 1,801,500 give 1801 seconds. The long result is
        // narrowed to int. An end time before the start time gives a negative running time.
        final int runningTimeSeconds = (int) ((liveProgramPlayback.getEndTime() - liveProgramPlayback.getStartTime()) / 1000);
        // The visitor captures runningTimeSeconds, which is why it is computed before dispatch.
        // The visit method that accept invokes decides which metadata type is built, and its
        // return value becomes contentMetaData.
        final ContentMetaData contentMetaData = liveProgramPlayback.accept(new LivePlaybackVisitor<ContentMetaData>() {
            @Override
            public ContentMetaData visitEpisode(final LiveProgramEpisodePlayback playback) {
                final List<String> genres = new ArrayList<>();
                // The single rating string is wrapped in a one-element list because the builder
                // takes a list of content rating codes. A null rating still gives a list of size
                // one, since ArrayList accepts null.
                genres.add(playback.rating);
                final EpisodeMetaData.EpisodeMetaDataBuilder episodeMetaDataBuilder = new EpisodeMetaData.EpisodeMetaDataBuilder();
                episodeMetaDataBuilder.title = playback.name;
                episodeMetaDataBuilder.contentRatingCodes = genres;
                episodeMetaDataBuilder.originalAirDate = playback.originalAirDate;
                episodeMetaDataBuilder.cast = playback.getCast();
                episodeMetaDataBuilder.releaseYear = playback.releaseYear;
                episodeMetaDataBuilder.episodeTitle = playback.subtitle;
                episodeMetaDataBuilder.ratingDescription = playback.ratingDescription;
                episodeMetaDataBuilder.description = playback.description;
                episodeMetaDataBuilder.shortDescription = playback.shortDescription;
                episodeMetaDataBuilder.contentGenres = playback.getCategories();
                episodeMetaDataBuilder.runningTime = runningTimeSeconds;
                episodeMetaDataBuilder.seriesTitle = playback.seriesTitle;
                // Lookback is enabled only when the playback's own lookbackEnabled flag is true
                // and isLookbackAllowed also returns true. The other three branches apply the same
                // rule.
                episodeMetaDataBuilder.lookbackEnabled = playback.lookbackEnabled && playback.isLookbackAllowed();
                return episodeMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitEvent(final LiveProgramEventPlayback playback) {
                final List<String> contentRatingCodes = new ArrayList<>();
                contentRatingCodes.add(playback.rating);
                final EventMetaData.EventMetaDataBuilder eventMetaDataBuilder = new EventMetaData.EventMetaDataBuilder();

                eventMetaDataBuilder.title = playback.name;
                eventMetaDataBuilder.contentRatingCodes = contentRatingCodes;
                eventMetaDataBuilder.ratingDescription = playback.ratingDescription;
                eventMetaDataBuilder.copyrightOwner = playback.copyright;
                eventMetaDataBuilder.description = playback.description;
                eventMetaDataBuilder.shortDescription = playback.shortDescription;
                eventMetaDataBuilder.runningTime = runningTimeSeconds;
                eventMetaDataBuilder.contentGenres = playback.getCategories();
                eventMetaDataBuilder.subtitle = playback.subtitle;
                eventMetaDataBuilder.cast = playback.getCast();
                eventMetaDataBuilder.lookbackEnabled = playback.lookbackEnabled && playback.isLookbackAllowed();
                return eventMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitMovie(final LiveProgramMoviePlayback playback) {
                final ArrayList<String> contentCodes = new ArrayList<>();
                contentCodes.add(playback.rating);
                final MovieMetaData.MovieMetaDataBuilder movieMetaDataBuilder = new MovieMetaData.MovieMetaDataBuilder();
                movieMetaDataBuilder.title = playback.name;
                movieMetaDataBuilder.contentRatingCodes = contentCodes;
                movieMetaDataBuilder.ratingDescription = playback.ratingDescription;
                movieMetaDataBuilder.releaseYear = playback.releaseYear;
                movieMetaDataBuilder.description = playback.description;
                movieMetaDataBuilder.shortDescription = playback.shortDescription;
                movieMetaDataBuilder.subtitle = playback.subtitle;
                movieMetaDataBuilder.cast = playback.getCast();
                movieMetaDataBuilder.runningTime = runningTimeSeconds;
                movieMetaDataBuilder.contentGenres = playback.getCategories();
                movieMetaDataBuilder.originalAirDate = playback.originalAirDate;
                movieMetaDataBuilder.lookbackEnabled = playback.lookbackEnabled && playback.isLookbackAllowed();
                return movieMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitUnknown(final LiveUnknownProgramPlayback playback) {
                final List<String> genres = new ArrayList<>();
                genres.add(playback.rating);
                final UnknownProgramMetaData.Builder unknownProgramMetaDataBuilder = new UnknownProgramMetaData.Builder();

                unknownProgramMetaDataBuilder.title = playback.name;
                unknownProgramMetaDataBuilder.contentRatingCodes = genres;
                unknownProgramMetaDataBuilder.originalAirDate = playback.originalAirDate;
                unknownProgramMetaDataBuilder.copyrightOwner = playback.copyright;
                unknownProgramMetaDataBuilder.description = playback.description;
                unknownProgramMetaDataBuilder.shortDescription = playback.shortDescription;
                unknownProgramMetaDataBuilder.runningTime = runningTimeSeconds;
                unknownProgramMetaDataBuilder.contentGenres = playback.getCategories();
                unknownProgramMetaDataBuilder.ratingDescription = playback.ratingDescription;
                unknownProgramMetaDataBuilder.cast = playback.getCast();
                unknownProgramMetaDataBuilder.lookbackEnabled = playback.lookbackEnabled && playback.isLookbackAllowed();
                return unknownProgramMetaDataBuilder.build();
            }
        });
        // The outer metadata holds the channel, stream, image and schedule fields that are read
        // the same way for every kind. Kind-specific details travel inside contentMetaData.
        final LivePlaybackMetaData.LivePlaybackMetaDataBuilder livePlaybackMetaDataBuilder = new LivePlaybackMetaData.LivePlaybackMetaDataBuilder();

        livePlaybackMetaDataBuilder.channelId = liveProgramPlayback.getChannelId();
        livePlaybackMetaDataBuilder.description = liveProgramPlayback.getTitle();
        livePlaybackMetaDataBuilder.streamUrl = liveProgramPlayback.getStreamUrl();
        livePlaybackMetaDataBuilder.subtitle = liveProgramPlayback.getSubtitle();
        livePlaybackMetaDataBuilder.imageUrl = liveProgramPlayback.getPosterUrl();
        // Begin and end times are copied unchanged, in the same units used for the running-time
        // calculation above.
        livePlaybackMetaDataBuilder.beginTime = liveProgramPlayback.getStartTime();
        livePlaybackMetaDataBuilder.endTime = liveProgramPlayback.getEndTime();
        livePlaybackMetaDataBuilder.channelLogo = liveProgramPlayback.getImageProvider();
        livePlaybackMetaDataBuilder.title = liveProgramPlayback.getThumbnailProvider();
        livePlaybackMetaDataBuilder.contentMetaData = contentMetaData;
        livePlaybackMetaDataBuilder.streamId = liveProgramPlayback.getStreamId();
        final LivePlaybackMetaData livePlaybackMetaData = livePlaybackMetaDataBuilder.build();
        // The playback request is taken directly from the playback object and is not derived from
        // the metadata built here. The two are returned together.
        final PlaybackRequestModel playbackRequest = liveProgramPlayback.getPlaybackRequest();
        return new LivePlaybackRequestPair(livePlaybackMetaData, playbackRequest);

    }
}
