/*
 * Opens the first network of the home tab's Networks row and checks what its details screen fills
 * in. It expects a Movies row of two and a Shows row of one. The Channels row only has to be
 * non-empty, so the helper below counts its items without fixing a size.
 */
package com.Prilano.OnDemand.mobile.controller.networks;

import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.row;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A network on the main screen opens its details: a row of each kind of its titles, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class NetworkDetailsActivityMobileTest {

    @Test
    public void aNetworkOpensItsDetailsWithItsChannelsMoviesAndShows() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        RecyclerView networks = AppHost.await(() -> row(main.findViewById(R.id.homeFragment_sectionItemsLayoutList), "Networks", 4));
        networks.getChildAt(0).performClick();

        NetworkDetailsActivityMobile details = AppHost.next(main, NetworkDetailsActivityMobile.class);
        RecyclerView rows = details.findViewById(R.id.networkDetails_recyclerView);
        AppHost.await(() -> row(rows, "Movies", 2));
        AppHost.await(() -> row(rows, "Shows", 1));
        AppHost.await(() -> items(rows, "Channels") > 0);
    }

    private static int items(RecyclerView rows, String title) {
        // Item counts are never -1, so row always returns null here; it is called only for its
        // measure and layout, which bind the sections before the scan.
        row(rows, title, -1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View section = rows.getChildAt(i);
            if (((TextView) section.findViewById(R.id.sectionItem_name)).getText().toString().equalsIgnoreCase(title)) {
                return ((RecyclerView) section.findViewById(R.id.sectionItem_recyclerView)).getAdapter().getItemCount();
            }
        }
        // Zero when no laid-out section carries the title, which the caller's wait reads as not
        // loaded yet.
        return 0;
    }
}
