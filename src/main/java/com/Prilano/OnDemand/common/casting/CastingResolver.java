/*
 * Turns the app's playback requests, item data, playback metadata and live-program responses into
 * the values a cast session uses: discovery ids, cast video types, content types, CastingMetadata
 * and sequential-channel cast resources. Each method is a static call that dispatches through the
 * argument's accept method with an anonymous visitor or handler, so each variant gets its own
 * answer and no state is kept between calls. Most paths that need an id end in getDiscoveryID,
 * which turns a channel, movie, episode or series id into its string id. The request-based methods
 * unwrap auto-playback and mobile-network wrappers recursively before reading the inner metadata
 * request. getCastingMetadata hands requests that already carry full metadata to
 * getCastingMetadataFromPlaybackMetadata. Empty or unsupported variants mostly yield null, with
 * exceptions such as EMPTY content metadata, empty-string ids and 0 times.
 */
package com.Prilano.OnDemand.common.casting;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.player.CastSeqLiveChannelModel;
import com.Prilano.OnDemand.common.casting.player.PlayerCastMetadata;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.program.ProgramEpisodeItemData;
import com.Prilano.OnDemand.common.program.ProgramEventItemData;
import com.Prilano.OnDemand.common.program.ProgramMovieItemData;
import com.Prilano.OnDemand.common.tvseries.identity.EpisodeIdResolver;
import com.Prilano.OnDemand.common.tvseries.identity.SeriesIdResolver;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ChannelItemData;
import com.Prilano.OnDemand.common.view.adaptation.EpisodeItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemDataVisitor;
import com.Prilano.OnDemand.common.view.adaptation.MovieItemData;
import com.Prilano.OnDemand.common.view.adaptation.SeriesItemData;
import com.Prilano.OnDemand.common.view.container.ExplorableContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.GenreContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.TVSeriesItemDataImpl;
import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetBothSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetNextSequentialLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetPreviousSequentialLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.AutoPlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelAtTimeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackAuthorizationByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.StreamOnMobileNetworkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class has no fields, so every result depends only on the arguments passed in, and calls can
 * be made in any order.
 */
public class CastingResolver {

    /**
     * Tests ChannelId, MovieId, EpisodeId and SeriesId in that order and resolves only the first
     * match through its resolver. A Content that is none of these gives null, and so does a null
     * argument, because instanceof is false for null. Each concrete id branch returns that id's
     * getId() unchanged. For example, a QPLiveChannelId whose getId() is "x" gives "x".
     */
    public static String getDiscoveryID(Content content) {
        return content instanceof ChannelId ?
                (String) ((ChannelId) content).accept(new ChannelIdResolver<String>() {
                    @Override
                    public String visit(ABCChannelID id) {
                        return id.getId();
                    }

                    @Override
                    public String visit(QPLiveChannelId id) {
                        return id.getId();
                    }

                    // A channel id can take the null branch, which yields null, so callers must
                    // expect null here as well as a real id.
                    @Override
                    public String visitNull() {
                        return null;
                    }
                }) : content instanceof MovieId ?
                (String) ((MovieId) content).accept(new MovieIdResolver<String>() {
                    // Movie ids resolve only through the QP VOD variant. As with channels, the
                    // null branch gives null.
                    @Override
                    public String visit(QPVODMovieId id) {
                        return id.getId();
                    }

                    @Override
                    public String visitNull() {
                        return null;
                    }
                }) : content instanceof EpisodeId ?
                (String) ((EpisodeId) content).accept(new EpisodeIdResolver<String>() {
                    @Override
                    public String visit(QPVODSeriesEpisodeId id) {
                        return id.getId();
                    }
                }) : content instanceof SeriesId ?
                (String) ((SeriesId) content).accept(new SeriesIdResolver<String>() {
                    @Override
                    public String visit(QPVODTVSeriesId id) {
                        return id.getId();
                    }

                    // Like visitNull above, this override returns null, so a series id can also
                    // resolve to null instead of an id.
                    @Override
                    public String getValue() {
                        return null;
                    }
                }) : null;
    }

    /**
     * Returns the item's own id for every ItemData variant, program items and containers included,
     * cast to Content so that getDiscoveryID can take it. A null id passes through the cast as
     * null. An id object that is not a Content throws ClassCastException at the cast.
     */
    public static Content getItemDataObjectType(ItemData item) {
        return (Content) (item.accept(new ItemDataVisitor() {
            @Override
            public Object visit(ProgramEpisodeItemData episodeItemData) {
                return episodeItemData.getId();
            }

            @Override
            public Object visit(ProgramEventItemData eventItemData) {
                return eventItemData.getId();
            }

            @Override
            public Object visit(ProgramMovieItemData movieItemData) {
                return movieItemData.getId();
            }

            @Override
            public Object visit(ChannelItemData channelItemData) {
                return channelItemData.getId();
            }

            @Override
            public Object visit(EpisodeItemData episodeItemData) {
                return episodeItemData.getId();
            }

            @Override
            public Object visit(MovieItemData movieItemData) {
                return movieItemData.getId();
            }

            @Override
            public Object visit(SeriesItemData seriesItemData) {
                return seriesItemData.getId();
            }

            @Override
            public Object visit(ExplorableContainerItemDataImpl explorableContainerItemData) {
                return explorableContainerItemData.getId();
            }

            @Override
            public Object visit(GenreContainerItemDataImpl genreContainerItemData) {
                return genreContainerItemData.getId();
            }

            @Override
            public Object visit(NetworkContainerItemDataImpl networkContainerItemData) {
                return networkContainerItemData.getId();
            }

            @Override
            public Object visit(TVSeriesItemDataImpl tvSeriesContainerItemData) {
                return tvSeriesContainerItemData.getId();
            }
        }));
    }

