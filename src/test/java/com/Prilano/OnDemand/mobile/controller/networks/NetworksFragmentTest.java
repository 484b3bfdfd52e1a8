package com.Prilano.OnDemand.mobile.controller.networks;

import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A network with more channels than a row holds (the stand-in's Silver Screen Networks, eleven
 * premium channels): Show all, on the Networks tab and on the network's page, lists every channel
 * with what it airs, as the row does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class NetworksFragmentTest {

    @Test
    public void aNetworksShowAllListsWhatEachOfItsChannelsAirs() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "premium@example.com", "premium123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        RecyclerView networks = AppHost.await(() -> row(main.findViewById(R.id.homeFragment_sectionItemsLayoutList), "Networks", 4));
        networks.getChildAt(3).performClick();
        NetworkDetailsActivityMobile details = AppHost.next(main, NetworkDetailsActivityMobile.class);
        showAll(AppHost.await(() -> row(details.findViewById(R.id.networkDetails_recyclerView), "Channels", 10)));
        assertEveryChannelAiring(AppHost.next(details, ContainerAllListActivity.class));

        ((TabLayout) main.findViewById(R.id.navigation_tab_layout)).getTabAt(3).select();
        showAll(AppHost.await(() -> row(main.findViewById(R.id.fragment_sectionItemsLayoutList), "Silver Screen Networks", 10)));
        assertEveryChannelAiring(AppHost.next(main, ContainerAllListActivity.class));
    }

    private static void showAll(RecyclerView row) {
        View showAll = ((View) row.getParent()).findViewById(R.id.sectionItem_showAll);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        showAll.performClick();
    }

    /** One tile a channel: the programme it airs, with its times. */
    private static void assertEveryChannelAiring(Activity all) {
        View screen = all.getWindow().getDecorView();
        RecyclerView grid = AppHost.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 8000);
            RecyclerView list = screen.findViewById(R.id.sectionItem_recyclerView);
            return list.getAdapter().getItemCount() == 11 && list.getChildCount() == 11 ? list : null;
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            String times = ((TextView) grid.getChildAt(i).findViewById(R.id.showListItem_subtitle)).getText().toString();
            assertTrue(times, times.contains(" - "));
        }
    }
}
