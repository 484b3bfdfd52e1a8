/*
 * Checks favourites through the screens a viewer uses: search for "harbour", open the movie
 * Harbour Run and tap its favourite action. The first test then waits for the home tab's "My
 * Watchlist" row on the same main screen to list the movie, reopens it from search and removes it.
 * The second flags the session token as expired for personalisation before favouriting and checks
 * that the token held in the UMS settings has changed.
 */
package com.Prilano.OnDemand.mobile.presenter;

import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Favourites: a movie added on its details screen is listed on the home tab's watchlist, and can be removed again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class FavoritesMobilePresenterTest {

    @Test
    public void aMovieAddedToFavouritesShowsOnTheWatchlistAndCanBeRemoved() {
        // The main screen is kept so its home tab can be checked after the details screen has
        // changed the favourites.
        NewNavigationActivity main = BrowseHost.mainScreen();
        SearchActivityMobile search = VODTVSeriesDetailsActivityMobileTest.searchFor(main, "harbour");
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        VODMovieDetailsActivityMobile movie = AppHost.next(search, VODMovieDetailsActivityMobile.class);
        BrowseHost.tap(movie, movie.getString(R.string.favoriteAction_text));
        // The action label turning to its "remove" text shows the add has completed.
        BrowseHost.shown(movie, movie.getString(R.string.unFavoriteAction_text));

        RecyclerView rows = main.findViewById(R.id.homeFragment_sectionItemsLayoutList);
        // The watchlist row may not exist or may not have refreshed yet, so the check is polled
        // and treats a missing row as not yet done.
        AppHost.await(() -> {
            RecyclerView watchlist = HomeFragmentTest.row(rows, "My Watchlist", 1);
            return watchlist != null && AppHost.texts(watchlist).contains("Harbour Run");
        });

        // Opened again, the movie is known as a favourite (the stand-in's list) and can be removed.
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        // A new details activity, so its favourite state comes from the favourites list rather
        // than from the previous screen.
        VODMovieDetailsActivityMobile again = AppHost.next(search, VODMovieDetailsActivityMobile.class);
        BrowseHost.tap(again, again.getString(R.string.unFavoriteAction_text));
        BrowseHost.shown(again, again.getString(R.string.favoriteAction_text));
    }

    @Test
    public void aFavouriteAddedWhenTheSessionTokenCountsAsExpiredRenewsTheTokenFirst() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        UmsSettings ums = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
        // Remembers the token before the flow so a renewal can be seen.
        String ovat = ums.getOvatFromEntitlement();
        // Set before the details screen opens, so the favourite action finds the token marked as
        // expired.
        CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setIsOVATExpiredForPersonalization(true);
        SearchActivityMobile search = VODTVSeriesDetailsActivityMobileTest.searchFor(main, "harbour");
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        VODMovieDetailsActivityMobile movie = AppHost.next(search, VODMovieDetailsActivityMobile.class);
        BrowseHost.tap(movie, movie.getString(R.string.favoriteAction_text));
        BrowseHost.shown(movie, movie.getString(R.string.unFavoriteAction_text));
        // A different token afterwards shows that the favourite action fetched a new one.
        assertNotEquals(ovat, ums.getOvatFromEntitlement());
    }
}
