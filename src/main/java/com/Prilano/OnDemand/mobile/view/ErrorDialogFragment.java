/*
 * Shows a modal error dialog with a message and one accept button, built from a custom layout. Two
 * factories put the message and an exit flag into the fragment arguments, and onCreateDialog reads
 * them back. A title is shown only for non-fatal errors. On a fatal error, pressing the button
 * dismisses the dialog and finishes the host activity. If the message matches the screen mirroring
 * error text, the app is relaunched from its launch intent before the activity finishes.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

public final class ErrorDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares it; each dialog reads its own flag from its arguments.
     */
    private static boolean exitOnDismiss = false;

    /**
     * Fatal variant: after dismissing, the button closes the host activity.
     */
    public static ErrorDialogFragment newFatalErrorInstance(String msg){
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();

        args.putString("DIALOG_MESSAGE",msg);
        exitOnDismiss = true;
        args.putBoolean("EXIT_ON_DISMISS", true);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Non-fatal variant: the button only dismisses, and the dialog gets the selection error title.
     */
    public static ErrorDialogFragment newErrorInstance(String msg){
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();

        args.putString("DIALOG_MESSAGE",msg);
        exitOnDismiss = false;
        args.putBoolean("EXIT_ON_DISMISS", false);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());
        // This local shadows the static field, and the click listener below captures this
        // per-dialog value, not the shared one.
        final boolean exitOnDismiss = getArguments().getBoolean("EXIT_ON_DISMISS");
        // Together with setCanceledOnTouchOutside(false), this stops the back key and outside taps
        // from closing the dialog, so the user can only leave it through the button.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.error_alert_osd);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        if(!exitOnDismiss) {
            final TextView title = (TextView) dialog.findViewById(R.id.osd_title);
            title.setText(getResources().getString(R.string.stb_selection_error_title));
            title.setVisibility(View.VISIBLE);
            // The font lookup can return null, so the Medium typeface is applied only when that
            // style exists; otherwise the layout's font stays.
            if (FontFace.getFontFaceFromStyleName("Medium") != null) {
                title.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            }
        }
        final TextView userWarningTxtView = (TextView)dialog.findViewById(R.id.userWarningTxtView);
        final Button acceptBtn = (Button)dialog.findViewById(R.id.acceptBtn);

        userWarningTxtView.setText((String)getArguments().get("DIALOG_MESSAGE"));

        if (FontFace.getFontFaceFromStyleName("Medium") != null) {
            userWarningTxtView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            acceptBtn.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }

        acceptBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if(exitOnDismiss){

                    FragmentActivity activity = getActivity();
                    // relaunch the app from the top when the screen mirroring error was shown
                    if(getContext().getResources().getString(R.string.screen_mirroring_error_message).equals(getArguments().getString("DIALOG_MESSAGE"))){
                        Intent startActivity =
                                getContext().getPackageManager().getLaunchIntentForPackage(
                                        getContext().getPackageName());
                        // With CLEAR_TOP, if the launch target is already in the task, the
                        // activities above it are closed instead of a new copy being stacked on
                        // top.
                        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startActivity);
                    }
                    // Finishes the host for every fatal error, whether or not the relaunch ran.
                    activity.finish();
                }
            }
        });

        return dialog;
    }


}