    /**
     * Maps the content metadata variant to a cast video type. Events and unknown programs both
     * count as LIVE. Empty metadata gives UNDEFINED rather than null, so every branch of this
     * visitor returns a constant.
     */
    public static CastVideoType getPlaybackMetadataContentType(PlaybackMetaData playbackMetadata) {
        return (CastVideoType) playbackMetadata.getContentMetaData().accept(new ContentMetaDataVisitor() {
            @Override
            public Object visitMovie(MovieMetaData movieMetaData) {
                return CastVideoType.MOVIE;
            }

            @Override
            public Object visitEvent(EventMetaData eventMetaData) {
                return CastVideoType.LIVE;
            }

            @Override
            public Object visitEpisode(EpisodeMetaData episodeMetaData) {
                return CastVideoType.TV_SHOW;
            }

            @Override
            public Object visitEmpty() {
                return CastVideoType.UNDEFINED;
            }

            @Override
            public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
                return CastVideoType.LIVE;
            }
        });
    }

    /**
     * Classifies an ItemData for casting. Series-level items, meaning SeriesItemData and the
     * TVSeriesItemDataImpl container, share TV_SHOW with episodes, and channels are LIVE. Program
     * events, like the explorable, genre and network containers, are UNDEFINED, so callers cannot
     * tell those four apart from this result alone.
     */
    public static CastVideoType getItemDataContentType(ItemData item) {
        return (CastVideoType) item.accept(new ItemDataVisitor() {
            @Override
            public Object visit(ProgramEpisodeItemData episodeItemData) {
                return CastVideoType.TV_SHOW;
            }

            @Override
            public Object visit(ProgramEventItemData eventItemData) {
                return CastVideoType.UNDEFINED;
            }

            @Override
            public Object visit(ProgramMovieItemData movieItemData) {
                return CastVideoType.MOVIE;
            }

            @Override
            public Object visit(ChannelItemData channelItemData) {
                return CastVideoType.LIVE;
            }

            @Override
            public Object visit(EpisodeItemData episodeItemData) {
                return CastVideoType.TV_SHOW;
            }

            @Override
            public Object visit(MovieItemData movieItemData) {
                return CastVideoType.MOVIE;
            }

            @Override
            public Object visit(SeriesItemData seriesItemData) {
                return CastVideoType.TV_SHOW;
            }

            @Override
            public Object visit(ExplorableContainerItemDataImpl explorableContainerItemData) {
                return CastVideoType.UNDEFINED;
            }

            @Override
            public Object visit(GenreContainerItemDataImpl genreContainerItemData) {
                return CastVideoType.UNDEFINED;
            }

            @Override
            public Object visit(NetworkContainerItemDataImpl networkContainerItemData) {
                return CastVideoType.UNDEFINED;
            }

            @Override
            public Object visit(TVSeriesItemDataImpl tvSeriesContainerItemData) {
                return CastVideoType.TV_SHOW;
            }
        });
    }

    /**
     * Resolves the source Content behind the playback data to its discovery id. ABC data has an id
     * only in its live variant, and its empty variant gives null. NBC and empty playback data give
     * an empty string instead. Callers therefore need a check that covers both null and empty,
     * such as TextUtils.isEmpty.
     */
    public static String getPlaybackDiscoveryID(PlaybackData playbackData) {
        return (String) playbackData.accept(new PlaybackDataVisitor() {
            @Override
            public String visit(ABCPlaybackData data) {
                // The nested ABC visitor is typed to String, so its result returns without a cast.
                return data.accept(new ABCLivePlaybackVisitor<String>() {
                    @Override
                    public String visitEmpty() {
                        return null;
                    }

                    @Override
                    public String visitABCLive(ABCLivePlaybackData abcLivePlaybackData) {
                        return CastingResolver.getDiscoveryID(abcLivePlaybackData.getSource());
                    }
                });
            }

            @Override
            public String visit(QPPlaybackData data) {
                return data.accept(new QPPlaybackDataVisitor<String>() {
                    @Override
                    public String visitEmpty(QPEmptyPlaybackData qpEmptyPlaybackData) {
                        return CastingResolver.getDiscoveryID(qpEmptyPlaybackData.getSource());
                    }

                    @Override
                    public String visitLive(QPLivePlaybackData qpLivePlaybackData) {
                        return CastingResolver.getDiscoveryID(qpLivePlaybackData.getSource());
                    }

                    @Override
                    public String visitVod(QPVODPlaybackData qpvodPlaybackData) {
                        return CastingResolver.getDiscoveryID(qpvodPlaybackData.getSource());
                    }
                });
            }

            @Override
            public String visit(NBCPlaybackData nbcPlaybackData) {
                // NBC playback never reaches getDiscoveryID. It reports no id, just like empty
                // playback data.
                return "";
            }

            @Override
            public String visit(EmptyPlaybackData data) {
                return "";
            }
        });
    }

    /**
     * Only QP VOD playback maps to ContentType.VOD. Every other variant, including ABC, NBC, empty
     * data and the QP empty and live variants, maps to VOD_LIVE. Since every branch returns a
     * constant, the result is never null.
     */
    public static ContentType getPlaybackContentType(PlaybackData playbackData) {
        return (ContentType) playbackData.accept(new PlaybackDataVisitor() {
            @Override
            public Object visit(ABCPlaybackData data) {
                return ContentType.VOD_LIVE;
            }

            @Override
            public Object visit(QPPlaybackData data) {
                // This nested QP visitor is created without type arguments, so its accept result
                // is typed Object and needs this cast to ContentType.
                return (ContentType) data.accept(new QPPlaybackDataVisitor() {
                    @Override
                    public ContentType visitEmpty(QPEmptyPlaybackData data) {
                        return ContentType.VOD_LIVE;
                    }

                    @Override
                    public ContentType visitLive(QPLivePlaybackData data) {
                        return ContentType.VOD_LIVE;
                    }

                    @Override
                    public ContentType visitVod(QPVODPlaybackData data) {
                        return ContentType.VOD;
                    }
                });
            }

            @Override
            public ContentType visit(NBCPlaybackData nbcPlaybackData) {
                return ContentType.VOD_LIVE;
            }

            @Override
            public ContentType visit(EmptyPlaybackData data) {
                return ContentType.VOD_LIVE;
            }
        });
    }

    /**
     * Turns a playback request into the details request for the content it plays. Both live
     * variants ask for channel details by channelId, a movie asks for movie details, and an
     * episode asks for its series' details along with the episode id. The wrapper variants pass
     * this same handler to their inner request, so nested wrappers are unwrapped one layer at a
     * time until a concrete request answers.
     */
    public static RequestModel getRequestModelFromPlaybackRequestModel(PlaybackRequestModel playbackRequestModel) {
        return playbackRequestModel.accept(new PlaybackRequestHandler<RequestModel>() {
            @Override
            public RequestModel loadLivePlayback(LivePlaybackByPlaybackDataRequestModel model) {
                return new GetLiveChannelDetailsRequestModel(model.channelId);
            }

            @Override
            public RequestModel loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel model) {
                // The builder is filled field by field before build(). The favorite request reuses
                // the same movieId, plus reporting params made from the request's assetType,
                // assetId and playbackType.
                GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder builder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                builder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(model.movieId, new WatchlistContentReportingParamsImpl(model.assetType, model.assetId, model.playbackType));
                builder.movieId = model.movieId;
                return builder.build();
            }

            @Override
            public RequestModel loadVodTvSeriesEpisode(VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel model) {
                // Arguments go in this order: series id, favorite-series request, then episode id.
                // The reporting params use the same three request fields as the movie branch.
                return new GetVODTVSeriesDetailsRequestModel(model.seriesId, new GetFavoriteSeriesRequestModel(model.seriesId, new WatchlistContentReportingParamsImpl(model.assetType, model.assetId, model.playbackType)), model.episodeId);
            }

            @Override
            public RequestModel loadLiveAuthorization(LivePlaybackAuthorizationByPlaybackDataRequestModel model) {
                return new GetLiveChannelDetailsRequestModel(model.channelId);
            }

            // No request and a bare load have nothing to look up, so both give null, and callers
            // must handle null from this method.
            @Override
            public RequestModel loadNone() {
                return null;
            }

            @Override
            public RequestModel load() {
                return null;
            }

            @Override
            public RequestModel loadAutoPlayback(AutoPlaybackRequestModel model) {
                // Reusing this handler makes the unwrapping recursive. A wrapper around another
                // wrapper is unwrapped again, and the innermost concrete request decides the
                // result.
                return model.playbackRequest.accept(this);
            }

            @Override
            public RequestModel loadStreamOnMobile(StreamOnMobileNetworkRequestModel model) {
                return model.playbackRequest.accept(this);
            }
        });
    }

    // Durations and start times are held in seconds and passed on in milliseconds.
    public static CastingMetadata getCastingMetadataFromPlaybackMetadata(PlaybackMetaData playbackMetadata) {
        // Builds CastingMetadata from whichever content metadata the playback metadata holds. In
        // every non-null branch the last two constructor arguments are the discovery id and the
        // cast type, and the eighth and ninth are the millisecond duration and the offset or start
        // time. Empty metadata gives null.
        return (CastingMetadata) playbackMetadata.getContentMetaData().accept(new ContentMetaDataVisitor() {
            @Override
            public CastingMetadata visitMovie(MovieMetaData movieMetaData) {
                // Example: a duration of 5,400 s becomes 5,400,000 and an offset of 30 s becomes
                // 30,000.
                return new CastingMetadata(movieMetaData.title, movieMetaData.getTitle(), movieMetaData.getDuration(),
                        movieMetaData.getYear(), movieMetaData.contentProviderName, movieMetaData.imageProvider, movieMetaData.getDescription(), movieMetaData.duration * 1000,
                        movieMetaData.offsetInSeconds * 1000L, CastingResolver.getDiscoveryID(movieMetaData.movieId), CastVideoType.MOVIE);
            }

            @Override
            public CastingMetadata visitEvent(EventMetaData eventMetaData) {
                // Events carry their channel and their start time (in milliseconds) instead.
                return new CastingMetadata(eventMetaData.title, eventMetaData.getTitle(), eventMetaData.getDuration(),
                        eventMetaData.getYear(), null, eventMetaData.imageProvider, eventMetaData.getDescription(), eventMetaData.getDuration() * 1000L,
                        eventMetaData.startTime, CastingResolver.getDiscoveryID(eventMetaData.channelId), CastVideoType.LIVE);
            }

            @Override
            public CastingMetadata visitEpisode(EpisodeMetaData episodeMetaData) {
                // Episodes fill the same slots with series fields: the subtitle, season and episode
                // number sit where movies pass getTitle(), getDuration() and getYear(). A null or
                // empty episode title shows the info-not-available text. The id comes from
                // episodeId rather than a channel.
                return new CastingMetadata(TextUtils.isEmpty(episodeMetaData.title) ? TextsUtils.getInfoNotAvailable() : episodeMetaData.title, episodeMetaData.subtitle, episodeMetaData.seasonNumber,
                        episodeMetaData.number, episodeMetaData.contentProviderName, episodeMetaData.imageProvider, episodeMetaData.getDescription(), episodeMetaData.getDuration() * 1000L,
                        episodeMetaData.offsetInSeconds * 1000L, CastingResolver.getDiscoveryID(episodeMetaData.episodeId), CastVideoType.TV_SHOW);
            }

            // Empty metadata yields null. getCastingMetadata passes this null straight on for
            // requests that carry full playback metadata.
            @Override
            public CastingMetadata visitEmpty() {
                return null;
            }

            @Override
            public CastingMetadata visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
                // The leading title is always the info-not-available text, and the discovery id
                // comes from the channel.
                return new CastingMetadata(TextsUtils.getInfoNotAvailable(), unknownProgramMetaData.getTitle(), unknownProgramMetaData.getDuration(),
                        unknownProgramMetaData.getYear(), null, unknownProgramMetaData.imageProvider, unknownProgramMetaData.getDescription(),
                        unknownProgramMetaData.getDuration() * 1000L,
                        0L,
                        CastingResolver.getDiscoveryID(unknownProgramMetaData.channelId), CastVideoType.LIVE);
            }
        });
    }

    /**
     * Names the time-shift mode a streaming-method request is for: LOOKBACK, RESTART, or UNDEFINED
     * for the empty request. The result is never null.
     */
    public static CastVideoType getResourceTypeForRestartLookback(GetStreamingMethodDataRequestModel data) {
        return (CastVideoType) data.accept(new StreamingMethodRequestVisitor() {
            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataRequestModel lookbackStreamingMethodData) {
                return CastVideoType.LOOKBACK;
            }

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataRequestModel restartStreamingMethodData) {
                return CastVideoType.RESTART;
            }

            @Override
            public Object visitEmpty() {
                return CastVideoType.UNDEFINED;
            }
        });
    }

    /**
     * Only a lookback request has a start time; restart and empty give 0. The branches return
     * Object and the result is cast to Long, so the 0L literals matter. A plain 0 would box to
     * Integer and fail that cast.
     */
    public static long getStartTimeForRestartLookback(GetStreamingMethodDataRequestModel data) {
        return ((Long) data.accept(new StreamingMethodRequestVisitor() {
            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataRequestModel lookbackStreamingMethodData) {
                return lookbackStreamingMethodData.startTime;
            }

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataRequestModel restartStreamingMethodData) {
                // Restart starts from 0 here, whatever the live position is.
                return 0L;
            }

            @Override
            public Object visitEmpty() {
                return 0L;
            }
        })).longValue();
    }

    public static long getDurationForRestartLookback(GetStreamingMethodDataRequestModel data) {
        return ((Long) data.accept(new StreamingMethodRequestVisitor() {
            @Override
            public Object visitLookback(GetLookbackStreamingMethodDataRequestModel lookbackStreamingMethodData) {
                // The duration is endTime minus startTime, in whatever unit those fields hold. For
                // example, a start of 5,000 and an end of 8,600 give 3,600. Restart and empty give
                // 0L, for the same Long-cast reason as the start time.
                return lookbackStreamingMethodData.endTime - lookbackStreamingMethodData.startTime;
            }

            @Override
            public Object visitRestart(GetRestartStreamingMethodDataRequestModel restartStreamingMethodData) {
                return 0L;
            }

            @Override
            public Object visitEmpty() {
                return 0L;
            }
        })).longValue();
    }

    /**
     * Builds the minimal CastingMetadata for a playback request. Each concrete request holds a
     * metadata request, and that request's variant decides the data. Full PlaybackMetaData is
     * converted by getCastingMetadataFromPlaybackMetadata. A channel-based request gets only a
     * discovery id, a cast type fixed by the outer request (LIVE, MOVIE or TV_SHOW) and, when it
     * has a time range, a duration. Wrappers recurse with this handler. None, load, bare metadata
     * loads and empty metadata give null.
     */
    public static CastingMetadata getCastingMetadata(PlaybackRequestModel playbackRequestModel) {
        return playbackRequestModel.accept(new PlaybackRequestHandler<CastingMetadata>() {
            @Override
            public CastingMetadata loadLivePlayback(LivePlaybackByPlaybackDataRequestModel model) {
                // Live playback reads liveMetaDataRequest, while live authorization reads
                // getMetaDataRequest().
                return model.liveMetaDataRequest.accept(new PlaybackMetaDataRequestHandler<CastingMetadata>() {
                    // The inner parameter is also named model and shadows the outer request.
                    // Inside these inner methods, model is the metadata request, not the playback
                    // request.
                    @Override
                    public CastingMetadata loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        // Only the first channel id is used. An empty list, or an id that resolves
                        // to null or an empty string, gives null instead of metadata.
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                // For example, channel ids [a, b] with a resolving to "ch1",
                                // startTime 1,000 and endTime 4,600 give id "ch1", duration 3,600
                                // in the range's own unit, offset 0 and type LIVE. Title,
                                // subtitle, images, provider and description stay null, and both
                                // numeric slots stay 0.
                                return new CastingMetadata(null, null, 0, 0, null, null, null, model.endTime - model.startTime, 0, id, CastVideoType.LIVE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        // Follows the same first-id and non-empty rule as the at-time branch.
                        // There is no time range here, so duration and offset are both 0.
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, 0, 0, id, CastVideoType.LIVE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        // Full metadata takes over. Its own content variant picks the cast type,
                        // not this live request, so movie metadata reaching this path comes back
                        // as MOVIE.
                        return CastingResolver.getCastingMetadataFromPlaybackMetadata(model.playbackMetaData);
                    }

                    @Override
                    public CastingMetadata load() {
                        return null;
                    }
                });
            }

            @Override
            public CastingMetadata loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel model) {
                // Movie requests read metaDataRequest. The channel-based branches repeat the live
                // logic but tag the result MOVIE.
                return model.metaDataRequest.accept(new PlaybackMetaDataRequestHandler<CastingMetadata>() {
                    @Override
                    public CastingMetadata loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, model.endTime - model.startTime, 0, id, CastVideoType.MOVIE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, 0, 0, id, CastVideoType.MOVIE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return CastingResolver.getCastingMetadataFromPlaybackMetadata(model.playbackMetaData);
                    }

                    @Override
                    public CastingMetadata load() {
                        return null;
                    }
                });
            }

            @Override
            public CastingMetadata loadVodTvSeriesEpisode(VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel model) {
                // Episode requests also read metaDataRequest and tag channel-based results
                // TV_SHOW. Full metadata still picks its own type.
                return model.metaDataRequest.accept(new PlaybackMetaDataRequestHandler<CastingMetadata>() {
                    @Override
                    public CastingMetadata loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, model.endTime - model.startTime, 0, id, CastVideoType.TV_SHOW);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, 0, 0, id, CastVideoType.TV_SHOW);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return CastingResolver.getCastingMetadataFromPlaybackMetadata(model.playbackMetaData);
                    }

                    @Override
                    public CastingMetadata load() {
                        return null;
                    }
                });
            }

            @Override
            public CastingMetadata loadLiveAuthorization(LivePlaybackAuthorizationByPlaybackDataRequestModel model) {
                // Channel-based results are tagged LIVE, so an authorization request casts like a
                // live playback request with the same metadata request.
                return model.getMetaDataRequest().accept(new PlaybackMetaDataRequestHandler<CastingMetadata>() {
                    @Override
                    public CastingMetadata loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, model.endTime - model.startTime, 0, id, CastVideoType.LIVE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        if (model.getChannelIds().size() > 0) {
                            String id = CastingResolver.getDiscoveryID(model.getChannelIds().get(0));
                            if (!TextUtils.isEmpty(id)) {
                                return new CastingMetadata(null, null, 0, 0, null, null, null, 0, 0, id, CastVideoType.LIVE);
                            }
                        }
                        return null;
                    }

                    @Override
                    public CastingMetadata loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return CastingResolver.getCastingMetadataFromPlaybackMetadata(model.playbackMetaData);
                    }

                    @Override
                    public CastingMetadata load() {
                        return null;
                    }
                });
            }

            @Override
            public CastingMetadata loadNone() {
                return null;
            }

            @Override
            public CastingMetadata load() {
                return null;
            }

            @Override
            public CastingMetadata loadAutoPlayback(AutoPlaybackRequestModel playbackRequest) {
                // Wrappers carry the real request in playbackRequest. Passing this handler
                // recurses until a concrete request, or none or load, answers.
                return playbackRequest.playbackRequest.accept(this);
            }

            @Override
            public CastingMetadata loadStreamOnMobile(StreamOnMobileNetworkRequestModel model) {
                return model.playbackRequest.accept(this);
            }
        });
    }

    /**
     * Returns the PlaybackMetaData a request already carries. Only the by-metadata variant of a
     * metadata request has one. Channel-based and bare load metadata requests give null, as do
     * none, load and wrappers whose inner request gives null. Live playback reads
     * liveMetaDataRequest, live authorization reads getMetaDataRequest(), and both VOD kinds read
     * metaDataRequest.
     */
    public static PlaybackMetaData getPlaybackMetadataFromRequestModel(PlaybackRequestModel playbackRequestModel) {
        return playbackRequestModel.accept(new PlaybackRequestHandler<PlaybackMetaData>() {
            @Override
            public PlaybackMetaData loadLiveAuthorization(LivePlaybackAuthorizationByPlaybackDataRequestModel model) {
                return model.getMetaDataRequest().accept(new PlaybackMetaDataRequestHandler<PlaybackMetaData>() {
                    @Override
                    public PlaybackMetaData loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        // A channel-based request has no PlaybackMetaData object to return, so it
                        // gives null instead of building one.
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        // The embedded object is returned as it is, without conversion to casting
                        // data.
                        return model.playbackMetaData;
                    }

                    @Override
                    public PlaybackMetaData load() {
                        return null;
                    }
                });
            }

            @Override
            public PlaybackMetaData loadLivePlayback(LivePlaybackByPlaybackDataRequestModel model) {
                return model.liveMetaDataRequest.accept(new PlaybackMetaDataRequestHandler<PlaybackMetaData>() {
                    @Override
                    public PlaybackMetaData loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return model.playbackMetaData;
                    }

                    @Override
                    public PlaybackMetaData load() {
                        return null;
                    }
                });
            }

            @Override
            public PlaybackMetaData loadVodMovie(VodMoviePlaybackByPlaybackDataRequestModel model) {
                return model.metaDataRequest.accept(new PlaybackMetaDataRequestHandler<PlaybackMetaData>() {
                    @Override
                    public PlaybackMetaData loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return model.playbackMetaData;
                    }

                    @Override
                    public PlaybackMetaData load() {
                        return null;
                    }
                });
            }

            @Override
            public PlaybackMetaData loadVodTvSeriesEpisode(VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel model) {
                return model.metaDataRequest.accept(new PlaybackMetaDataRequestHandler<PlaybackMetaData>() {
                    @Override
                    public PlaybackMetaData loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        return null;
                    }

                    @Override
                    public PlaybackMetaData loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        return model.playbackMetaData;
                    }

                    @Override
                    public PlaybackMetaData load() {
                        return null;
                    }
                });
            }

            @Override
            public PlaybackMetaData loadNone() {
                return null;
            }

            @Override
            public PlaybackMetaData load() {
                return null;
            }

            @Override
            public PlaybackMetaData loadAutoPlayback(AutoPlaybackRequestModel playbackRequest) {
                return playbackRequest.playbackRequest.accept(this);
            }

            @Override
            public PlaybackMetaData loadStreamOnMobile(StreamOnMobileNetworkRequestModel model) {
                return model.playbackRequest.accept(this);
            }
        });
    }

    /**
     * Converts a live-program details response into content metadata. A valid response dispatches
     * again on its program playback, and each program kind fills its own builder. In every
     * builder, durationSec is end time minus start time divided by 1,000 with the remainder
     * dropped and then cast to int. For example, a span of 1,801,999 gives 1,801. Failure and
     * empty responses give ContentMetaData.EMPTY, not null.
     */
    public static ContentMetaData getMetadataFromLiveProgramDetailsResponse(GetLiveProgramDetailsResponseModel response) {
        return (ContentMetaData) response.accept(new GetLiveProgramDetailsResponseVisitor() {
            @Override
            public ContentMetaData visitValid(GetLiveProgramDetailsValidResponseModel validResponseModel) {
                return (ContentMetaData) validResponseModel.programPlayback.accept(new LivePlaybackVisitor() {
                    @Override
                    public Object visitMovie(LiveProgramMoviePlayback liveProgramMoviePlayback) {
                        MovieMetaData.MovieMetaDataBuilder builder = new MovieMetaData.MovieMetaDataBuilder();
                        builder.posterUrl = liveProgramMoviePlayback.posterUrl;
                        // Arrays.asList gives a fixed-size one-element list holding bannerUrl,
                        // which may be null. Adding to this list later throws
                        // UnsupportedOperationException.
                        builder.bannerUrls = Arrays.asList(new String[]{liveProgramMoviePlayback.bannerUrl});
                        builder.streamUrl = liveProgramMoviePlayback.streamUrl;
                        builder.genre = liveProgramMoviePlayback.genre;
                        builder.thumbnailProvider = liveProgramMoviePlayback.thumbnailProvider;
                        builder.logoUrl = liveProgramMoviePlayback.logoUrl;
                        builder.episodeNumber = liveProgramMoviePlayback.episodeNumber;
                        builder.durationSec = (int) ((liveProgramMoviePlayback.getEndTime() - liveProgramMoviePlayback.getStartTime()) / 1000L);
                        builder.categories = liveProgramMoviePlayback.getCategories();
                        return builder.build();
                    }

                    @Override
                    public Object visitEvent(LiveProgramEventPlayback liveProgramEventPlayback) {
                        EventMetaData.EventMetaDataBuilder builder = new EventMetaData.EventMetaDataBuilder();
                        builder.posterUrl = liveProgramEventPlayback.posterUrl;
                        builder.bannerUrls = Arrays.asList(new String[]{liveProgramEventPlayback.bannerUrl});
                        builder.streamUrl = liveProgramEventPlayback.streamUrl;
                        builder.thumbnailProvider = liveProgramEventPlayback.thumbnailProvider;
                        builder.logoUrl = liveProgramEventPlayback.logoUrl;
                        builder.durationSec = (int) ((liveProgramEventPlayback.getEndTime() - liveProgramEventPlayback.getStartTime()) / 1000L);
                        builder.categories = liveProgramEventPlayback.getCategories();
                        // Only the event builder takes a pause offset. None of the movie, episode
                        // or unknown builders sets one.
                        builder.pauseOffset = liveProgramEventPlayback.getPauseOffset();
                        return builder.build();
                    }

                    @Override
                    public Object visitEpisode(LiveProgramEpisodePlayback liveProgramEpisodePlayback) {
                        EpisodeMetaData.EpisodeMetaDataBuilder builder = new EpisodeMetaData.EpisodeMetaDataBuilder();
                        builder.posterUrl = liveProgramEpisodePlayback.posterUrl;
                        builder.bannerUrls = Arrays.asList(new String[]{liveProgramEpisodePlayback.bannerUrl});
                        builder.streamUrl = liveProgramEpisodePlayback.streamUrl;
                        builder.episodeNumber = liveProgramEpisodePlayback.episodeNumber;
                        // Only the episode builder takes a season number and series name. The
                        // movie builder instead takes genre and an episode number.
                        builder.seasonNumber = liveProgramEpisodePlayback.seasonNumber;
                        builder.seriesName = liveProgramEpisodePlayback.seriesName;
                        builder.thumbnailProvider = liveProgramEpisodePlayback.thumbnailProvider;
                        builder.logoUrl = liveProgramEpisodePlayback.logoUrl;
                        builder.durationSec = (int) ((liveProgramEpisodePlayback.getEndTime() - liveProgramEpisodePlayback.getStartTime()) / 1000L);
                        builder.categories = liveProgramEpisodePlayback.getCategories();
                        return builder.build();
                    }

                    @Override
                    public Object visitUnknown(LiveUnknownProgramPlayback unknownProgramPlayback) {
                        // Unknown programs put their banner into a growable ArrayList, unlike the
                        // fixed-size lists above. They also pass on the channel id and genres.
                        List<String> banners = new ArrayList();
                        banners.add(unknownProgramPlayback.bannerUrl);
                        UnknownProgramMetaData.Builder builder = new UnknownProgramMetaData.Builder();
                        builder.posterUrl = unknownProgramPlayback.posterUrl;
                        builder.bannerUrls = banners;
                        builder.streamUrl = unknownProgramPlayback.streamUrl;
                        builder.channelId = unknownProgramPlayback.channelId;
                        builder.thumbnailProvider = unknownProgramPlayback.thumbnailProvider;
                        builder.logoUrl = unknownProgramPlayback.logoUrl;
                        builder.durationSec = (int) ((unknownProgramPlayback.getEndTime() - unknownProgramPlayback.getStartTime()) / 1000L);
                        builder.categories = unknownProgramPlayback.getCategories();
                        builder.genres = unknownProgramPlayback.genres;
                        // Lookback counts as locked only when the program is locked and lookback
                        // is allowed. Because && short-circuits, isLookbackAllowed() is not called
                        // when locked is false.
                        builder.lockedLookback = unknownProgramPlayback.locked && unknownProgramPlayback.isLookbackAllowed();
                        return builder.build();
                    }
                });
            }

            // This overload and the next are named accept but act as the visitor's callbacks for
            // the network-unavailable and server-error responses. Both give EMPTY, the same as
            // visitEmpty.
            @Override
            public ContentMetaData accept(NetworkNotAvailableResponseModel networkUnavailableResponseModel) {
                return ContentMetaData.EMPTY;
            }

            @Override
            public ContentMetaData accept(ServerErrorResponseModel serverErrorResponse) {
                return ContentMetaData.EMPTY;
            }

            @Override
            public ContentMetaData visitEmpty() {
                return ContentMetaData.EMPTY;
            }
        });
    }

    /**
     * Builds cast resources for the next and/or previous live channel from a sequential-channel
     * response. Each resource gets the channel's discovery id, LIVE as its type string, the fixed
     * values 0, -1 and -1, and the given streaming session id. The one varying text is the network
     * name from getCastingMetadata when that yields metadata, or the channel's message otherwise.
     * streamingSessionID is read inside the anonymous visitor, so it must stay final.
     */
    public static CastSeqLiveChannelModel getCastSeqLiveChannelModelFromQPResponse(GetSequentialLiveChannelsResponseModel responseModel, final int requestCode, int resultCode, final String streamingSessionID) {
        return responseModel.accept(new GetSequentialLiveChannelsResponseVisitor<CastSeqLiveChannelModel>() {
            @Override
            public CastSeqLiveChannelModel visitNext(GetNextSequentialLiveChannelResponseModel next) {
                // A new model is made per response, so nothing carries over from earlier calls.
                CastSeqLiveChannelModel castSeqLiveChannelModel = new CastSeqLiveChannelModel();
                CastingMetadata castingData = CastingResolver.getCastingMetadata(next.getChannel().getPlaybackRequest());
                // getCastingMetadata gives null for empty metadata requests, unresolved first
                // channel ids and none requests. In that case the channel's message fills the same
                // slot the network name would.
                if (castingData != null) {
                    castSeqLiveChannelModel.setNextChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(next.getChannel().getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, castingData.getNetworkName(), null, null, streamingSessionID));
                } else {
                    castSeqLiveChannelModel.setNextChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(next.getChannel().getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, next.getChannel().getMessage(), null, null, streamingSessionID));
                }
                // Only the next resource is set here. The previous one keeps whatever default
                // CastSeqLiveChannelModel has.
                return castSeqLiveChannelModel;
            }

            @Override
            public CastSeqLiveChannelModel visitPrevious(GetPreviousSequentialLiveChannelResponseModel previous) {
                CastSeqLiveChannelModel castSeqLiveChannelModel = new CastSeqLiveChannelModel();
                CastingMetadata castingData = CastingResolver.getCastingMetadata(previous.getLiveChannel().getPlaybackRequest());
                if (castingData != null) {
                    castSeqLiveChannelModel.setPreviousChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(previous.getLiveChannel().getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, castingData.getNetworkName(), null, null, streamingSessionID));
                } else {
                    castSeqLiveChannelModel.setPreviousChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(previous.getLiveChannel().getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, previous.getLiveChannel().getMessage(), null, null, streamingSessionID));
                }
                // Only the previous resource is set here, which mirrors the next-only branch.
                return castSeqLiveChannelModel;
            }

            @Override
            public CastSeqLiveChannelModel visitBoth(GetBothSequentialLiveChannelsResponseModel both) {
                CastSeqLiveChannelModel castSeqLiveChannelModel = new CastSeqLiveChannelModel();
                // In a both response, second is the next channel and first is the previous one.
                // Both metadata lookups run before either resource is set.
                CastingMetadata castingDataNext = CastingResolver.getCastingMetadata(both.second.getPlaybackRequest());
                CastingMetadata castingDataPrevious = CastingResolver.getCastingMetadata(both.first.getPlaybackRequest());
                if (castingDataNext != null) {
                    castSeqLiveChannelModel.setNextChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(both.second.getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, castingDataNext.getNetworkName(), null, null, streamingSessionID));
                } else {
                    castSeqLiveChannelModel.setNextChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(both.second.getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, both.second.getMessage(), null, null, streamingSessionID));
                }
                // Each side falls back on its own, so one resource can carry a network name while
                // the other carries a channel message.
                if (castingDataPrevious != null) {
                    castSeqLiveChannelModel.setPreviousChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(both.first.getChannelId()),
                            CastVideoType.LIVE.toString(), null, 0, null, -1, -1, castingDataPrevious.getNetworkName(), null, null, streamingSessionID));
                } else {
                    castSeqLiveChannelModel.setPreviousChannelResource(new PlayerCastMetadata(CastingResolver.getDiscoveryID(both.first.getChannelId()), CastVideoType.LIVE.toString(), null, 0, null, -1, -1, both.first.getMessage(), null, null, streamingSessionID));
                }
                return castSeqLiveChannelModel;
            }

            @Override
            public CastSeqLiveChannelModel visitEmpty() {
                // Empty and error responses build no model at all. Callers get null, not an empty
                // model, and must check for it.
                return null;
            }

            @Override
            public CastSeqLiveChannelModel visitError() {
                return null;
            }
        });
    }
}
