/*
 * Maps a bookmarked movie or episode to the click handlers for its list item. It visits the
 * bookmark with an anonymous BookmarkResponseVisitor, so each branch works with the concrete type.
 * The primary handler drives playback and carries a bookmark request builder pre-filled with the
 * item's ID; the secondary handler opens movie or series details. The resource provider is only
 * forwarded to the parent converter, while the activity is kept for the handlers.
 */
package com.Prilano.OnDemand.mobile.clickhandler;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.usecase.home.BookmarksToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.bookmarks.data.BookmarkableResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.MovieDetailsClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.PlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SecondaryPlaybackBookmarkClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.TvSeriesDetailsClickHandler;

public final class BookmarkItemClickResolver extends BookmarksToItemDataConverter {

    /**
     * Hosting activity handed to every handler this resolver builds.
     */
    private final FragmentActivity activity;

    /**
     * Builds an instance of {@link BookmarkItemClickResolver}
     *
     * @param itemDataResourceProvider : An {@link ItemDataResourceProvider} implementation to obtain resources specific to the bookmarks data container
     * @param activity                 : The hosting activity
     */
    public BookmarkItemClickResolver(FragmentActivity activity, ItemDataResourceProvider itemDataResourceProvider) {
        super(itemDataResourceProvider);
        this.activity = activity;
    }

    @Override
    public ItemClickHandler resolvePrimaryClickHandler(
            final BookmarkableResponseModel data,
            final boolean isResumable
    ) {
        return data.accept(new BookmarkResponseVisitor<ItemClickHandler>() {

            @Override
            public ItemClickHandler visitMovie(BookmarkMovieResponseModel movie) {
                SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkMovieRequestBuilder = new SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder();
                // Only the movie ID is set, and the builder is passed to the handler unbuilt.
                bookmarkMovieRequestBuilder.movieId = movie.getMovieId();

                // Movies use the secondary playback bookmark handler, while episodes use
                // PlaybackBookmarkClickHandler.
                return new SecondaryPlaybackBookmarkClickHandler(activity, movie.getPlaybackRequest(), bookmarkMovieRequestBuilder);
            }

            @Override
            public ItemClickHandler visitEpisode(BookmarkEpisodeResponseModel data) {
                SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkRequestBuilder = new SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder();
                bookmarkRequestBuilder.episodeId = data.getEpisodeId();

                GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder seriesIDRequestBuilder = new GetAllVODTVSeriesEpisodesBySeriesIdRequestModelImpl.Builder();
                // Episode bookmarks also carry a built request for all episodes of the series,
                // keyed by the bookmark's series ID, alongside the episode ID.
                seriesIDRequestBuilder.seriesId = data.getSeriesId();
                bookmarkRequestBuilder.seriesRequest = seriesIDRequestBuilder.build();

                // The episode builder also goes out unbuilt, with the series request already
                // attached.
                return new PlaybackBookmarkClickHandler(activity, data.getPlaybackRequest(), bookmarkRequestBuilder);
            }

        });
    }

    @Override
    public ItemClickHandler resolveSecondaryClickHandler(final BookmarkableResponseModel data) {
        return data.accept(new BookmarkResponseVisitor<ItemClickHandler>() {

            @Override
            public ItemClickHandler visitEpisode(BookmarkEpisodeResponseModel data) {
                // A secondary click on an episode opens its series rather than the episode itself,
                // using the details request already held by the bookmark.
                return new TvSeriesDetailsClickHandler(activity, data.getSeriesDetailsRequest());
            }

            @Override
            public ItemClickHandler visitMovie(BookmarkMovieResponseModel movie) {
                // Movies open their details page from the bookmark's stored details request.
                return new MovieDetailsClickHandler(activity, movie.getMovieDetailsRequest());
            }

        });
    }
}
