/*
 * Builds a non-cancelable prompt asking the user whether to keep watching. Its one button posts a
 * ResumePlaybackEvent on the shared event bus and then dismisses. The back key instead dismisses
 * and passes the back press on to the host activity.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.ResumePlaybackEvent;

public final class KeepWatchingDialogFragment extends DialogFragment  {

    public static KeepWatchingDialogFragment newInstance()
    {
        KeepWatchingDialogFragment fragment = new KeepWatchingDialogFragment();
        // Set on the fragment, so the back key does not close the dialog by default; the key
        // listener below handles back itself.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String warningMessage = getResources().getString(R.string.keepWatching_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(warningMessage)
                .setPositiveButton(R.string.keepWatching_buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The dialog does not resume playback itself; it relies on listeners of
                        // this event, which is posted before the dismiss.
                        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(ResumePlaybackEvent.class, new ResumePlaybackEvent());
                        dismiss();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismiss();
                            getActivity().onBackPressed();
                            // Returning true consumes the back key, so the default handling does
                            // not also run; any other key returns false and keeps the default
                            // handling.
                            return true;
                        } else
                            return false;
                    }
                });
        return builder.create();
    }
}
