package com.Prilano.OnDemand.domain.data.playback;

import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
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

/**
 * Maps a live program onto the metadata and request pair used to start live playback. It has only
 * static members.
 */
public final class LiveProgramMapper {
    /**
     * Builds the live playback metadata and the playback request for the given live program.
     */
    public static LivePlaybackRequestPair toLiveProgram(final LiveProgramPlayback liveProgramPlayback) {
        // The end-minus-start difference is divided by 1000 before the cast to int, and the
        // fraction is truncated. A difference of 1,800,500 gives 1800. It is negative if the end
        // time precedes the start time. Every branch below captures this single value.
        final int runningTimeSeconds = (int) ((liveProgramPlayback.getEndTime() - liveProgramPlayback.getStartTime()) / 1000);
        // The visitor picks the metadata subtype from the concrete playback kind. All four
        // branches must return a non-abstract ContentMetaData, because the result is stored
        // unconditionally below.
        final ContentMetaData contentMetaData = liveProgramPlayback.accept(new LivePlaybackVisitor<ContentMetaData>() {
            @Override
            public ContentMetaData visitEpisode(final LiveProgramEpisodePlayback playback) {
                final EpisodeMetaData.EpisodeMetaDataBuilder episodeMetaDataBuilder = new EpisodeMetaData.EpisodeMetaDataBuilder();
                episodeMetaDataBuilder.title = playback.title;
                episodeMetaDataBuilder.rating = playback.rating;
                episodeMetaDataBuilder.actors = castNames(playback.getCast());
                episodeMetaDataBuilder.year = playback.releaseYear;
                episodeMetaDataBuilder.subtitle = playback.subtitle;
                episodeMetaDataBuilder.description = playback.description;
                episodeMetaDataBuilder.genres = playback.getCategories();
                episodeMetaDataBuilder.duration = runningTimeSeconds;
                episodeMetaDataBuilder.imageProvider = playback.imageProvider;
                return episodeMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitEvent(final LiveProgramEventPlayback playback) {
                final EventMetaData.EventMetaDataBuilder eventMetaDataBuilder = new EventMetaData.EventMetaDataBuilder();
                eventMetaDataBuilder.title = playback.title;
                eventMetaDataBuilder.description = playback.description;
                eventMetaDataBuilder.subtitle = playback.subtitle;
                eventMetaDataBuilder.genres = playback.genres;
                eventMetaDataBuilder.primaryTag = playback.getCategories();
                eventMetaDataBuilder.channelId = playback.channelId;
                eventMetaDataBuilder.imageProvider = playback.imageProvider;
                return eventMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitMovie(final LiveProgramMoviePlayback playback) {
                final MovieMetaData.MovieMetaDataBuilder movieMetaDataBuilder = new MovieMetaData.MovieMetaDataBuilder();
                movieMetaDataBuilder.title = playback.title;
                movieMetaDataBuilder.description = playback.description;
                movieMetaDataBuilder.subtitle = playback.subtitle;
                movieMetaDataBuilder.duration = runningTimeSeconds;
                movieMetaDataBuilder.genres = playback.genres;
                movieMetaDataBuilder.primaryTag = playback.getCategories();
                movieMetaDataBuilder.posterUrl = playback.posterUrl;
                movieMetaDataBuilder.imageProvider = playback.imageProvider;
                return movieMetaDataBuilder.build();
            }

            @Override
            public ContentMetaData visitUnknown(final LiveUnknownProgramPlayback playback) {
                final UnknownProgramMetaData.Builder unknownProgramMetaDataBuilder = new UnknownProgramMetaData.Builder();
                unknownProgramMetaDataBuilder.title = playback.title;
                unknownProgramMetaDataBuilder.description = playback.description;
                unknownProgramMetaDataBuilder.genres = playback.genres;
                unknownProgramMetaDataBuilder.tags = playback.getCategories();
                unknownProgramMetaDataBuilder.channelId = playback.channelId;
                unknownProgramMetaDataBuilder.imageProvider = playback.imageProvider;
                return unknownProgramMetaDataBuilder.build();
            }
        });
        // These fields come from the common live program, not from the kind-specific branch, so
        // they are set the same way for every kind.
        final LivePlaybackMetaData.LivePlaybackMetaDataBuilder livePlaybackMetaDataBuilder = new LivePlaybackMetaData.LivePlaybackMetaDataBuilder();

        livePlaybackMetaDataBuilder.channelId = liveProgramPlayback.getChannelId();
        livePlaybackMetaDataBuilder.label = liveProgramPlayback.getTitle();
        livePlaybackMetaDataBuilder.url = liveProgramPlayback.getStreamUrl();
        livePlaybackMetaDataBuilder.station = liveProgramPlayback.getSubtitle();
        // The raw start and end times are passed through unchanged. Only the content metadata
        // receives the derived running time.
        livePlaybackMetaDataBuilder.startTime = liveProgramPlayback.getStartTime();
        livePlaybackMetaDataBuilder.endTime = liveProgramPlayback.getEndTime();
        livePlaybackMetaDataBuilder.logoProvider = liveProgramPlayback.getImageProvider();
        livePlaybackMetaDataBuilder.imageProvider = liveProgramPlayback.getThumbnailProvider();
        livePlaybackMetaDataBuilder.content = contentMetaData;
        livePlaybackMetaDataBuilder.guid = liveProgramPlayback.getStreamId();
        final LivePlaybackMetaData livePlaybackMetaData = livePlaybackMetaDataBuilder.build();
        // The playback request is taken as-is from the program and paired with the metadata built
        // above.
        final PlaybackRequestModel playbackRequest = liveProgramPlayback.getPlaybackRequest();
        return new LivePlaybackRequestPair(livePlaybackMetaData, playbackRequest);

    }

    /**
     * The cast members' full names, in order.
     */
    private static List<String> castNames(final List<CastMemberResponseModel> cast) {
        final List<String> names = new ArrayList<>();
        if (cast != null) {
            for (CastMemberResponseModel member : cast) {
                names.add(member.getFullName());
            }
        }
        return names;
    }
}
