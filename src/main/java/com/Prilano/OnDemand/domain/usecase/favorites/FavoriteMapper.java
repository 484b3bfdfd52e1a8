package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.data.catalog.Channel;
import com.Prilano.OnDemand.domain.data.catalog.ContentVisitor;
import com.Prilano.OnDemand.domain.data.catalog.Movie;
import com.Prilano.OnDemand.domain.data.catalog.Series;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteChannelResponseModelData;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteSeriesResponseModelData;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodMoviePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

/**
 * Maps each `CatalogItem2` to a `FavoriteableResponseModel` by visiting its concrete type:
 * channel, movie or series.
 */
public final class FavoriteMapper extends Mapper {
    final ImageURLProviderFactory imageUrlGateway;

    public FavoriteMapper(ImageURLProviderFactory imageUrlGateway) {
        this.imageUrlGateway = imageUrlGateway;
    }

    @Override
    protected final Object map(final Object value) {
        // Any value that is not a `CatalogItem2` fails here with a `ClassCastException`.
        final CatalogItem2 content = (CatalogItem2) value;

        // Every visit branch must return a `FavoriteableResponseModel`, or this cast fails.
        return (FavoriteableResponseModel) content.accept(new ContentVisitor() {
            @Override
            public final Object visitChannel(final Channel channel) {
                // Channels get no details request. They carry only the playback request that the
                // channel already holds.
                return new FavoriteChannelResponseModelData.Builder()
                        .channelId(channel.getId())
                        .timestamp(channel.getTimestamp())
                        .title(channel.getName())
                        .imageUrlProvider(imageUrlGateway.getImageURLProvider(channel.getId(), channel.getImageUrl()))
                        .playbackRequest(channel.getPlaybackRequestModel())
                        .build();
            }

            @Override
            public final Object visitMovie(final Movie movie) {
                // The movie is mapped in stages. First metadata, then playback metadata, then a
                // request wrapping it. The result feeds the playback request below.
                MovieMetaData movieMetaData = new MovieMetaData.MovieMetaDataBuilder()
                        .id(movie.getId())
                        .releaseYear(movie.getReleaseYear())
                        .name(movie.getName())
                        .rating(movie.getRating())
                        .durationSec(movie.getDurationSec())
                        .longDescription(movie.getLongDescription())
                        .network(movie.getNetwork())
                        .imageUrlProvider(imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl()))
                        .contentProviderName(movie.getContentProviderName())
                        .build();

                VODPlaybackMetaData vodPlaybackMetaData = new VODPlaybackMetaData.Builder()
                        .content(movieMetaData)
                        .imageUrlProvider(imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl()))
                        .asset(movie.getId())
                        .build();

                GetPlaybackMetaDataByPlaybackMetaDataRequestModel playbackMetaDataRequest = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder()
                        .playbackMetaData(vodPlaybackMetaData)
                        .build();

                // The thumbnail uses the channel logo URL, while the main image uses the movie
                // image URL. Both are keyed by the movie id.
                return new FavoriteMovieResponseModelData.Builder()
                        .title(movie.getName())
                        .available(movie.isNew())
                        .imageUrlProvider(imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl()))
                        .movieId(movie.getId())
                        .timestamp(movie.getTimestamp())
                        .vodDetailsRequest(
                                new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder()
                                        .movieId(movie.getId())
                                        .favoriteMovieRequest(new GetFavoriteMovieRequestModel(
                                                movie.getId(), new WatchlistContentReportingParamsImpl(movie.getName(),
                                                movie.getContentProviderName(), movie.getPlaybackData().c()))
                                        )
                                        .build()
                        )
                        .playbackRequest(
                                new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder()
                                    .playbackData(movie.getPlaybackData())
                                    .movieId(movie.getId())
                                    .metaData(playbackMetaDataRequest)
                                    .sessionKey(movie.getContentProviderName())
                                    .build()
                        )
                        .bookmarkRequestBuilder(
                                new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder()
                                        .movieId(movie.getId())
                        )
                        .entitlements(movie.getEntitlements())
                        .thumbnailProvider(
                                imageUrlGateway.getImageURLProvider(
                                        movie.getId(),
                                        movie.getChannelLogoUrl()
                                )
                        )
                        .build();
            }

            @Override
            public final Object visitSeries(final Series series) {
                // The title comes from `getTitle`. The subtitle and the reporting name both come
                // from `getName`.
                return new FavoriteSeriesResponseModelData.Builder()
                        .seriesId(series.getId())
                        .title(series.getTitle())
                        .subtitle(series.getName())
                        .available(series.isNew())
                        .timestamp(series.getTimestamp())
                        .imageUrlProvider(imageUrlGateway.getImageURLProvider(series.getId(), series.getImageUrl()))
                        .vodDetailsRequest(new GetVODTVSeriesDetailsRequestModel(
                                series.getId(), new GetFavoriteSeriesRequestModel(
                                series.getId(), new WatchlistContentReportingParamsImpl(series.getName(),
                                series.getContentProviderName(), 0))))
                        .entitlements(series.getEntitlements())
                        .thumbnailProvider(imageUrlGateway.getImageURLProvider(
                                series.getId(), series.getChannelLogoUrl()))
                        .build();
            }
        });
    }
}
