package com.Prilano.OnDemand.mobile.controller.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab after logging in: its rows filled from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class HomeFragmentTest {

    @Test
    public void showsTheCatalogueRowsAndAnItemOpensItsDetails() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        RecyclerView rows = main.findViewById(R.id.homeFragment_sectionItemsLayoutList);
        RecyclerView featured = AppHost.await(() -> row(rows, "Featured", 5));
        AppHost.await(() -> row(rows, "Free Movies", 2));

        featured.getChildAt(0).performClick();
        assertEquals(VODMovieDetailsActivityMobile.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
