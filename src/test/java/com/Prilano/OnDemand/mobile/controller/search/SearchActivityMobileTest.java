package com.Prilano.OnDemand.mobile.controller.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search, opened from the main screen's search action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class SearchActivityMobileTest {

    private static SearchActivityMobile openSearch(NewNavigationActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        return AppHost.next(main, SearchActivityMobile.class);
    }

    @Test
    public void groupsTheResultsShowsTheEmptyStateAndOffersTheQueryAgain() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        SearchActivityMobile search = openSearch(main);
        SearchView field = AppHost.await(() -> search.searchFragment.searchInput);
        field.setQuery("harbour", true);
        // Groups by size: the stand-in's airings of Harbour Lights over the next day (three shown),
        // then the movie and the series.
        String shown = BrowseHost.shown(search, "Programs (");
        assertTrue(shown, shown.contains("See all\nHarbour Lights\n"));
        LinearLayoutManager groups = (LinearLayoutManager) ((RecyclerView) search.findViewById(R.id.search_recyclerView)).getLayoutManager();
        groups.scrollToPositionWithOffset(1, 0);
        // The movie is in the premium package, which the viewer's subscriptions leave out.
        BrowseHost.shown(search, "Movies (1)\nHarbour Run\n2018\nNot subscribed\nShows (1)\nHarbour Lights\n2 seasons");
        // A query is kept as a recent search once typing has paused.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        // A query that matches nothing, on a search screen of its own.
        SearchActivityMobile empty = openSearch(main);
        AppHost.await(() -> empty.searchFragment.searchInput).setQuery("zzqq", true);
        BrowseHost.shown(empty, empty.getString(R.string.search_no_results));

        SearchActivityMobile again = openSearch(main);
        BrowseHost.tap(again, "harbour");
        BrowseHost.shown(again, "Programs (");
        // Clearing the field brings the recent searches back.
        AppHost.await(() -> again.searchFragment.searchInput).setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.recentSearches_layout).getVisibility());
    }
}
