/*
 * Builds the mobile settings screen from R.xml.preferences, hides developer-only entries and wires
 * each custom preference to a dialog, an external page or a reset to defaults. User edits reach
 * the app's settings objects through onSharedPreferenceChanged, which is registered only between
 * onResume and onPause. Event bus handlers, added in onStart and removed in onStop, refresh the
 * active box row and the mobile data switch. onCreatePreferences must run bindPreferences before
 * it assigns click listeners, because the preference fields stay null until then. Sign-out runs
 * from the dialog through LogoutConfirmListener and the presenter, and onLogOut clears the user
 * preferences and starts LauncherActivityMobile.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.CellularStreamingToggledEvent;
import com.Prilano.OnDemand.common.event.LoginResponseEvent;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.presenter.LogOutPresenter;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.LogOutViewBinder;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration2;
import com.Prilano.OnDemand.mobile.LauncherActivityMobile;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.AccountPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.ActiveBoxPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.ArrowListPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.GeneralInfoPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.LanguageInfoPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.LogoutDialogPreference;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.ResetPreference;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.WarningDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SettingsFragment extends android.support.v7.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, LogOutViewBinder {
    /**
     * Static and reassigned on every onCreatePreferences call, and cleared on detach;
     * recreateActivity dereferences it, so a settings fragment must be attached at that call.
     */
    static Activity hostActivity;
    /**
     * Receives every entry of each LoginResponseEvent's can list. Entries are only ever appended
     * in this class, so they accumulate across events.
     */
    public List<QPCanResponseDTO> canResponses;
    public HashMap<String, QPCanResponseDTO> canResponseMap;
    /**
     * Filled in bindPreferences from R.array.streaming_quality_values and used as both entries and
     * entry values. A position in this array is also the radio button id in the quality dialog,
     * the preference's checkedIndex and the stored checked radio id.
     */
    String[] _streamingQualityValues;
    private LogoutDialogPreference _logoutPreference;
    private AccountPreference _accountPreference;
    /**
     * Field initialisers run at construction, so the dependency provider must be ready before this
     * fragment is instantiated. Package access lets LogoutConfirmListener clear the account
     * selection.
     */
    final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    ArrowListPreference streamingQualityPreference;
    /**
     * Loaded once when the fragment is constructed; the help center and privacy listeners read
     * their URLs from it.
     */
    private final StartupConfiguration2 _startupConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load().getLinksConfiguration();
    private LanguageInfoPreference _languagePreference;
    private SwitchPreferenceCompat _streamMobileDataPreference;
    private SwitchPreferenceCompat _autoplayPreference;
    private GeneralInfoPreference _helpCenterPreference;
    private GeneralInfoPreference _termsPreference;
    private GeneralInfoPreference _privacyPreference;
    private ResetPreference _resetPreference;
    private SharedPreferences _userPreferences;
    private ActiveBoxPreference _activeBoxPreference;
    /**
     * Working copies that refreshActiveBox overwrites on each call; aliasName ends up as the label
     * shown for the active box.
     */
    String aliasName;
    String usage;
    String modelCode;
    /**
     * Replaced in onStart with the current account's entry from the application's STB map. The
     * selection listener opens the picker only when this list holds more than one box.
     */
    private List<QPSTBResponseDTO> stbList = new ArrayList<>();
    /**
     * Written only by loginResponseHandler.
     */
    private List<QPSTBResponseDTO> loginStbList = new ArrayList<>();
    /**
     * Package access lets LogoutConfirmListener call logOut; this fragment is passed in as the
     * LogOutViewBinder.
     */
    LogOutPresenter logOutPresenter = new LogOutPresenter(this);

    public SettingsFragment() {
        this.canResponses = new ArrayList<>();
        this.canResponseMap = new HashMap<>();
        this.aliasName = null;
        this.usage = null;
        this.modelCode = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed and removed in onPause, so preference
        // writes made while it is paused never reach onSharedPreferenceChanged here.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        hostActivity = getActivity();
        // Inflate the preference screen, optionally rooted at the given key
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // The Nielsen sub-screen is shown only when the gateway reports Nielsen as enabled; the
        // cast assumes the key names a PreferenceScreen.
        NielsenGateway nielsenGateway = CommonDependenciesProviderSupplier.PROVIDER.getNielsenGateway();
        ((PreferenceScreen) findPreference((CharSequence) getString(R.string.settingsNielsen_preference_key))).setVisible(nielsenGateway.isNielsenEnabled());

        // Hidden developer settings stay invisible
        ListPreference environmentType = (ListPreference) findPreference((CharSequence) "ENVIRONMENT_TYPE_KEY");
        findPreference((CharSequence) getString(R.string.settings_hidden_category)).setVisible(false);
        environmentType.setVisible(false);
        findPreference((CharSequence) getString(R.string.override_zipcode)).setVisible(false);
        findPreference((CharSequence) getString(R.string.override_billing_zipcode)).setVisible(false);
        findPreference((CharSequence) getString(R.string.vstb_debug_overlay_enabled)).setVisible(false);
        findPreference((CharSequence) getString(R.string.settings_override_keepWatching_hours)).setVisible(false);
        findPreference((CharSequence) getString(R.string.settings_override_chromecast_app_id)).setVisible(false);
        findPreference((CharSequence) getString(R.string.settings_override_vstb_error_code)).setVisible(false);
        findPreference((CharSequence) getString(R.string.settings_is_ovat_expired_for_personalization)).setVisible(false);

        // Must run before the assignments below, which dereference the fields that bindPreferences
        // fills.
        bindPreferences();

        // Each custom preference exposes a clickListener field; the account row gets a listener
        // that does nothing.
        _logoutPreference.clickListener = logoutClickListener;
        _accountPreference.clickListener = noOpClickListener;
        _activeBoxPreference.clickListener = stbSelectionClickListener;
        streamingQualityPreference.clickListener = streamingQualityClickListener;
        _helpCenterPreference.clickListener = helpCenterClickListener;
        _termsPreference.clickListener = termsClickListener;
        _privacyPreference.clickListener = privacyClickListener;
        // Portrait attaches the OnPreferenceClickListener; landscape attaches the View
        // click listener. Both write the same defaults, so a change to one must be copied to the
        // other.
        if (DeviceOrientation.isPortrait()) {
            _resetPreference.setOnPreferenceClickListener(resetPreferenceClickListener);
        } else {
            _resetPreference.clickListener = resetClickListener;
        }
    }

    /**
     * Looks up each preference by its string-resource key and casts it to its custom type, so
     * every key must exist in R.xml.preferences with that type, or a ClassCastException or
     * NullPointerException follows. Seeds the switches and the streaming quality list from the
     * stored settings and refreshes the active box row.
     */
    private void bindPreferences() {
        _logoutPreference = (LogoutDialogPreference) findPreference((CharSequence) getString(R.string.settings_logout_preference_key));
        Preference acctIdPref = _logoutPreference;
        acctIdPref.setSelectable(false);
        // The account row shows the postal code from umsSettings, or "N/A" when none is stored;
        // the same text goes to both the summary and displayedValue.
        String acctId = umsSettings.getPostalCode();
        if (acctId == null) {
            acctId = "N/A";
        }
        _accountPreference = (AccountPreference) findPreference((CharSequence) getString(R.string.settings_account_preference_key));
        _accountPreference.setSummary(acctId);
        _accountPreference.displayedValue = acctId;

        _languagePreference = (LanguageInfoPreference) findPreference((CharSequence) getString(R.string.settings_languagePreference_key));

        // On this first call refreshActiveBox also looks up the active box preference and makes it
        // visible; later calls from StbChangedEvent reuse it.
        refreshActiveBox();

        _streamMobileDataPreference = (SwitchPreferenceCompat) findPreference((CharSequence) getString(R.string.streamMobileData_preferenceKey));

        _streamMobileDataPreference.setChecked(CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference());
        // The switch shows the stored value but can be toggled only when the device reports SIM
        // support.
        _streamMobileDataPreference.setEnabled(CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway().isSimSupported());
        _autoplayPreference = (SwitchPreferenceCompat) findPreference((CharSequence) getString(R.string.autoplayNextEpisode_preferenceKey));
        _autoplayPreference.setChecked(CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().getAutoplayNextEpisodeEnabled());

        streamingQualityPreference = (ArrowListPreference) findPreference((CharSequence) getString(R.string.streamingQuality_preferenceKey));

        _streamingQualityValues = getResources().getStringArray(R.array.streaming_quality_values);
        // The same array feeds both entries and entry values, so the text a user sees is exactly
        // the value that is stored.
        streamingQualityPreference.setEntries(_streamingQualityValues);
        streamingQualityPreference.setEntryValues(_streamingQualityValues);
        // An empty array skips the selection step, which would otherwise index into it.
        if (_streamingQualityValues.length != 0) {

            StreamingQualitySettings streamingQualitySettings = CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings();
            String streamVal = streamingQualitySettings.getStreamingQualityPreference();

            // Finds the stored quality by comparing without regard to case. Each match stores its
            // index, so the last match wins: with values A, B, C and a stored "b", id 1 is stored
            // and r becomes 1. With no match, r stays 0 and nothing is stored here.
            int r = 0;
            for (int c = 0; c < _streamingQualityValues.length; c++) {
                if (streamVal.equalsIgnoreCase(_streamingQualityValues[c])) {
                    streamingQualitySettings.setCheckedStreamingRadioId(c);
                    r = c;
                }
            }

            // Both the displayed value and checkedIndex use the id returned for r, which must be a
            // valid index into _streamingQualityValues.
            streamingQualityPreference.setValue(_streamingQualityValues[streamingQualitySettings.getCheckedStreamingRadioId(r)]);
            streamingQualityPreference.checkedIndex = streamingQualitySettings.getCheckedStreamingRadioId(r);
        }

        _helpCenterPreference = (GeneralInfoPreference) findPreference((CharSequence) getString(R.string.settings_helpCenter_key));
        _termsPreference = (GeneralInfoPreference) findPreference((CharSequence) getString(R.string.settings_termsAndConditions_key));
        _privacyPreference = (GeneralInfoPreference) findPreference((CharSequence) getString(R.string.settings_privacyPolicy_key));

        _resetPreference = (ResetPreference) findPreference((CharSequence) getString(R.string.settings_reset_settings_key));
    }

    /**
     * Opens a full-screen sign-out confirmation built from settings_dialog_popup. The positive
     * button runs LogoutConfirmListener, which logs out, and the negative button only dismisses
     * the dialog.
     */
    private View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            Dialog logoutConfirmationDialog = new Dialog(settingsFragment.getContext(), R.style.CustomFullScreenDialog);
            String title = "";
            String message = settingsFragment.getString(R.string.settings_signOut_confirmation_message);
            String positiveButton = settingsFragment.getString(R.string.settings_logout_confirmation_positive_button);
            LogoutConfirmListener positiveListener = new LogoutConfirmListener(settingsFragment, logoutConfirmationDialog);
            View.OnClickListener negativeListener = dialogDismissListener(logoutConfirmationDialog);
            Typeface typeFace = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
            String negativeButton = settingsFragment.getString(R.string.settings_logout_confirmation_negative_button);
            logoutConfirmationDialog.setContentView(R.layout.settings_dialog_popup);
            // title is the empty string, so this block is skipped and the title view keeps
            // whatever visibility the layout gives it.
            if (!title.isEmpty()) {
                logoutConfirmationDialog.findViewById(R.id.dialogTitle).setVisibility(View.VISIBLE);
                ((TextView) logoutConfirmationDialog.findViewById(R.id.dialogTitle)).setText(title);
                ((TextView) logoutConfirmationDialog.findViewById(R.id.dialogTitle)).setTypeface(typeFace);
            }
            ((TextView) logoutConfirmationDialog.findViewById(R.id.dialogMessage)).setText(message);
            Button positive = (Button) logoutConfirmationDialog.findViewById(R.id.enableBtn);
            Button negative = (Button) logoutConfirmationDialog.findViewById(R.id.cancelBtn);
            // The Medium font is applied only if it resolved. The FontFace lookup itself is
            // dereferenced, so it must return a FontFace.
            if (typeFace != null) {
                ((TextView) logoutConfirmationDialog.findViewById(R.id.dialogMessage)).setTypeface(typeFace);
                positive.setTypeface(typeFace);
                negative.setTypeface(typeFace);
            }
            positive.setVisibility(View.VISIBLE);
            positive.setOnClickListener(positiveListener);
            positive.setText(positiveButton);
            // Button labels are upper-cased only in portrait.
            positive.setAllCaps(DeviceOrientation.isPortrait());
            negative.setVisibility(View.VISIBLE);
            negative.setOnClickListener(negativeListener);
            negative.setText(negativeButton);
            negative.setAllCaps(DeviceOrientation.isPortrait());
            logoutConfirmationDialog.show();
        }

    };

    /**
     * Assigned to the account row in onCreatePreferences so that tapping it has no effect.
     */
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
        }
    };

    /**
     * Shows the box picker only when the current account has more than one entry in stbList; with
     * one entry or none, the click does nothing.
     */
    private View.OnClickListener stbSelectionClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {

            if (stbList.size() > 1) {
                SettingsFragment settingsFragment = SettingsFragment.this;
                // Removes any picker already registered under the tag in its own committed
                // transaction, so the newly shown picker replaces it instead of stacking on top.
                FragmentTransaction f_FT = settingsFragment.getActivity().getSupportFragmentManager().beginTransaction();
                Fragment leanbackStbSelection = settingsFragment.getActivity().getSupportFragmentManager().findFragmentByTag("STB_SELECTION_FRAGMENT_TAG");
                if (leanbackStbSelection != null) {
                    f_FT.remove(leanbackStbSelection);
                }

                f_FT.commit();

                StbSelectionFragment dialogFragment = new StbSelectionFragment();
                // Not cancelable, so neither the back key nor a touch outside dismisses the
                // picker.
                dialogFragment.setCancelable(false);
                dialogFragment.show(settingsFragment.getActivity().getSupportFragmentManager().beginTransaction(), "STB_SELECTION_FRAGMENT_TAG");
            }
        }

    };

    /**
     * Builds the quality dialog with one radio button per value in _streamingQualityValues, checks
     * the button at checkedIndex, and hands the selection to StreamingQualityListener.
     */
    private View.OnClickListener streamingQualityClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            Typeface typeFace = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
            Dialog streamingQualityPopupDialog = new Dialog(settingsFragment.getContext(), R.style.CustomFullScreenDialog);
            streamingQualityPopupDialog.setContentView(R.layout.settings_streaming_quality_popup);
            CharSequence streamingQualityDialogTitle = settingsFragment.streamingQualityPreference.getTitle();
            ((TextView) streamingQualityPopupDialog.findViewById(R.id.streamingQualityDialogTitle)).setText(streamingQualityDialogTitle);
            RadioGroup rGroup = (RadioGroup) streamingQualityPopupDialog.findViewById(R.id.streamingQualityRadioGroup);
            // A single LayoutParams object is shared by all buttons. setMargins takes pixels: 40
            // above and below in portrait, 15 otherwise.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(settingsFragment.getContext(), null);
            if (DeviceOrientation.isPortrait()) {
                params.setMargins(0, 40, 0, 40);
            } else {
                params.setMargins(0, 15, 0, 15);
            }
            // Unchecked buttons are tinted with radio_button_disabled and the checked one with
            // copy_text_link.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            android.support.v4.content.ContextCompat.getColor(settingsFragment.getContext(), R.color.radio_button_disabled),
                            android.support.v4.content.ContextCompat.getColor(settingsFragment.getContext(), R.color.copy_text_link)
                    }
            );
            for (int j = 0; j < settingsFragment._streamingQualityValues.length; j++) {
                AppCompatRadioButton rBtn = new AppCompatRadioButton(settingsFragment.getContext());
                rBtn.setText(settingsFragment._streamingQualityValues[j]);
                rBtn.setTextSize(15);
                rBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(settingsFragment.getContext(), R.color.copy_titles));
                rBtn.setTypeface(typeFace);
                rBtn.setSupportButtonTintList(colorStateList);
                rBtn.setLayoutParams(params);
                // The id equals the array position, which StreamingQualityListener uses to index
                // _streamingQualityValues; the third value gets id 2.
                rBtn.setId(j);
                // Only the button at checkedIndex starts checked; a checkedIndex of -1 leaves
                // every button unchecked.
                if (j != settingsFragment.streamingQualityPreference.checkedIndex) {
                    rBtn.setChecked(false);
                } else {
                    rBtn.setChecked(true);
                }
                rGroup.addView(rBtn);
            }
            // Attached after the initial checks so that building the group does not fire the
            // listener and close the dialog at once.
            rGroup.setOnCheckedChangeListener(new StreamingQualityListener(settingsFragment, streamingQualityPopupDialog));

            View.OnClickListener negativeListener = dialogDismissListener(streamingQualityPopupDialog);
            String negativeButton = settingsFragment.getString(R.string.settings_streaming_quality_negative_button);
            Button negative = (Button) streamingQualityPopupDialog.findViewById(R.id.cancelBtn);
            negative.setText(negativeButton);
            negative.setAllCaps(DeviceOrientation.isPortrait());
            if (typeFace != null) {
                ((TextView) streamingQualityPopupDialog.findViewById(R.id.streamingQualityDialogTitle)).setTypeface(typeFace);
                negative.setTypeface(typeFace);
            }
            negative.setOnClickListener(negativeListener);

            streamingQualityPopupDialog.show();
        }
    };

    private View.OnClickListener helpCenterClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // An empty configured URL falls back to a fixed address, and the page opens with an
            // ACTION_VIEW intent in whichever app handles it.
            String helpCenterUrl = _startupConfiguration.getHelpCenterUrl();
            if (TextsUtils.isEmpty(helpCenterUrl)) {
                helpCenterUrl = "http://www.tvprovider.example";
            }
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(helpCenterUrl)));
        }
    };

    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            // Only the preference's title is passed, as toolbarTitle; the web view activity
            // itself decides what to load.
            String title = settingsFragment._termsPreference.getTitle().toString();
            Intent settingsWebView = new Intent(settingsFragment.getActivity(), BasicSettingsWebViewActivityMobile.class);
            settingsWebView.putExtra("toolbarTitle", title);
            settingsFragment.startActivity(settingsWebView);
        }
    };

    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Uses the same empty-URL fallback as the help center listener, here with the privacy
            // policy URL from the startup configuration.
            String privacyPolicyUrl = _startupConfiguration.getPrivacyPolicyUrl();
            if (TextsUtils.isEmpty(privacyPolicyUrl)) {
                privacyPolicyUrl = "http://www.tvprovider.example";
            }
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(privacyPolicyUrl)));
        }
    };

    private View.OnClickListener noOpClickListener2 = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
        }
    };

    /**
     * Landscape reset handler, attached as the row's clickListener. It writes defaults to each
     * control and to its stored setting: mobile-data streaming off, autoplay on, streaming quality
     * set to the default string, and language set to the current app language.
     */
    private View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            SettingsFragment settingsFragment = SettingsFragment.this;
            String defaultStreamingQuality = settingsFragment.getString(R.string.settings_streaming_quality_default);
            String defaultLanguage = CommonUtils.getCurrentLanguage();
            // The switch's setChecked persists its key when the value changes, so while the
            // fragment is resumed, onSharedPreferenceChanged sees this change too.
            settingsFragment._streamMobileDataPreference.setChecked(false);
            CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(false);
            settingsFragment._autoplayPreference.setChecked(true);
            CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().setAutoplayNextEpisodePreference(true);
            settingsFragment.streamingQualityPreference.setValue(defaultStreamingQuality);
            // The radio selection becomes the last index, length minus one (3 for four values), so
            // the dialog matches only if the default string is the array's last entry. An empty
            // array gives -1, and no button is checked.
            settingsFragment.streamingQualityPreference.checkedIndex = settingsFragment._streamingQualityValues.length - 1;
            CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setStreamingQualityPreference(defaultStreamingQuality);
            CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setCheckedStreamingRadioId(settingsFragment._streamingQualityValues.length - 1);
            // Language is reset only on the preference's field; no stored language setting is
            // written here.
            settingsFragment._languagePreference.language = defaultLanguage;

        }
    };

    /**
     * Portrait reset handler, registered through setOnPreferenceClickListener. For any other key
     * it returns false and leaves the click unhandled; otherwise it writes the same defaults as
     * resetClickListener and returns true.
     */
    private Preference.OnPreferenceClickListener resetPreferenceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            if (!preference.getKey().equals(SettingsFragment.this.getString(R.string.settings_reset_settings_key))) {
                return false;
            }
            SettingsFragment settingsFragment = SettingsFragment.this;
            String defaultStreamingQuality = settingsFragment.getString(R.string.settings_streaming_quality_default);
            String defaultLanguage = CommonUtils.getCurrentLanguage();
            settingsFragment._streamMobileDataPreference.setChecked(false);
            CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(false);
            settingsFragment._autoplayPreference.setChecked(true);
            CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().setAutoplayNextEpisodePreference(true);
            settingsFragment.streamingQualityPreference.setValue(defaultStreamingQuality);
            // As in resetClickListener, the checked index is the last position, whatever position
            // the default string holds in the array.
            settingsFragment.streamingQualityPreference.checkedIndex = settingsFragment._streamingQualityValues.length - 1;
            CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setStreamingQualityPreference(defaultStreamingQuality);
            CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setCheckedStreamingRadioId(settingsFragment._streamingQualityValues.length - 1);
            settingsFragment._languagePreference.language = defaultLanguage;
            return true;

        }
    };

    /**
     * Builds a listener bound to one dialog that only dismisses it; because the method is static,
     * the listener holds no reference to the fragment.
     */
    private static View.OnClickListener dialogDismissListener(final Dialog infoDialog) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                infoDialog.dismiss();
            }
        };
    }

    /**
     * Requires hostActivity, which is set in onCreatePreferences.
     */
    public static void recreateActivity() {
        hostActivity.recreate();
    }

    /**
     * Routes each changed key to the matching settings object from the dependency provider,
     * reading the value with a per-key default. The environment key is a literal, while all other
     * keys come from string resources, so new keys must be compared against their resource
     * strings.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changing the environment marks a relogin as needed, drops the persisted startup
        // configuration, shows a toast and logs out, in that order.
        if ("ENVIRONMENT_TYPE_KEY".equals(key)) {
            CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().setReloginNeeded();
            CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().invalidateConfiguration();
            Toast.makeText(getContext(), R.string.settings_hidden_environmentchanges_toast, Toast.LENGTH_LONG).show();
            logOutPresenter.logOut();
        } else if (key.equals(getString(R.string.override_zipcode))) {
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setOverrideZipCode(prefs.getString(key, null));
        } else if (key.equals(getString(R.string.override_billing_zipcode))) {
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setOverrideBillingZipCode(prefs.getString(key, null));
        } else if (key.equals(getString(R.string.vstb_debug_overlay_enabled))) {
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setIsDebugOverlayViewEnabled(prefs.getBoolean(key, false));
        } else if (key.equals(getString(R.string.settings_override_chromecast_app_id))) {
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setChromecastAppID(prefs.getString(key, null));
        } else if (key.equals(getString(R.string.settings_override_vstb_error_code))) {
            // A missing value reads as "0" and an empty one is mapped to "0" before
            // Integer.valueOf, so clearing the field stores error code 0.
            String errorCode = prefs.getString(key, "0");
            if (errorCode.equals("")) {
                errorCode = "0";
            }
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setVSTBErrorCode(Integer.valueOf(errorCode));
        } else if (key.equals(getString(R.string.settings_is_ovat_expired_for_personalization))) {
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setIsOVATExpiredForPersonalization(prefs.getBoolean(key, false));
        } else if (key.equals(getString(R.string.settings_override_keepWatching_hours))) {
            // Empty or non-numeric text leaves 0. The parsed number is passed on as is: "12" sends
            // 12 to setKeepWatchingHoursInSeconds, with no unit conversion here.
            String hours = prefs.getString(key, "0");
            int _hours = 0;
            if (!TextsUtils.isEmpty(hours)) {
                try {
                    _hours = Integer.parseInt(hours);
                } catch (NumberFormatException ignored) {
                }
            }
            CommonDependenciesProviderSupplier.PROVIDER.getHiddenSettings().setKeepWatchingHoursInSeconds(_hours);
        } else if (key.equals(getString(R.string.streamMobileData_preferenceKey))) {
            // Turning mobile-data streaming on only shows the warning dialog tagged
            // CELLULAR_WARNING_TOGGLE and writes nothing here; turning it off stores false at
            // once.
            if (prefs.getBoolean(key, false)) {
                WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstance(
                        getResources().getString(R.string.cellular_toggle_message),
                        getResources().getString(R.string.cellular_toggle_title),
                        "CELLULAR_WARNING_TOGGLE"
                );

                warningDialogFragment.show(getFragmentManager(), WarningDialogFragment.TAG);
            } else {

                CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(prefs.getBoolean(key, false));
            }
        } else if (key.equals(getString(R.string.autoplayNextEpisode_preferenceKey))) {
            CommonDependenciesProviderSupplier.PROVIDER.getAutoplayNextEpisodeSettings().setAutoplayNextEpisodePreference(prefs.getBoolean(key, false));
        } else if (key.equals(getString(R.string.muteOnLaunch_preferenceKey))) {
            // Mute on launch and play live TV on launch read true when absent, unlike the other
            // boolean keys here, which read false.
            CommonDependenciesProviderSupplier.PROVIDER.getMuteSettings().setMuteOnLaunch(prefs.getBoolean(key, true));

        } else if (key.equals(getString(R.string.streamingQuality_preferenceKey))) {

            // An absent quality string is stored as the empty string.
            CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setStreamingQualityPreference(prefs.getString(key, ""));

        } else if (key.equals(getString(R.string.playLiveTVOnLaunch_preferenceKey))) {
            CommonDependenciesProviderSupplier.PROVIDER.getPlayLiveTVOnLaunchSettings().setPlayLiveTVOnLauncnPreference(prefs.getBoolean(key, true));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public final void onDetach() {
        // Clears the static reference only when it still points at this fragment's activity, so an
        // activity set by a newer fragment in its own onCreatePreferences survives.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDetach();
    }

    @Override
    public final void onLogOut(String alias) {
        // Mode 0 is Context.MODE_PRIVATE. Every entry in UserSharedPrefs is cleared in memory at
        // once, and apply writes the change to disk asynchronously before the launcher starts.
        _userPreferences = getActivity().getSharedPreferences("UserSharedPrefs", 0x0000);
        _userPreferences.edit().clear().apply();

        LauncherActivityMobile.start3(getActivity());

    }

    @Override
    public final void onStart() {
        super.onStart();
        // The application map is keyed by account id. The raw List cast is unchecked, so its
        // values must be lists of QPSTBResponseDTO.
        stbList = (List) CommonApplication.getStbHashMap().get(CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getAcctId());
        // Each listener added here is removed in onStop, so the handlers run only while the
        // fragment is started.
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().addListener(LoginResponseEvent.class, loginResponseHandler);
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().addListener(StbChangedEvent.class, activeBoxChangedHandler);
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().addListener(CellularStreamingToggledEvent.class, cellularToggleHandler);
    }

    @Override
    public final void onStop() {
        super.onStop();
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().removeListener(LoginResponseEvent.class, loginResponseHandler);
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().removeListener(StbChangedEvent.class, activeBoxChangedHandler);
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().removeListener(CellularStreamingToggledEvent.class, cellularToggleHandler);
    }

    /**
     * Appends each event's can list to canResponses. With more than one accumulated entry, the
     * loop overwrites loginStbList on each pass and leaves the last entry's STB list; with exactly
     * one entry, it takes entry 0.
     */
    private final com.Prilano.infras.events.Listener<LoginResponseEvent> loginResponseHandler = new com.Prilano.infras.events.Listener() {
        @Override
        public final void onEvent(Object eventObject) {
            LoginResponseEvent event = (LoginResponseEvent) eventObject;
            List<QPCanResponseDTO> canList;
            canList = event.getQpLoginResponseDTO().getCanList();
            canResponses.addAll(canList);
            if (canResponses.size() > 1) {
                for (int i = 0; i < canResponses.size(); i++) {
                    loginStbList = canResponses.get(i).getSTBList();
                }
            } else {
                loginStbList = canResponses.get(0).getSTBList();
            }
        }
    };

    private final com.Prilano.infras.events.Listener<StbChangedEvent> activeBoxChangedHandler = new com.Prilano.infras.events.Listener() {
        @Override
        public final void onEvent(Object eventObject) {
            refreshActiveBox();
        }
    };

    /**
     * Looks the preference up again if bindPreferences has not set it yet, then syncs the switch's
     * checked state to the stored setting and its enabled state to SIM support, as bindPreferences
     * does.
     */
    private final com.Prilano.infras.events.Listener<CellularStreamingToggledEvent> cellularToggleHandler = new com.Prilano.infras.events.Listener() {
        @Override
        public final void onEvent(Object eventObject) {
            if (null == _streamMobileDataPreference) {
                _streamMobileDataPreference = (SwitchPreferenceCompat) findPreference((CharSequence) getString(R.string.streamMobileData_preferenceKey));
            }
            _streamMobileDataPreference.setChecked(CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().getStreamOnlyOnMobileDataPreference());
            _streamMobileDataPreference.setEnabled(CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway().isSimSupported());
        }
    };

    /**
     * Reads alias, usage and model code from umsSettings and pushes a clamped usage, a progress
     * drawable and a display name into the active box preference. The preference is looked up only
     * on the first call, and the alias text view is rewritten only when a view holder exists and
     * needsBind is set.
     */
    private void refreshActiveBox() {

        if (_activeBoxPreference == null) {
            // Resolved through the application's resources rather than the fragment's, and made
            // visible once.
            _activeBoxPreference = (ActiveBoxPreference) findPreference((CharSequence) CommonApplication.getApplication().getResources().getString(R.string.settings_active_box_preference_key));
            _activeBoxPreference.setVisible(true);
        }

        aliasName = umsSettings.getAliasName();
        usage = umsSettings.getUsage();
        modelCode = umsSettings.getModelCode();

        // Portrait uses custom_progressbar; otherwise custom_progressbar_tablet is used.
        Drawable progressBarDrawable = DeviceOrientation.isPortrait() ? CommonApplication.getApplication().getResources().getDrawable(R.drawable.custom_progressbar) :
                CommonApplication.getApplication().getResources().getDrawable(R.drawable.custom_progressbar_tablet);

        // Usage is a percentage, kept within 0..100
        if (null != usage && usage.trim().isEmpty()) {
            // Blank or whitespace-only usage is treated as absent, so the summary is set to null
            // and no percentage is parsed.
            usage = null;
        }
        if (null != usage) {
            // Clamps the value to 0..100 and drops a fraction: "150" becomes "100", "-5" becomes
            // "0", "35.5" becomes "35".
            int percentage = (int) Double.parseDouble(usage);
            if (percentage > 100) {
                usage = "100";
            } else if (percentage < 0) {
                usage = "0";
            } else {
                usage = String.valueOf(percentage);
            }

        }

        // The summary carries the clamped whole number as text, such as "35", or null.
        _activeBoxPreference.setSummary(usage);

        ActiveBoxPreference activeBox = _activeBoxPreference;
        String newUsage = usage;
        // needsBind is raised only when the new usage equals the value already held, with both
        // null counting as equal; a changed usage leaves the flag as it was.
        if (newUsage != null && newUsage.equals(activeBox.usagePercent)) {
            activeBox.needsBind = true;
        } else if (newUsage == null && activeBox.usagePercent == null) {
            activeBox.needsBind = true;
        }
        activeBox.usagePercent = newUsage;
        _activeBoxPreference.progressDrawable = progressBarDrawable;

        // Fall back to the model code, then to the untitled box label
        if (aliasName == null) {
            if (modelCode == null) {
                aliasName = CommonApplication.getApplication().getResources().getString(R.string.settings_active_box_untitled_box);
            } else {
                aliasName = modelCode;
            }
        }

        if (aliasName != null) {
            // An empty alias, including one taken from an empty model code, is also shown as the
            // untitled box label.
            if (aliasName.isEmpty() || "".equals(aliasName)) {
                aliasName = CommonApplication.getApplication().getResources().getString(R.string.settings_active_box_untitled_box);
            }

        }
        _activeBoxPreference.stbAlias = aliasName;
        // Without a view holder, only stbAlias is updated here; after a direct text update, the
        // flag is cleared.
        if (_activeBoxPreference.viewHolder != null && _activeBoxPreference.needsBind) {
            ((TextView) _activeBoxPreference.viewHolder.findViewById(R.id.active_box_stb_alias)).setText(_activeBoxPreference.stbAlias);
            _activeBoxPreference.needsBind = false;
        }

    }

}
