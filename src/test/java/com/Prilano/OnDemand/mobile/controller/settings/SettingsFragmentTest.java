/*
 * Drives the settings screen under Robolectric, one feature per test. Each test launches the app,
 * logs in, takes the main screen's navigation drawer to its sixth entry and lands on the settings
 * activity, then works one preference. It checks the effect through
 * CommonDependenciesProviderSupplier.PROVIDER, the shared provider whose settings and bitrate
 * resolver playback and the session read. Dialog-backed preferences are reached by calling their
 * clickListener directly and then finding the latest dialog. Window contents are measured and laid
 * out by hand before their texts or list rows are read.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.ArrowListPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.ArrowPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.GeneralInfoPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.LogoutDialogPreference;
import com.Prilano.OnDemand.mobile.view.WarningDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings, opened from the main screen's drawer after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class SettingsFragmentTest {

    /**
     * Chains launch, login screen, sign-in with the given account, main screen and drawer; the
     * account decides what the backend returns, such as the second set-top box the premium account
     * has.
     */
    private static SettingActivityMobile openSettings(String user, String password) {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, user, password);
        return fromDrawer(AppHost.next(login, NewNavigationActivity.class));
    }

    private static SettingActivityMobile fromDrawer(NewNavigationActivity main) {
        ListView drawer = main.findViewById(R.id.navigation_list);
        // The drawer fills after the main screen starts, so this waits for exactly six entries;
        // clicking earlier could hit a missing or shifted row.
        AppHost.await(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() == 6);
        // Position 5 is the last of the six entries, which opens settings; no row view is needed,
        // so null is passed.
        drawer.performItemClick(null, 5, 5);
        return AppHost.next(main, SettingActivityMobile.class);
    }

    @Test
    public void showsTheAccountKeepsAChoiceForWhatReadsItAndOpensTheTermsPage() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        // Forces a layout of the whole window first, so the preference list has bound its rows
        // before their texts are collected.
        String shown = AppHost.texts(laidOut(settings.getWindow().getDecorView()));
        // The account summary shows the box name, a percentage and the signed-in address.
        assertTrue(shown, shown.contains("Living Room") && shown.contains("35%") && shown.contains("viewer@example.com"));

        // The settings activity adds its fragment under the tag "SettingsScreen", which every test
        // here looks up.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        SwitchPreferenceCompat autoplay = (SwitchPreferenceCompat) fragment.findPreference(settings.getString(R.string.autoplayNextEpisode_preferenceKey));
        // Reads the current value first, so the toggle check holds whatever the default is.
        boolean before = CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled();
        autoplay.performClick();
        // Polls until the stored value flips rather than assuming the click writes it at once.
        AppHost.await(() -> CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled() != before);
        assertEquals(!before, autoplay.isChecked());

        ((GeneralInfoPreference) fragment.findPreference(settings.getString(R.string.settings_termsAndConditions_key))).clickListener.onClick(null);
        // The terms page opens in the app's own web view activity, unlike help and privacy below.
        BasicSettingsWebViewActivityMobile terms = AppHost.next(settings, BasicSettingsWebViewActivityMobile.class);
        // The fragment's root view is the WebView itself, so its last loaded address can be read
        // from the shadow.
        WebView page = (WebView) terms.getSupportFragmentManager().findFragmentByTag(BasicSettingsFragment.TAG).getView();
        // The expected address is the backend's base URL plus the page's path, so it follows
        // whatever port the backend runs on.
        assertEquals(AppHost.backend().baseUrl() + "web/TermsAndConditionsURL", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void helpAndPrivacyOpenTheirConfiguredPages() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        ((GeneralInfoPreference) fragment.findPreference(settings.getString(R.string.settings_helpCenter_key))).clickListener.onClick(null);
        // getNextStartedActivity takes the help intent off the queue, so the next call sees the
        // privacy intent.
        assertEquals(AppHost.backend().baseUrl() + "web/HelpCenterURL", shadowOf(settings).getNextStartedActivity().getDataString());
        ((GeneralInfoPreference) fragment.findPreference(settings.getString(R.string.settings_privacyPolicy_key))).clickListener.onClick(null);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        // Privacy opens through an ACTION_VIEW intent, that is, outside the app.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppHost.backend().baseUrl() + "web/PrivacyPolicyURL", privacy.getDataString());
    }

    @Test
    public void aChosenStreamingQualityCapsWhatPlaybackStreams() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        // Child 2 is the third radio button, which the check below treats as the "Good" choice.
        qualityChoices(settings, fragment).getChildAt(2).performClick();
        // The stand-in's VOD cap for "Good", in bits per second.
        assertEquals(Integer.valueOf(2500 * 1024), vodCap());
    }

    @Test
    public void mobileDataStreamingAllowedAfterTheWarningIsWhatPlaybackReads() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        ((SwitchPreferenceCompat) fragment.findPreference(settings.getString(R.string.streamMobileData_preferenceKey))).performClick();
        // The warning is shown through a fragment transaction, so the test waits until it can be
        // found by its tag.
        WarningDialogFragment warning = AppHost.await(() -> (WarningDialogFragment) settings.getSupportFragmentManager().findFragmentByTag(WarningDialogFragment.TAG));
        warning.getDialog().findViewById(R.id.warningAcceptBtn).performClick();
        // Only after the warning is accepted does the stored mobile-data preference read true.
        assertTrue(CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference());
    }

    @Test
    public void resetRestoresTheDefaultsAndTicksTheQualityItStores() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        // Sets non-default values first so that the reset has something to change.
        CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(true);
        CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().setAutoplayNextEpisodePreference(false);
        fragment.findPreference(settings.getString(R.string.settings_reset_settings_key)).performClick();

        // The defaults after reset: mobile-data-only streaming off and autoplay on.
        assertTrue(!CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference()
                && CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled());
        RadioGroup choices = qualityChoices(settings, fragment);
        // The checked button's label must equal the stored quality string, so the dialog and the
        // settings store have to use the same text.
        String ticked = ((RadioButton) choices.findViewById(choices.getCheckedRadioButtonId())).getText().toString();
        assertEquals(CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().getStreamingQualityPreference(), ticked);
        // After a reset the cap is again 2500 × 1024 = 2,560,000 bits per second, the same as for
        // "Good".
        assertEquals(Integer.valueOf(2500 * 1024), vodCap());
    }

    @Test
    public void aChosenLanguageIsTheOneTheMainScreenAppliesAndKeeps() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        // Builds the main screen from the intent that login started, instead of using
        // AppHost.next, so the test holds its ActivityController and can drive configuration and
        // lifecycle changes.
        ActivityController<NewNavigationActivity> main = Robolectric.buildActivity(NewNavigationActivity.class,
                AppHost.await(() -> shadowOf(login).getNextStartedActivity())).setup();
        SettingActivityMobile settings = fromDrawer(main.get());
        RecyclerView languages = laidOut(settings.getWindow().getDecorView()).findViewById(R.id.languageList);
        // Row 1 of the language list is the one the test expects to yield "fr".
        languages.getChildAt(1).findViewById(R.id.language).performClick();
        // The main screen takes the stored language at its next configuration change, here a turn
        // of the device, and checks it again when it resumes.
        RuntimeEnvironment.setQualifiers("+land");
        main.configurationChange().pause().resume();
        assertEquals("fr", CommonUtils.getCurrentLanguage());
    }

    @Test
    public void signingOutEndsTheSessionAndReturnsToLogin() {
        SettingActivityMobile settings = openSettings("viewer@example.com", "viewer123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        ((LogoutDialogPreference) fragment.findPreference(settings.getString(R.string.settings_logout_preference_key))).clickListener.onClick(null);
        // enableBtn confirms the sign-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.enableBtn).performClick();
        AppHost.next(settings, LoginActivityMobile.class);
        // The sign-out's server call and clearing run on a background worker.
        AppHost.await(() -> CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().isReloginNeeded());
        // A fresh launch now goes to login again, since the session needs a new sign-in.
        AppHost.next(AppHost.launch(), LoginActivityMobile.class);
    }

    @Test
    public void anotherSetTopBoxChosenBecomesTheActiveBox() {
        // The premium account is the one with a second box to choose.
        SettingActivityMobile settings = openSettings("premium@example.com", "premium123");
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingsScreen");
        ((ArrowPreference) fragment.findPreference(settings.getString(R.string.settings_active_box_preference_key))).clickListener.onClick(null);
        View boxes = AppHost.await(() -> ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // The box dialog's window is laid out by hand so its list has rows to click.
        laidOut(boxes);
        ((RecyclerView) boxes.findViewById(R.id.stb_selection_recycler_view)).getChildAt(1).performClick();
        // Waits until the settings screen shows the new box's name before reading the stored MAC
        // id.
        AppHost.await(() -> AppHost.texts(laidOut(settings.getWindow().getDecorView())).contains("Bedroom"));
        assertEquals("00:11:22:33:44:77", CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getStbMacId());
    }

    /**
     * Opens the streaming quality dialog and returns its radio group; tests call it again to
     * reopen the dialog and read the current choice.
     */
    private static RadioGroup qualityChoices(SettingActivityMobile settings, SettingsFragment fragment) {
        ((ArrowListPreference) fragment.findPreference(settings.getString(R.string.streamingQuality_preferenceKey))).clickListener.onClick(null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.streamingQualityRadioGroup);
    }

    private static Integer vodCap() {
        // Asks the bitrate resolver for its cap on a VOD playback with only a number set.
        return CommonDependenciesProviderSupplier.PROVIDER.getPlaybackPlayerBitrateResolver()
                .getPlaybackPlayerBitrate(new QPVODPlaybackData.QPVODPlaybackDataBuilder().setNumber(7).build());
    }

    private static View laidOut(View screen) {
        // Measures the view at exactly 1080 by 4000 pixels; the tall height lets long lists bind
        // more rows than a screen-high window would.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 4000);
        return screen;
    }
}
