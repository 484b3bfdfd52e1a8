package com.Prilano.OnDemand.mobile.controller.search;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SearchView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class ScratchSearch {
    static void settle() throws Exception { for (int i = 0; i < 40; i++) { AppHost.await(() -> true); Thread.sleep(50); } }
    @Test
    public void explore() throws Exception {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        settle();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivityMobile search = AppHost.next(main, SearchActivityMobile.class);
        settle();
        System.out.println("=== SEARCH0\n" + AppHost.texts(search.getWindow().getDecorView()));
        SearchView sv = search.searchFragment.searchInput;
        System.out.println("searchInput " + sv);
        sv.setQuery("harbour", true);
        settle(); settle();
        System.out.println("=== SEARCH1\n" + AppHost.texts(search.getWindow().getDecorView()));
        sv.setQuery("zzqq", true);
        settle(); settle();
        System.out.println("=== SEARCH2\n" + AppHost.texts(search.getWindow().getDecorView()));
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivityMobile search2 = AppHost.next(main, SearchActivityMobile.class);
        settle();
        System.out.println("=== SEARCH3\n" + AppHost.texts(search2.getWindow().getDecorView()));
    }
}
