/*
 * Walks the main screen after a subscriber logs in. It checks that there are four tabs, and for
 * each tab waits for named rows of set sizes through HomeFragmentTest.row. Last, it checks that
 * the drawer's second entry swaps the fragment holder to the guide. Each tab is selected before
 * its rows are awaited, because the rows are read from whatever list is laid out at that moment.
 */
package com.Prilano.OnDemand.mobile.controller.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.guide.GuideFragment;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.imageLoads;
import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.row;

/** The main screen after logging in: its tabs, each filled from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class NewNavigationActivityTest {

    @Test
    public void theTabsAndTheDrawerShowTheirScreens() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        TabLayout tabs = main.findViewById(R.id.navigation_tab_layout);
        assertEquals(4, tabs.getTabCount());
        // The home tab shows first, and its Networks row is awaited before any tab is changed.
        AppHost.await(() -> row(main.findViewById(R.id.homeFragment_sectionItemsLayoutList), "Networks", 4));

        tabs.getTabAt(1).select();
        // A show's tile loads its poster.
        assertTrue(imageLoads(AppHost.await(() -> row(sections(main), "Shows", 3)).getChildAt(0)));
        AppHost.await(() -> row(sections(main), "Show Genres", 3));
        tabs.getTabAt(2).select();
        AppHost.await(() -> row(sections(main), "Movies", 8));
        AppHost.await(() -> row(sections(main), "Movie Genres", 3));
        tabs.getTabAt(3).select();
        AppHost.await(() -> row(sections(main), "All Networks", 10));
        AppHost.await(() -> row(sections(main), "Premium Networks", 8));

        ListView drawer = main.findViewById(R.id.navigation_list);
        // The adapter is checked for null as well as for its six entries, so the click at position
        // 1 lands on a filled drawer.
        AppHost.await(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() == 6);
        drawer.performItemClick(null, 1, 1);
        AppHost.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof GuideFragment);
    }

    /**
     * The list is looked up again on every poll rather than kept, so each check reads the tab list
     * that is in the layout at that moment.
     */
    private static RecyclerView sections(NewNavigationActivity main) {
        return main.findViewById(R.id.fragment_sectionItemsLayoutList);
    }
}
