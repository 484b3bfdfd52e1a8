package com.Prilano.OnDemand.mobile.controller.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.widget.ListView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.LogoutDialogPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings, opened from the main screen's drawer after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class SettingsFragmentTest {

    private static SettingActivityMobile openSettings() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        ListView drawer = main.findViewById(R.id.navigation_list);
        AppHost.await(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() == 6);
        drawer.performItemClick(null, 5, 5);
        return AppHost.next(main, SettingActivityMobile.class);
    }

    @Test
    public void showsTheAccountAndKeepsAChoiceForWhatReadsIt() {
        SettingActivityMobile settings = openSettings();
        View screen = settings.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 4000);
        String shown = AppHost.texts(screen);
        assertTrue(shown, shown.contains("Living Room") && shown.contains("35%") && shown.contains("viewer@example.com"));

        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        SwitchPreferenceCompat autoplay = (SwitchPreferenceCompat) fragment.findPreference(settings.getString(R.string.autoplayNextEpisode_preferenceKey));
        boolean before = CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled();
        autoplay.performClick();
        AppHost.await(() -> CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled() != before);
        assertEquals(!before, autoplay.isChecked());
    }

    @Test
    public void signingOutEndsTheSessionAndReturnsToLogin() {
        SettingActivityMobile settings = openSettings();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        ((LogoutDialogPreference) fragment.findPreference(settings.getString(R.string.settings_logout_preference_key))).clickListener.onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.enableBtn).performClick();
        AppHost.next(settings, LoginActivityMobile.class);
        // The sign-out's server call and clearing run on a background worker.
        AppHost.await(() -> CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().isReloginNeeded());
        AppHost.next(AppHost.launch(), LoginActivityMobile.class);
    }
}
