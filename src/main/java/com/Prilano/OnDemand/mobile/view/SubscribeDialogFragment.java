/*
 * Shows an upgrade prompt with upgrade and cancel buttons. newInstance reads the account
 * management URL from the stored startup configuration and puts it, together with the message,
 * into the fragment arguments. onCreateDialog reads both back. The upgrade button opens the URL
 * with a view intent when it is non-empty. Both buttons dismiss the dialog.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;

public final class SubscribeDialogFragment extends DialogFragment {
    /**
     * Fetched once from the shared dependency provider when the class is initialized, and reused
     * by every newInstance call.
     */
    private static final StartupConfigurationPersister configPersister = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister();
    /**
     * Static and shared: set by newInstance, which also stores it in the fragment arguments that
     * the click listener reads.
     */
    private static String upgradeUrl;

    public static SubscribeDialogFragment newInstance(final FragmentActivity activity){
        // The upgrade goes through the account management page, whose URL is read from the stored
        // configuration when the dialog is created, not when the
        // button is pressed.
        upgradeUrl = configPersister.load().getWebConfiguration().getAccountManagementUrl();
        final String warningMessage = activity.getString(R.string.subscribe_message);

        SubscribeDialogFragment fragment = new SubscribeDialogFragment();
        Bundle args = new Bundle();

        args.putString("DIALOG_MESSAGE",warningMessage);
        args.putString("UPGRADE_URL", upgradeUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        String msg = (String)getArguments().get("DIALOG_MESSAGE");
        // The default keeps url non-null: a missing or null stored value becomes an empty string,
        // which turns off the open step below.
        final String url = getArguments().getString("UPGRADE_URL", "");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setPositiveButton(R.string.subscribe_upgradButton
                        , new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // With an empty URL the button just dismisses, without starting any
                        // activity.
                        if (!url.isEmpty()) {
                            // ACTION_VIEW with the parsed URI lets the system choose which
                            // activity handles the address.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dismiss();
                    }
                });


        return builder.create();
    }
}
