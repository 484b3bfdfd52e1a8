/*
 * Runs when the sign-out dialog's positive button is tapped: it logs out through the fragment's
 * presenter, clears the account-selected flag, opens the mobile login screen, and then dismisses
 * the dialog.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Dialog;
import android.view.View;

import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;

final class LogoutConfirmListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;
    final Dialog dialog;

    LogoutConfirmListener(SettingsFragment fragment, Dialog dialog) {
        this.settingsFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

            settingsFragment.logOutPresenter.logOut();
            settingsFragment.umsSettings.setAccountSelected(false);
            LoginActivityMobile.launch();
            dialog.dismiss();
    }
}
