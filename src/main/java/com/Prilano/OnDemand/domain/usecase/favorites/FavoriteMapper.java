/*
 * Turns a favorite catalog item into the response model for its kind by casting it to CatalogItem2
 * and dispatching through ContentVisitor to a channel, movie or series branch. Each branch copies
 * fields from the item and asks the shared image URL factory for providers, keyed by the item's id
 * and the image URL. The movie branch also builds ready-made details, playback and bookmark
 * requests, so each movie favorite carries them along with its display fields.
 */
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

public final class FavoriteMapper extends Mapper {
    /**
     * Used by every branch. It is called once per image field, with the content id and the raw
     * image or logo URL.
     */
    final ImageURLProviderFactory imageUrlGateway;

    public FavoriteMapper(ImageURLProviderFactory imageUrlGateway) {
        this.imageUrlGateway = imageUrlGateway;
    }

    /**
     * A value that is not a CatalogItem2 fails the first cast with ClassCastException. Whatever a
     * branch returns is cast to FavoriteableResponseModel, so each branch's result must implement
     * it or the second cast fails.
     */
    @Override
    protected final Object map(final Object value) {
        final CatalogItem2 content = (CatalogItem2) value;

        return (FavoriteableResponseModel) content.accept(new ContentVisitor() {
            // A channel favorite needs no extra requests: it reuses the channel's own playback
            // request model and takes its title from the channel name.
            @Override
            public final Object visitChannel(final Channel channel) {
                final FavoriteChannelResponseModelData.Builder builder = new FavoriteChannelResponseModelData.Builder();
                builder.channelId = channel.getId();
                builder.timestamp = channel.getTimestamp();
                builder.title = channel.getName();
                builder.imageUrlProvider = imageUrlGateway.getImageURLProvider(channel.getId(), channel.getImageUrl());
                builder.playbackRequest = channel.getPlaybackRequestModel();
                return new FavoriteChannelResponseModelData(builder, (byte) 0);
            }

            @Override
            public final Object visitMovie(final Movie movie) {
                // The order of the builders is forced by their data: movie metadata feeds the VOD
                // playback metadata, which feeds the playback metadata request used by the
                // playback request below.
                final MovieMetaData.MovieMetaDataBuilder metaDataBuilder = new MovieMetaData.MovieMetaDataBuilder();
                metaDataBuilder.movieId = movie.getId();
                metaDataBuilder.year = movie.getReleaseYear();
                metaDataBuilder.title = movie.getName();
                metaDataBuilder.contentRating = movie.getRating();
                metaDataBuilder.duration = movie.getDurationSec();
                metaDataBuilder.description = movie.getLongDescription();
                metaDataBuilder.network = movie.getNetwork();
                metaDataBuilder.imageProvider = imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl());
                metaDataBuilder.contentProviderName = movie.getContentProviderName();
                final MovieMetaData movieMetaData = metaDataBuilder.build();

                final VODPlaybackMetaData.Builder vodBuilder = new VODPlaybackMetaData.Builder();
                vodBuilder.content = movieMetaData;
                // The same id and image URL go to the factory here, in the movie metadata above
                // and in the response below, giving three provider lookups per movie.
                vodBuilder.imageProvider = imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl());
                vodBuilder.asset = movie.getId();
                final VODPlaybackMetaData vodPlaybackMetaData = vodBuilder.build();

                final GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder requestBuilder = new GetPlaybackMetaDataByPlaybackMetaDataRequestModel.Builder();
                requestBuilder.playbackMetaData = vodPlaybackMetaData;
                final GetPlaybackMetaDataByPlaybackMetaDataRequestModel playbackMetaDataRequest = requestBuilder.build();

                final GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder detailsBuilder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                detailsBuilder.movieId = movie.getId();
                // The reporting params take the movie name, the provider name and the playback
                // data number. If getPlaybackData returns null, this line throws
                // NullPointerException before any response is built.
                detailsBuilder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(
                        movie.getId(), new WatchlistContentReportingParamsImpl(movie.getName(),
                        movie.getContentProviderName(), movie.getPlaybackData().getNumber()));

                final SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkBuilder = new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder();
                // Only the movie id is set. The builder itself, not a built model, is handed to
                // the response.
                bookmarkBuilder.movieId = movie.getId();

                // The playback request gets the content provider name as its session key. The
                // channel logo URL goes through the same factory with the movie id, so the
                // response holds separate providers for the poster and the logo.
                return new FavoriteMovieResponseModelData(
                        movie.getId(),
                        movie.getName(),
                        movie.isNew(),
                        movie.getTimestamp(),
                        imageUrlGateway.getImageURLProvider(movie.getId(), movie.getImageUrl()),
                        detailsBuilder.build(),
                                new VodMoviePlaybackByPlaybackDataRequestModel.VodMoviePlaybackBuilder()
                                    .playbackData(movie.getPlaybackData())
                                    .movieId(movie.getId())
                                    .metaData(playbackMetaDataRequest)
                                    .sessionKey(movie.getContentProviderName())
                                    .build(),
                        bookmarkBuilder,
                        movie.getEntitlements(),
                        imageUrlGateway.getImageURLProvider(movie.getId(), movie.getChannelLogoUrl()),
                        (byte) 0);
            }

            // Series favorites get no playback or bookmark request. Their details request nests a
            // favorite-state request whose reporting params use 0 where the movie branch uses the
            // playback number. Both getTitle and getName are passed, and the logo provider is
            // keyed by the series id.
            @Override
            public final Object visitSeries(final Series series) {
                return new FavoriteSeriesResponseModelData(
                        series.getId(),
                        series.getTitle(),
                        series.getName(),
                        series.getTimestamp(),
                        imageUrlGateway.getImageURLProvider(series.getId(), series.getImageUrl()),
                        new GetVODTVSeriesDetailsRequestModel(
                                series.getId(), new GetFavoriteSeriesRequestModel(
                                series.getId(), new WatchlistContentReportingParamsImpl(series.getName(),
                                series.getContentProviderName(), 0))),
                        series.isNew(),
                        series.getEntitlements(),
                        imageUrlGateway.getImageURLProvider(series.getId(), series.getChannelLogoUrl()),
                        (byte) 0);
            }
        });
    }
}
