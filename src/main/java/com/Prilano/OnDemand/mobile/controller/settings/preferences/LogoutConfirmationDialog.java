package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;

import com.Prilano.OnDemand.common.presenter.LogOutPresenter;
import com.Prilano.OnDemand.common.view.binder.LogOutViewBinder;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;

/**
 * Dialog displayed when logging out.
 */
public final class LogoutConfirmationDialog extends PreferenceDialogFragmentCompat implements LogOutViewBinder {
    /**
     * Built with this dialog as its LogOutViewBinder, once for each dialog instance.
     */
    private LogOutPresenter presenter = new LogOutPresenter(this);

    /**
     * Build the LogoutConfirmationDialog.
     *
     * @param aPreference The preference whose key is passed to the dialog.
     */
    public static DialogFragment newInstance(Preference aPreference) {
        // Capacity 1 because only one entry is stored.
        Bundle args = new Bundle(1);
        // The dialog gets only the preference key under "key", not the preference object.
        args.putString("key", aPreference.getKey());

        final LogoutConfirmationDialog dialog = new LogoutConfirmationDialog();

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Logs out if the user confirmed.
     *
     * @param positiveResult Whether the user wants to logout.
     */
    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // Only a true result logs out. A false result does nothing.
        if (positiveResult) {
            presenter.logOut();
        }
    }

    /**
     * Launch the login screen after logging out.
     *
     * @param username The value passed by the presenter.
     */
    @Override
    public final void onLogOut(String username) {
        // The username is ignored. The login screen opens whatever value the presenter passes.
        LoginActivityMobile.launch();
    }
}
