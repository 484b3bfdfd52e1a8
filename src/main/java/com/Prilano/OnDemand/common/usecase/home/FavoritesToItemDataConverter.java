/*
 * Turns favorited series and movies into display items and leaves channels out. A visitor on each
 * favorite builds an episode-style item for a series or a movie item for a movie. It fills in
 * availability, images, a subscription flag from the entitlement packages, and explore and play
 * click handlers from the subclass. Favorites that produce null, which includes every channel, are
 * dropped, and the input order is kept.
 */
package com.Prilano.OnDemand.common.usecase.home;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.EpisodeItemDataImpl;
import com.Prilano.OnDemand.common.view.container.MovieItemDataImpl;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteSeriesResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class FavoritesToItemDataConverter {
    public List<ItemData> convert(List<FavoriteableResponseModel> favoriteResponses) {
        final List<ItemData> result = new ArrayList<>(favoriteResponses.size());
        // Sized for every favorite, so channel favorites leave the list with spare capacity.
        for (FavoriteableResponseModel favorite : favoriteResponses) {
            final ItemData itemData = convertFavoriteToItemData(favorite);
            if (itemData != null) {
                result.add(itemData);
            }
        }
        return result;
    }

    private ItemData convertFavoriteToItemData(final FavoriteableResponseModel favorite) {
        return favorite.accept(new FavoriteResponseVisitor<ItemData>() {
            @Override
            public ItemData visitSeries(FavoriteSeriesResponseModel series) {
                // A series reuses the episode item with EpisodeId.NULL, so no particular episode
                // is referenced. The series message fills two of its arguments, and the thumbnail
                // provider is passed last.
                return new EpisodeItemDataImpl(EpisodeId.NULL,
                        series.getSeriesId(),
                        series.getMessage(),
                        series.getTitle(),
                        series.isAvailable(),
                        series.getImageUrlProvider(),
                        exploreVodSeriesHandler(series),
                        playVodSeriesHandler(series),
                        false,
                        EntitlementsUtils.isSubscriptionRequiredForItem(series.getEntitlements().getSubscriptionPackageSet()),
                        series.getMessage(),
                        series.getThumbnailProvider());
            }

            @Override
            public ItemData visitMovie(FavoriteMovieResponseModel movie) {
                // The movie item gets an empty string as its second argument, and its message and
                // image provider are read from the outer favorite rather than from the movie
                // model.
                return new MovieItemDataImpl(movie.getMovieId(),
                        "",
                        favorite.getMessage(),
                        movie.isAvailable(),
                        favorite.getImageUrlProvider(),
                        exploreVodMovieHandler(movie),
                        playVodMovieHandler(movie),
                        false,
                        EntitlementsUtils.isSubscriptionRequiredForItem(movie.getEntitlements().getSubscriptionPackageSet()),
                        movie.getThumbnailProvider());
            }

            // Channel favorites get no item here and are filtered out in convert.
            @Override
            public ItemData visitChannel(FavoriteChannelResponseModel channel) {
                return null;
            }
        });
    }

    /**
     * Series and movie items take the explore handler first and the play handler second in their
     * constructor arguments.
     */
    public abstract ItemClickHandler exploreVodSeriesHandler(FavoriteSeriesResponseModel seriesResponse);

    public abstract ItemClickHandler playVodSeriesHandler(FavoriteSeriesResponseModel seriesResponse);

    public abstract ItemClickHandler exploreVodMovieHandler(FavoriteMovieResponseModel movieResponse);

    public abstract ItemClickHandler playVodMovieHandler(FavoriteMovieResponseModel movieResponse);
}
