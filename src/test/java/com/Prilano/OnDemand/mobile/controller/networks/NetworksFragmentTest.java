package com.Prilano.OnDemand.mobile.controller.networks;

import static com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest.row;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Networks tab: a network's Show all lists its channels with what they air, as its row does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class NetworksFragmentTest {

    @Test
    public void aNetworksShowAllListsWhatItsChannelsAir() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        ((TabLayout) main.findViewById(R.id.navigation_tab_layout)).getTabAt(3).select();
        RecyclerView sections = AppHost.await(() -> {
            RecyclerView list = main.findViewById(R.id.fragment_sectionItemsLayoutList);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4 ? list : null;
        });
        row(sections, "", -1);
        View maple = sections.getChildAt(0);
        assertTrue(((TextView) maple.findViewById(R.id.sectionItem_name)).getText().toString().equalsIgnoreCase("Maple Broadcasting"));
        maple.findViewById(R.id.sectionItem_showAll).performClick();

        ContainerAllListActivity all = AppHost.next(main, ContainerAllListActivity.class);
        // Maple One's and Maple News' programmes (stand-in data), and nothing of another network.
        List<String> mapleOne = Arrays.asList("Morning Report", "City Desk", "Weather Now", "Kitchen Table");
        List<String> mapleNews = Arrays.asList("National Hour", "Market Watch", "World Tonight");
        View screen = all.getWindow().getDecorView();
        RecyclerView grid = AppHost.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 4000);
            RecyclerView list = screen.findViewById(R.id.sectionItem_recyclerView);
            return list.getChildCount() > 0 ? list : null;
        });
        boolean one = false;
        boolean news = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            String title = ((TextView) grid.getChildAt(i).findViewById(R.id.showListItem_title)).getText().toString();
            String times = ((TextView) grid.getChildAt(i).findViewById(R.id.showListItem_subtitle)).getText().toString();
            assertTrue(title, mapleOne.contains(title) || mapleNews.contains(title));
            assertTrue(times, times.contains(" - "));
            one |= mapleOne.contains(title);
            news |= mapleNews.contains(title);
        }
        assertTrue(one && news);
    }
}
