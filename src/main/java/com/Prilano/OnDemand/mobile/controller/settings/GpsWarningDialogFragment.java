/*
 * Shows a modal, untitled dialog with a warning text and allow and deny buttons, and reports the
 * user's choice over the shared event bus. newInstance packs the text and two playback flags into
 * the fragment arguments, and onCreateDialog reads them back, builds the dialog from the
 * gps_warning_osd layout and wires the buttons. Allow posts a GPSEnableNetworkEvent and deny posts
 * a GPSDisableNetworkEvent, each followed by dismiss, so what happens next is up to the listeners
 * on the bus.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.GPSDisableNetworkEvent;
import com.Prilano.OnDemand.common.event.GPSEnableNetworkEvent;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.infras.events.EventBus;

public class GpsWarningDialogFragment extends DialogFragment {

    public static final String TAG = GpsWarningDialogFragment.class.getSimpleName();
    /**
     * Fetched from the common dependency provider once per fragment instance, when the fragment is
     * constructed.
     */
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    /**
     * Use this instead of the constructor: onCreateDialog reads the warning text from the
     * arguments bundle under "WARNING_TEXT", so a fragment built any other way has no text to
     * show.
     */
    public static GpsWarningDialogFragment newInstance(boolean playbackState, boolean isLivePlayback, String txtWarning) {
        GpsWarningDialogFragment fragment = new GpsWarningDialogFragment();
        Bundle bundle = new Bundle();
        // The text is also stored in the bundle so a fragment restored by the system still shows it.
        warningText = txtWarning;
        bundle.putString("WARNING_TEXT", txtWarning);
        bundle.putBoolean("PLAYBACK_STATE", playbackState);
        bundle.putBoolean("IS_LIVE_PLAYBACK_CONTENT", isLivePlayback);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        boolean playbackState = getArguments().getBoolean("PLAYBACK_STATE");
        boolean isLivePlayback = getArguments().getBoolean("IS_LIVE_PLAYBACK_CONTENT");


        final Dialog dialog = new Dialog(getContext());
        // Cancelling is turned off on the fragment and touches outside are ignored by the dialog,
        // so back presses and outside taps leave it open and the buttons are the way it closes.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_warning_osd);
        // A transparent window background removes the default dialog backdrop behind the inflated
        // layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView warnLocTxt = (TextView) dialog.findViewById(R.id.warnLocTxtView);
        Button allowButton = (Button) dialog.findViewById(R.id.allowBtn);
        Button denyButton = (Button) dialog.findViewById(R.id.denyBtn);

        warnLocTxt.setText(getArguments().getString("WARNING_TEXT"));

        // The Medium face is looked up again for each view; when it is not found, all three views
        // keep their default typeface.
        if (FontFace.getFontFaceFromStyleName("Medium") != null) {
            warnLocTxt.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            allowButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            denyButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss is called, and the same order holds for the
                // deny button.
                eventBus.notifyListeners(GPSEnableNetworkEvent.class, new GPSEnableNetworkEvent());
                dismiss();
            }
        });

        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.notifyListeners(GPSDisableNetworkEvent.class, new GPSDisableNetworkEvent());
                dismiss();
            }
        });
        return dialog;
    }

    private static String warningText;

}
