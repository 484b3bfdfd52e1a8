/*
 * Builds a two-button exit confirmation as a DialogFragment. newInstance stores the message text
 * and the finish flag in the fragment arguments, and onCreateDialog reads both back to build the
 * AlertDialog, so the dialog can be rebuilt from its arguments alone.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.Prilano.OnDemand.R;

/**
 * Asks before leaving restart playback, which cannot be resumed where it was left. Confirming
 * closes the dialog and, when asked to, finishes the host; cancelling only closes the dialog.
 */
public final class ExitConfirmationDialog extends DialogFragment {

    /**
     * The message is resolved from the host's resources here, once, so onCreateDialog needs no
     * string lookup of its own.
     */
    public static ExitConfirmationDialog newInstance(FragmentActivity host, boolean finishHost) {
        ExitConfirmationDialog dialog = new ExitConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("DIALOG_MESSAGE", host.getString(R.string.exit_confirmation_message));
        args.putBoolean("FINISH_HOST", finishHost);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean finishHost = getArguments().getBoolean("FINISH_HOST");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("DIALOG_MESSAGE"))
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The activity is read before dismiss so it is still at hand for
                        // finishing; the null check covers a fragment that is no longer attached
                        // to an activity.
                        FragmentActivity activity = getActivity();
                        dismiss();
                        if (finishHost && activity != null) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
