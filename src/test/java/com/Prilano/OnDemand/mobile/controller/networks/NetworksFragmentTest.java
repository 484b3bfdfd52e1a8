package com.Prilano.OnDemand.mobile.controller.networks;

import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
 * The Networks tab's rows of networks: a row with more networks than it shows (the stand-in's All
 * Networks, eleven) offers Show all, which lists every network of the row on network cards, and a
 * network there opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class NetworksFragmentTest {

    @Test
    public void aRowsShowAllListsItsNetworksAndOneOpensItsPage() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "premium@example.com", "premium123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        ((TabLayout) main.findViewById(R.id.navigation_tab_layout)).getTabAt(3).select();
        RecyclerView row = AppHost.await(() -> row(main.findViewById(R.id.fragment_sectionItemsLayoutList), "All Networks", 10));
        View showAll = ((View) row.getParent()).findViewById(R.id.sectionItem_showAll);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        showAll.performClick();

        ContainerAllListActivity all = AppHost.next(main, ContainerAllListActivity.class);
        View screen = all.getWindow().getDecorView();
        RecyclerView grid = AppHost.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 8000);
            RecyclerView list = screen.findViewById(R.id.sectionItem_recyclerView);
            return list.getAdapter().getItemCount() == 11 && list.getChildCount() == 11 ? list : null;
        });
        // By name, the third is Globe Pictures, whose page holds its two channels with what they air.
        grid.getChildAt(2).performClick();
        NetworkDetailsActivityMobile details = AppHost.next(all, NetworkDetailsActivityMobile.class);
        AppHost.await(() -> row(details.findViewById(R.id.networkDetails_recyclerView), "Channels", 2));
        AppHost.await(() -> AppHost.texts(details.getWindow().getDecorView())
                .matches("(?s).*(Foreign Frames|Subtitled Sunday)\n.*(Festival Picks|First Features)\n.*"));
    }
}
