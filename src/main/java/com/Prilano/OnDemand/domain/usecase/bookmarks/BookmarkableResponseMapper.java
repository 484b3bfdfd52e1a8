/*
 * Maps each bookmarked Progress entry to a response model for the bookmarks list, choosing the
 * branch with a ProgressVisitor. Episodes become BookmarkEpisodeResponseModelData and movies
 * become BookmarkMovieResponseModelData. Each model carries a ready-built playback request, a
 * details request with watchlist reporting params, and two image providers from the shared
 * ImageURLProviderFactory. Each branch first fills a builder, then passes its fields to the data
 * constructor, which swaps null ids, strings, requests and providers for NULL, empty or DEFAULT
 * values. Base episode progress maps to null.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.progress.BaseEpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.EpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.MovieProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkableResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelAtTimeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataRequestHandler;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.util.Nulls;

/**
 * Only map(Progress) is defined here; the list mapping that the interactor calls, mapList, is
 * inherited from Mapper.
 */
public final class BookmarkableResponseMapper extends Mapper<Progress, BookmarkableResponseModel> {

    /**
     * Shared by every mapping call. Each episode or movie asks it for two providers, one for the
     * artwork and one for the channel logo, both keyed by the content id.
     */
    final ImageURLProviderFactory imageUrlGateway;

    public BookmarkableResponseMapper(ImageURLProviderFactory imageUrlGateway) {
        this.imageUrlGateway = imageUrlGateway;
    }

