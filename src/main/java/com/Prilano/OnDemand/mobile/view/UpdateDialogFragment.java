/*
 * Shows a non-cancelable update prompt. Its button logs the user out, starts the launcher in
 * update mode with the update URL, and dismisses. The message travels in the fragment arguments,
 * but the URL is held in a static field set by newInstance. Building the dialog stops the update
 * check service.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.LogOutPresenter;
import com.Prilano.OnDemand.common.service.CheckUpdateService;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.binder.LogOutViewBinder;
import com.Prilano.OnDemand.mobile.LauncherActivityMobile;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public final class UpdateDialogFragment extends DialogFragment implements LogOutViewBinder {

    /**
     * Static: newInstance overwrites it, so the last call wins for every instance.
     */
    private static String updateUrl;
    /**
     * Created with this fragment as its view binder when the fragment is constructed, before any
     * arguments are set.
     */
    private LogOutPresenter presenter = new LogOutPresenter(this);
    private final Logger dialogSettings;

    public static UpdateDialogFragment newInstance(final AppCompatActivity act,final String updateMsg, final String url){
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();

        args.putString("UPDATE_MSG",updateMsg);
        updateUrl = url;
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateDialogFragment() {
        super();
        dialogSettings = Loggers.logger;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getContext());
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dialog_osd);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView userWarningTxtView = (TextView)dialog.findViewById(R.id.userWarningTxtView);
        final Button acceptBtn = (Button)dialog.findViewById(R.id.acceptBtn);
        // The label is set in code, replacing whatever text the layout gives the button.
        acceptBtn.setText("Update");
        userWarningTxtView.setText((String)getArguments().get("UPDATE_MSG"));

        if (FontFace.getFontFaceFromStyleName("Medium") != null) {
            userWarningTxtView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            acceptBtn.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }

        // Update checks are stopped as soon as the dialog is built, before the user has pressed
        // anything.
        CheckUpdateService.stopCheckForUpdates();

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid or null URL is replaced with a fixed fallback address. The
                // replacement is written into the static field, so later instances see it too.
                if(!URLUtil.isValidUrl(updateUrl)){
                    updateUrl = "https://www.provider.example";
                }

                // Logout is requested before the launcher is started for the update.
                presenter.logOut();

                LauncherActivityMobile.startForUpdate(getActivity(), updateUrl);

                // Dismissed last, after getActivity() has been used above while the fragment is
                // still attached.
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onLogOut(String message) {

    }
}
