/*
 * Hosts the settings screen: a toolbar titled from settings_preferences_title, above a
 * SettingsFragment placed in fragment_container under the tag "SettingsScreen". As the preference
 * fragment's dialog callback, the activity intercepts requests to show a preference dialog. For
 * the logout preference only, it shows a LogoutConfirmationDialog aimed at the calling fragment.
 * The toolbar's up arrow behaves as back.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.BaseActivity;
import com.Prilano.OnDemand.mobile.controller.settings.preferences.LogoutConfirmationDialog;

public class SettingActivityMobile extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitleText = (TextView) findViewById(R.id.toolbar_title);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitleText.setText(R.string.settings_preferences_title);
            FontFace fontFace = FontFace.getFontFaceFromStyleName("Regular");
            Typeface typeFace = fontFace.getTypeFace();
            toolbarTitleText.setTypeface(typeFace);
        }

        // This runs only on a fresh start; after recreation the fragment manager restores the
        // fragment itself, and adding another here would put a second copy in the container.
        if (savedInstanceState == null) {
            Fragment settingsFragment = getSupportFragmentManager().findFragmentByTag("SettingsScreen");
            if (settingsFragment == null) {
                settingsFragment = new SettingsFragment();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, settingsFragment, "SettingsScreen");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; it is handled as back and consumed so the
        // superclass does not also act on it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the confirmation dialog for the logout preference
    @Override
    public final boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        // Returning false for any other preference leaves the dialog to PreferenceFragmentCompat's
        // default handling.
        boolean handled = false;
        DialogFragment dialogFragment = null;
        if (pref.getKey().equals(getString(R.string.settings_logout_preference_key))) {
            dialogFragment = LogoutConfirmationDialog.newInstance(pref);
        }
        if (dialogFragment != null) {
            // The target fragment lets the dialog reach the preference fragment that asked for it;
            // the request code 0 is not read anywhere here.
            dialogFragment.setTargetFragment(caller, 0);
            // This tag is the one PreferenceFragmentCompat uses for its own preference dialogs, so
            // its check for a dialog already showing also finds this one.
            dialogFragment.show(getSupportFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            handled = true;
        }
        return handled;

    }
}
