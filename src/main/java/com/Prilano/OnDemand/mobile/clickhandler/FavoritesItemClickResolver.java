/*
 * Supplies the click handlers for favorite movies and series. Both the explore action and the play
 * action open the item's details screen, built from the favorite's VOD details request and the
 * activity given at construction.
 */
package com.Prilano.OnDemand.mobile.clickhandler;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.usecase.home.FavoritesToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteSeriesResponseModel;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.MovieDetailsClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.TvSeriesDetailsClickHandler;

public final class FavoritesItemClickResolver extends FavoritesToItemDataConverter {

    private final FragmentActivity activity;

    public FavoritesItemClickResolver(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public ItemClickHandler exploreVodMovieHandler(FavoriteMovieResponseModel data) {
        return new MovieDetailsClickHandler(activity, data.getVodDetailsRequest());
    }

    @Override
    public ItemClickHandler exploreVodSeriesHandler(FavoriteSeriesResponseModel data) {
        return new TvSeriesDetailsClickHandler(activity, data.getVodDetailsRequest());
    }

    @Override
    public ItemClickHandler playVodMovieHandler(FavoriteMovieResponseModel data) {
        // The play action for a movie builds the same details handler as exploring it; no playback
        // handler is created here.
        return new MovieDetailsClickHandler(activity, data.getVodDetailsRequest());
    }

    @Override
    public ItemClickHandler playVodSeriesHandler(FavoriteSeriesResponseModel data) {
        // Series behave the same way: play and explore both open the series details.
        return new TvSeriesDetailsClickHandler(activity, data.getVodDetailsRequest());
    }
}
