/*
 * Searches the main screen for "harbour", then checks the movie details screen and the series
 * details screen reached from the results. searchFor is public and the favourites test uses it
 * too. It opens search from the menu action, submits the query, waits for the first results group,
 * then scrolls so the movie and show groups are in view. The series test then steps the season
 * spinner and checks that each of its three entries lists only its own episodes.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Spinner;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Movie and series details, opened from the results of a search on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class VODTVSeriesDetailsActivityMobileTest {

    /** The search screen showing the results for the query, its movie and show groups in view. */
    public static SearchActivityMobile searchFor(NewNavigationActivity main, String query) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivityMobile search = AppHost.next(main, SearchActivityMobile.class);
        // The search field is found by type in the window once it exists; passing true submits the
        // query as well as typing it.
        AppHost.await(() -> BrowseHost.find(search.getWindow().getDecorView(), SearchView.class)).setQuery(query, true);
        // Matches only the start of the first group's header, since the number of airings in
        // brackets is not fixed.
        BrowseHost.shown(search, "Programs (");
        ((LinearLayoutManager) ((RecyclerView) search.findViewById(R.id.search_recyclerView)).getLayoutManager()).scrollToPositionWithOffset(1, 0);
        BrowseHost.shown(search, "Shows (1)");
        return search;
    }

    @Test
    public void showsTheMovieAndTheSeriesWithTheEpisodesOfEachSeason() {
        SearchActivityMobile search = searchFor(BrowseHost.mainScreen(), "harbour");
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        // Waits for a cast name, then checks the movie's attribute line and its description.
        String movie = BrowseHost.shown(AppHost.next(search, VODMovieDetailsActivityMobile.class), "Ben Okafor");
        assertTrue(movie, movie.contains("Silver Screen Networks | 2018 | 14A | 1 hr 38 min") && movie.contains("Two rival couriers"));

        BrowseHost.tap(search, "Harbour Lights", "Shows (1)");
        VODTVSeriesDetailsActivityMobile series = AppHost.next(search, VODTVSeriesDetailsActivityMobile.class);
        BrowseHost.shown(series, "Life and trouble in a fishing town.");
        // The season spinner is found by type once the series screen has built it.
        Spinner seasons = AppHost.await(() -> BrowseHost.find(series.getWindow().getDecorView(), Spinner.class));
        // Two seasons, and an entry for the series' episodes without a season.
        AppHost.await(() -> seasons.getCount() == 3);
        // The first season is selected at first, so its episodes show and the second season's do
        // not.
        String first = BrowseHost.shown(series, "Low Tide");
        assertTrue(first, first.contains("The Inspector") && !first.contains("New Moorings"));
        seasons.setSelection(1);
        String second = BrowseHost.shown(series, "New Moorings");
        assertTrue(second, second.contains("Salt") && !second.contains("Low Tide"));
        // Entry 2 holds the episodes without a season, listed under "Additional episodes".
        seasons.setSelection(2);
        String additional = BrowseHost.shown(series, "The Lighthouse Special");
        assertTrue(additional, additional.contains("Additional episodes") && !additional.contains("Salt"));
    }
}
