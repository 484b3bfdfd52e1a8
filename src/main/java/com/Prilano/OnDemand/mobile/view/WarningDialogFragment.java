/*
 * Shows a two-button warning dialog whose behavior depends on a flow type string held in the
 * fragment arguments. It handles two flows: CELLULAR_WARNING, which carries playback flags, and
 * CELLULAR_WARNING_TOGGLE, which changes the mobile-data streaming preference. onCreateDialog
 * copies the flow and, for the cellular warning, the playback flags into instance fields, then
 * sets the texts and registers this fragment as the listener of both buttons. onClick reads those
 * fields to post events on the shared event bus, change the preference or open settings, and then
 * dismisses.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.CellularStreamingEvent;
import com.Prilano.OnDemand.common.event.CellularStreamingToggledEvent;
import com.Prilano.OnDemand.common.event.UserPlaybackNetworkChangedEvent;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.playback.UserAuthorizedForStreamOnMobileNetworkResponseModel;
import com.Prilano.OnDemand.mobile.controller.settings.SettingActivityMobile;
import com.Prilano.infras.events.EventBus;

/**
 * Warning Dialog box to alert the user  .
 */
public class WarningDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = WarningDialogFragment.class.getSimpleName();
    private final EventBus eventBus;
    /**
     * Filled from the arguments in onCreateDialog; onClick reads them, so they only hold real
     * values after the dialog has been created.
     */
    private boolean playbackState;
    private boolean liveContent;
    private String flowType = "";
    private final NetworkStatus2 networkChecker;

    /**
     * Dependencies come from the shared provider in the no-argument constructor, so they are also
     * set when the system recreates the fragment with that constructor.
     */
    public WarningDialogFragment(){
        eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();
    }

    /**
     * Variant for CELLULAR_WARNING, carrying whether playback was active and whether the content
     * is live.
     */
    public static WarningDialogFragment newInstance(final boolean isPlaybackState, final boolean  isLiveContent, final String title, final String header, final String flowType ){
        final WarningDialogFragment fragment = new WarningDialogFragment();
        final Bundle args = new Bundle();

        args.putString("DIALOG_MESSAGE",title);
        args.putString("DIALOG_TITLE",header);
        args.putString("FLOW_TYPE", flowType);
        args.putBoolean("PLAYBACK_STATE", isPlaybackState);
        args.putBoolean("IS_LIVE_PLAYBACK_CONTENT", isLiveContent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant without playback flags; for CELLULAR_WARNING, both flags then read back as false.
     */
    public static WarningDialogFragment newInstance(final String title, final String header, final String flowType ){
        final WarningDialogFragment fragment = new WarningDialogFragment();
        final Bundle args = new Bundle();

        args.putString("DIALOG_MESSAGE",title);
        args.putString("DIALOG_TITLE",header);
        args.putString("FLOW_TYPE", flowType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        //this method is used to configure the dialog box parameters
        //It sets the view, click listeners and text and their associated dialogs
        final Bundle args = getArguments();

        flowType = args.getString("FLOW_TYPE");

        if(flowType != null) {

            switch (flowType) {

                case "CELLULAR_WARNING":
                    playbackState = args.getBoolean("PLAYBACK_STATE");
                    liveContent = args.getBoolean("IS_LIVE_PLAYBACK_CONTENT");
                    // Marks the user as authorized to stream on a mobile network as soon as the
                    // warning is built, before any button is pressed.
                    UserAuthorizedForStreamOnMobileNetworkResponseModel.setAuthorized(true);
                    break;
            }
        }


        final Dialog dialog = new Dialog(getContext());
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warning_alert_osd);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView warningTxt = (TextView)dialog.findViewById(R.id.warningTxt);
        final TextView warningTitle = (TextView)dialog.findViewById(R.id.warningTitle);
        final Button acceptBtn = (Button)dialog.findViewById(R.id.warningAcceptBtn);
        final Button actionBtn = (Button)dialog.findViewById(R.id.warningActionBtn);

        if(args != null) {

            warningTxt.setText((String) args.get("DIALOG_MESSAGE"));
            warningTitle.setText((String) args.get("DIALOG_TITLE"));
            acceptBtn.setText(getContext().getString(R.string.warning_positive_btn_txt));
            // Only the action button label depends on the flow; the accept button always shows the
            // positive text, and other flows keep the layout's action label.
            switch (flowType) {

                case "CELLULAR_WARNING_TOGGLE":
                    actionBtn.setText(getContext().getString(R.string.cancel));
                    break;
                case "CELLULAR_WARNING":
                    actionBtn.setText(getContext().getString(R.string.warning_negative_btn_txt));
                    break;
            }
        }

        if (FontFace.getFontFaceFromStyleName("Medium") != null) {
            warningTxt.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            warningTitle.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            acceptBtn.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            actionBtn.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }

        acceptBtn.setOnClickListener(this);
        actionBtn.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.warningAcceptBtn:
                switch (flowType){
                    case "CELLULAR_WARNING":
                        // First case: in the home channel, with live content, a launch network
                        // state equal to 1 and a current connection type that differs from it, a
                        // network-changed event is posted instead of a cellular streaming one.
                        if (CurrentlyPlayedChannelTracker.isInHomeChannel()&& networkChecker.getPlaybackLaunchNetworkState().equals(1)
                                && !networkChecker.getConnectionType().equals(networkChecker.getPlaybackLaunchNetworkState()) && liveContent) {
                            eventBus.notifyListeners(UserPlaybackNetworkChangedEvent.class,
                                    new UserPlaybackNetworkChangedEvent(liveContent));
                        }else if(CurrentlyPlayedChannelTracker.isInHomeChannel() && liveContent && networkChecker.getConnectionType().equals(0)) {
                            // Reached in the home channel with live content and a connection type
                            // equal to 0; this is also posted as a network change.
                            eventBus.notifyListeners(UserPlaybackNetworkChangedEvent.class,
                                    new UserPlaybackNetworkChangedEvent(liveContent));
                        }else{
                            // Any other combination, including any non-live content, posts
                            // CellularStreamingEvent with the playback flag taken from the
                            // arguments.
                            eventBus.notifyListeners(CellularStreamingEvent.class,
                                    new CellularStreamingEvent(playbackState));
                        }
                        break;
                    case "CELLULAR_WARNING_TOGGLE":
                        // Accepting the toggle warning stores true in the mobile-data streaming
                        // preference and posts no event, unlike the action button.
                        CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(true);
                        break;
                }
                break;
            case R.id.warningActionBtn:
                switch (flowType){
                    case "CELLULAR_WARNING_TOGGLE":
                        // On the toggle flow, the action button stores false and then posts
                        // CellularStreamingToggledEvent.
                        CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(false);
                        eventBus.notifyListeners(CellularStreamingToggledEvent.class, new CellularStreamingToggledEvent());
                        break;
                    case "CELLULAR_WARNING":
                        // On the cellular warning, the action button opens the settings screen
                        // instead of changing any preference.
                        startActivity(new Intent(getContext(), SettingActivityMobile.class));
                        break;
                }
                break;
        }
        // Each click on either button ends with a dismiss, whichever branch ran.
        dismiss();
    }
}