    @Override
    protected BookmarkableResponseModel map(Progress input) {
        // A new anonymous visitor is made for every input, so no state carries over between
        // entries. The input's accept picks the visit method, and its return value is the mapped
        // model.
        return input.accept(new ProgressVisitor<BookmarkableResponseModel>() {

            @Override
            public BookmarkableResponseModel visitEpisodeBase(BaseEpisodeProgress episode) {
                // Base episodes are not mapped.
                return null;
            }

            @Override
            public BookmarkableResponseModel visitEpisode(EpisodeProgress episode) {

                // Episodes of the current season and of the next one.
                int[] episodeSeasonNumbers = new int[]{
                        episode.getSeasonNumber(),
                        episode.getSeasonNumber() + 1
                };

                // The playback request wraps a seasons request built from episodeSeasonNumbers.
                // For an episode in season 3 it asks for seasons {3, 4}, so playback can continue
                // into the next season.
                VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder playbackBuilder =
                        new VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel.VodTVSeriesEpisodePlaybackBuilder();
                playbackBuilder.episodeId = episode.getId();
                playbackBuilder.playbackData = episode.getPlaybackData();
                playbackBuilder.seriesId = episode.getSeriesId();
                playbackBuilder.metaData = episode.getGetPlaybackMetaDataRequestModel();
                GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder episodesBuilder =
                        new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder();
                episodesBuilder.seriesId = episode.getSeriesId();
                episodesBuilder.seasonIds = episodeSeasonNumbers;
                // A single page of at most 500 episodes is requested across both seasons; episodes
                // beyond that are not part of this request.
                episodesBuilder.page = 1;
                episodesBuilder.pageSize = 500;
                playbackBuilder.seasonsRequest = episodesBuilder.build();
                VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel playbackRequestModel = playbackBuilder.build();

                // The builder is only a staging area. The model is built from its fields at the
                // return below, where missing values get their fallbacks.
                BookmarkEpisodeResponseModelData.Builder builder = new BookmarkEpisodeResponseModelData.Builder();
                builder.title = episode.getTitle();
                // The series name is stored as the series description, which becomes the last
                // string argument of the constructor.
                builder.seriesDescription = episode.getSeriesName();
                builder.name = episode.getName();
                builder.isNew = episode.isNew();
                builder.seasonNumber = episode.getSeasonNumber();
                builder.episodeNumber = episode.getEpisodeNumber();
                builder.onDemandName = episode.getContentProviderName();
                // The artwork provider is keyed by the episode id. The channel logo provider
                // further down uses the same id with the logo URL.
                builder.imageURLProviderImageEndpoint = imageUrlGateway.getImageURLProvider(episode.getId(), episode.getImageUrl());
                builder.playbackRequestModel = playbackRequestModel;
                builder.id = episode.getId();
                builder.seriesId = episode.getSeriesId();

                // The reporting title is only known for VOD playback metadata.
                final String[] reportingTitle = new String[1];
                // A one-element array is used because the anonymous handler can only capture
                // effectively final locals, yet must hand a value back. Only
                // loadByPlaybackMetaData writes to it, so for the other three request kinds
                // reportingTitle[0] stays null when it is read below.
                episode.getGetPlaybackMetaDataRequestModel().accept(new PlaybackMetaDataRequestHandler<Void>() {

                    @Override
                    public Void load() {
                        return null;
                    }

                    @Override
                    public Void loadByChannelAtTime(GetPlaybackMetaDataByChannelAtTimeRequestModel model) {
                        return null;
                    }

                    @Override
                    public Void loadByChannel(GetPlaybackMetaDataByChannelRequestModel model) {
                        return null;
                    }

                    @Override
                    public Void loadByPlaybackMetaData(GetPlaybackMetaDataByPlaybackMetaDataRequestModel model) {
                        // For VOD metadata the title comes from the content metadata. For empty or
                        // live metadata the reporting title becomes "" instead of staying null.
                        reportingTitle[0] = model.playbackMetaData.accept(new PlaybackMetaDataVisitor<String>() {

                            @Override
                            public String visitEmpty() {
                                return "";
                            }

                            @Override
                            public String visitLive(LivePlaybackMetaData data) {
                                return "";
                            }

                            @Override
                            public String visitVod(VODPlaybackMetaData data) {
                                return data.getContentMetaData().getTitle();
                            }
                        });
                        return null;
                    }
                });

                // This must run after the handler above because it reads reportingTitle[0]. The
                // favorite request's reporting params combine that title, the content provider
                // name and the playback data number. The episode id is passed as the last
                // argument.
                builder.getVODTVSeriesDetailsRequestModel = new GetVODTVSeriesDetailsRequestModel(
                        episode.getSeriesId(),
                        new GetFavoriteSeriesRequestModel(
                                episode.getSeriesId(),
                                new WatchlistContentReportingParamsImpl(
                                        reportingTitle[0],
                                        episode.getContentProviderName(),
                                        episode.getPlaybackData().getNumber())),
                        episode.getId()
                );
                // Offset, duration and timestamp are copied unchanged and have no fallbacks in the
                // constructor.
                builder.offsetInSeconds = episode.getOffsetInSeconds();
                builder.durationSec = episode.getDurationSec();
                builder.timestamp = episode.getTimestamp();
                builder.imageURLProviderChannelEndpoint = imageUrlGateway.getImageURLProvider(episode.getId(), episode.getChannelLogoUrl());

                // Fallbacks are applied per field: id to EpisodeId.NULL, title, name, provider
                // name and series description to empty via Nulls.orEmpty, both image providers to
                // ImageURLProvider.DEFAULT, details to GetVODTVSeriesDetailsRequestModel.empty,
                // and playback to PlaybackRequestModel.NULL. seriesId and the numeric fields are
                // passed as they are.
                return new BookmarkEpisodeResponseModelData(
                        builder.id != null ? builder.id : EpisodeId.NULL,
                        Nulls.orEmpty(builder.title),
                        Nulls.orEmpty(builder.name),
                        builder.seasonNumber,
                        builder.episodeNumber,
                        builder.isNew,
                        Nulls.orEmpty(builder.onDemandName),
                        builder.offsetInSeconds,
                        builder.durationSec,
                        builder.timestamp,
                        builder.seriesId,
                        builder.imageURLProviderImageEndpoint != null
                                ? builder.imageURLProviderImageEndpoint : ImageURLProvider.DEFAULT,
                        builder.getVODTVSeriesDetailsRequestModel != null
                                ? builder.getVODTVSeriesDetailsRequestModel : GetVODTVSeriesDetailsRequestModel.empty,
                        builder.playbackRequestModel != null
                                ? builder.playbackRequestModel : PlaybackRequestModel.NULL,
                        Nulls.orEmpty(builder.seriesDescription),
                        builder.imageURLProviderChannelEndpoint != null
                                ? builder.imageURLProviderChannelEndpoint : ImageURLProvider.DEFAULT);
            }

            @Override
            public BookmarkableResponseModel visitMovie(MovieProgress movie) {

                // The movie playback request has no seasons request. Its sessionKey is filled with
                // the content provider name.
                VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder playbackBuilder =
                        new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder();
                playbackBuilder.movieId = movie.getId();
                playbackBuilder.playbackData = movie.getPlaybackData();
                playbackBuilder.metaData = movie.getGetPlaybackMetaDataRequestModel();
                playbackBuilder.sessionKey = movie.getContentProviderName();
                final VodMoviePlaybackByPlaybackDataRequestModel playbackRequestModel = playbackBuilder.build();

                BookmarkMovieResponseModelData.Builder builder = new BookmarkMovieResponseModelData.Builder();
                // The movie's name serves as its title. It is also the reporting title below, so
                // movies need no playback metadata lookup.
                builder.title = movie.getName();
                builder.isNew = movie.isNew();
                builder.imageURLProviderImageEndpoint = imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl());
                builder.id = movie.getId();
                builder.offsetInSeconds = movie.getOffsetInSeconds();
                builder.durationSec = movie.getDurationSec();
                builder.timestamp = movie.getTimestamp();
                builder.playbackRequestModel = playbackRequestModel;
                GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder detailsBuilder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                detailsBuilder.movieId = movie.getId();
                // The reporting params use the movie name, provider name and playback data number
                // directly, unlike episodes, whose title depends on the playback metadata kind.
                detailsBuilder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(
                        movie.getId(),
                        new WatchlistContentReportingParamsImpl(
                                movie.getName(),
                                movie.getContentProviderName(),
                                movie.getPlaybackData().getNumber()));
                builder.getVODMovieDetailsRequestModel = detailsBuilder.build();
                builder.imageURLProviderChannelEndpoint = imageUrlGateway.getImageURLProvider(movie.getId(), movie.getChannelLogoUrl());

                // The same fallbacks as for episodes apply, with MovieId.NULL for the id and
                // GetVODMovieDetailsRequestModel.EMPTY for the details request.
                return new BookmarkMovieResponseModelData(
                        builder.id != null ? builder.id : MovieId.NULL,
                        Nulls.orEmpty(builder.title),
                        builder.isNew,
                        builder.offsetInSeconds,
                        builder.durationSec,
                        builder.timestamp,
                        builder.imageURLProviderImageEndpoint != null
                                ? builder.imageURLProviderImageEndpoint : ImageURLProvider.DEFAULT,
                        builder.getVODMovieDetailsRequestModel != null
                                ? builder.getVODMovieDetailsRequestModel : GetVODMovieDetailsRequestModel.EMPTY,
                        builder.playbackRequestModel != null
                                ? builder.playbackRequestModel : PlaybackRequestModel.NULL,
                        builder.imageURLProviderChannelEndpoint != null
                                ? builder.imageURLProviderChannelEndpoint : ImageURLProvider.DEFAULT);
            }
        });
    }

}
