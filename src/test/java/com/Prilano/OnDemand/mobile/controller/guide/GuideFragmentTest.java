package com.Prilano.OnDemand.mobile.controller.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV guide, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class GuideFragmentTest {

    /** The filter choice lasts as long as the process; each test starts as a new one would. */
    @After
    public void forgetFilterChoice() {
        GuideFilterSettings.getInstance().filters = new ArrayList<>();
    }

    /** The guide from the drawer of the main screen, once its rows show the stand-in's schedule. */
    public static GuideFragment openGuide(NewNavigationActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list);
        AppHost.await(() -> drawer.getCount() > 1);
        drawer.performItemClick(null, 1, 1);
        AppHost.await(() -> mapleOne(AppHost.texts(main.getWindow().getDecorView())));
        return (GuideFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Whether the texts hold a programme of Maple One, the first channel of the stand-in. */
    public static boolean mapleOne(String texts) {
        return texts.matches("(?s).*(Morning Report|City Desk|Weather Now|Kitchen Table).*");
    }

    /**
     * The tile of a guide row that starts last in view: the right-most one, as the row's children
     * keep the order in which their views were taken, not the order of their times.
     */
    public static View lastInView(ViewGroup tiles) {
        View last = tiles.getChildAt(0);
        for (int i = 1; i < tiles.getChildCount(); i++) {
            last = tiles.getChildAt(i).getLeft() > last.getLeft() ? tiles.getChildAt(i) : last;
        }
        return last;
    }

    @Test
    public void showsTheScheduleAndFiltersFavouriteChannels() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        GuideFragment guide = openGuide(main);
        ListView rows = (ListView) guide.getView().findViewById(R.id.guideFragment_channelList);
        int allRows = rows.getCount();

        rows.getChildAt(0).findViewById(R.id.guideChannelRow_favorite).performClick();
        AppHost.await(() -> ((GuideChannel) rows.getItemAtPosition(0)).isFavorite());
        Spinner filter = (Spinner) guide.getView().findViewById(R.id.guideFragment_filter);
        View favouritesOnly = filter.getAdapter().getDropDownView(1, null, filter);
        ((CheckBox) favouritesOnly.findViewById(R.id.guide_checkbox)).performClick();
        AppHost.await(() -> rows.getCount() == 1);
        // The favourites reload that the filter starts lands before the star changes again.
        AppHost.await(() -> !guide.getLoaderManager().hasRunningLoaders());
        String shown = AppHost.texts(rows);
        assertTrue(shown, mapleOne(shown) && !shown.matches("(?s).*(National Hour|Market Watch|World Tonight).*"));

        GuideChannel favourite = (GuideChannel) rows.getItemAtPosition(0);
        rows.getChildAt(0).findViewById(R.id.guideChannelRow_favorite).performClick();
        AppHost.await(() -> !favourite.isFavorite());
        View allChannels = filter.getAdapter().getDropDownView(0, null, filter);
        ((CheckBox) allChannels.findViewById(R.id.guide_checkbox)).performClick();
        AppHost.await(() -> rows.getCount() == allRows);
    }

    /**
     * Available channels leave out Northstar Kids, which the stand-in streams to the set-top box
     * only; with favourites too, only the favourites that stream stay; a guide opened again keeps
     * that choice.
     */
    @Test
    public void availableChannelsAloneAndWithFavouritesAndKeptWhenTheGuideOpensAgain() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        GuideFragment guide = openGuide(main);
        ListView rows = (ListView) guide.getView().findViewById(R.id.guideFragment_channelList);
        int allRows = rows.getCount();
        int kids = names(rows).indexOf("Northstar Kids");
        rows.getChildAt(0).findViewById(R.id.guideChannelRow_favorite).performClick();
        rows.getAdapter().getView(kids, null, rows).findViewById(R.id.guideChannelRow_favorite).performClick();
        AppHost.await(() -> ((GuideChannel) rows.getItemAtPosition(0)).isFavorite() && ((GuideChannel) rows.getItemAtPosition(kids)).isFavorite());

        Spinner filter = (Spinner) guide.getView().findViewById(R.id.guideFragment_filter);
        ((CheckBox) filter.getAdapter().getDropDownView(2, null, filter).findViewById(R.id.guide_checkbox)).performClick();
        AppHost.await(() -> rows.getCount() == allRows - 1);
        assertTrue(names(rows).toString(), !names(rows).contains("Northstar Kids"));
        ((CheckBox) filter.getAdapter().getDropDownView(1, null, filter).findViewById(R.id.guide_checkbox)).performClick();
        AppHost.await(() -> rows.getCount() == 1);
        assertEquals("Maple One", names(rows).get(0));

        ListView drawer = (ListView) main.findViewById(R.id.navigation_list);
        drawer.performItemClick(null, 1, 1);
        GuideFragment reopened = AppHost.await(() -> {
            GuideFragment shown = (GuideFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
            return shown != guide && shown.getView() != null
                    && ((ListView) shown.getView().findViewById(R.id.guideFragment_channelList)).getCount() > 0 ? shown : null;
        });
        assertEquals(Collections.singletonList("Maple One"), names((ListView) reopened.getView().findViewById(R.id.guideFragment_channelList)));
        Spinner kept = (Spinner) reopened.getView().findViewById(R.id.guideFragment_filter);
        assertEquals(main.getString(R.string.guide_favoriteAndAvailableChannelsFilter),
                ((TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.selected_dropdown_item)).getText().toString());
    }

    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((GuideChannel) rows.getItemAtPosition(i)).getName());
        }
        return names;
    }
}
