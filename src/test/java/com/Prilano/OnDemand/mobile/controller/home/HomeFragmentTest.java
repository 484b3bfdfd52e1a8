package com.Prilano.OnDemand.mobile.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab after logging in: its rows filled from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class HomeFragmentTest {

    @Test
    public void showsTheCatalogueRowsWhoseItemsAndShowAllOpenTheirScreens() throws Exception {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        RecyclerView rows = main.findViewById(R.id.homeFragment_sectionItemsLayoutList);
        // A subscriber's home (TAB_HOME) holds the Movies and Shows rows.
        AppHost.await(() -> row(rows, "Movies", 8));
        AppHost.await(() -> row(rows, "Shows", 3));
        // The stand-in's Featured row holds 11 items: the carousel shows 10 and a show-all link.
        // On Now: one item for each of the six streamable channels the account is entitled to.
        // (Both are taken at once: the home list may bind its rows again while it loads.)
        AppHost.await(() -> row(rows, "Featured", 10) != null && row(rows, "On Now", 6) != null);
        RecyclerView featured = row(rows, "Featured", 10);
        RecyclerView onNow = row(rows, "On Now", 6);
        // A tile shows its item's title, and On Now's airing starts before it ends.
        assertEquals("The Northern Lights", ((TextView) featured.getChildAt(0).findViewById(R.id.showListItem_title)).getText().toString());
        String[] times = ((TextView) onNow.getChildAt(0).findViewById(R.id.showListItem_subtitle)).getText().toString().split(" - ");
        SimpleDateFormat clock = new SimpleDateFormat("h:mm a", Locale.US);
        assertTrue(clock.parse(times[0]).before(clock.parse(times[1])) || times[1].startsWith("12:"));
        // It is the programme on air: Maple One's (half-hour slots) started within the last hour.
        long day = 24 * 3600000L;
        assertTrue(times[0], (clock.parse(clock.format(new Date())).getTime() - clock.parse(times[0]).getTime() + day) % day < 3600000L);
        // An On Now tile's image loads from its programme's image at the stand-in, a movie's from
        // its poster.
        assertTrue(imageLoads(onNow.getChildAt(0)));
        assertTrue(imageLoads(featured.getChildAt(0)));

        featured = row(rows, "Featured", 10);
        featured.getChildAt(0).performClick();
        assertEquals(VODMovieDetailsActivityMobile.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // So does the episode's, further along the row, whose tile is titled with its series.
        featured.scrollToPosition(3);
        View episode = AppHost.await(() -> row(rows, "Featured", 10).findViewHolderForAdapterPosition(3)).itemView;
        assertTrue(imageLoads(episode));
        assertEquals("Flatmates", ((TextView) episode.findViewById(R.id.showListItem_title)).getText().toString());
        View showAll = ((View) featured.getParent()).findViewById(R.id.sectionItem_showAll);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        showAll.performClick();
        ContainerAllListActivity all = AppHost.next(main, ContainerAllListActivity.class);
        View screen = all.getWindow().getDecorView();
        AppHost.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 4000);
            return list(screen, 8) != null && list(screen, 3) != null;
        });
    }

    @Test
    public void anAccountWithoutSubscriptionsGetsTheFreeHome() throws Exception {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "free@example.com", "free123");
        RecyclerView rows = AppHost.next(login, NewNavigationActivity.class).findViewById(R.id.homeFragment_sectionItemsLayoutList);
        AppHost.await(() -> row(rows, "Free Movies", 2));
        assertNull(row(rows, "Movies", 8));
    }

    /** Whether the tile's image loads: its request completes rather than fails. */
    public static boolean imageLoads(View tile) {
        Request image = new GlideDrawableImageViewTarget((ImageView) tile.findViewById(R.id.showListItem_image)).getRequest();
        AppHost.await(() -> image.isComplete() || image.isFailed());
        return image.isComplete();
    }

    /** The list below the view that holds the given number of items. */
    private static RecyclerView list(View view, int items) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() == items) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), items);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The items of the row with the given title once it holds the given number of them. */
    public static RecyclerView row(RecyclerView rows, String title, int items) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View section = rows.getChildAt(i);
            RecyclerView list = section.findViewById(R.id.sectionItem_recyclerView);
            if (((TextView) section.findViewById(R.id.sectionItem_name)).getText().toString().equalsIgnoreCase(title)
                    && list.getAdapter().getItemCount() == items) {
                return list;
            }
        }
        return null;
    }
}
