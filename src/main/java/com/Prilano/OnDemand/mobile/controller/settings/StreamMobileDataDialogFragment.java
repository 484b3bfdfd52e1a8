/*
 * Shows a warning dialog that cannot be cancelled and asks whether to stream over mobile data,
 * configured by two booleans passed through newInstance as fragment arguments. Enabling saves the
 * stream-on-mobile-data preference as true and then posts one event chosen from the network state,
 * the content type and whether the home channel is playing. Cancelling posts
 * StopStreamOnMobileNetworkEvent. Both buttons then dismiss the dialog, so the posted events are
 * the only way the user's answer leaves it.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.StopStreamOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.event.StreamAlwaysOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.event.UserPlaybackNetworkChangedEvent;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.infras.events.EventBus;

public class StreamMobileDataDialogFragment extends DialogFragment {

    public static final String TAG = StreamMobileDataDialogFragment.class.getSimpleName();
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    private final NetworkStatus2 networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();


    /**
     * Arguments go in a Bundle so they survive the fragment being recreated; onCreateDialog reads
     * them back under the same two keys, so the key strings must match.
     */
    public static StreamMobileDataDialogFragment newInstance(final boolean isPlaybackVOD,final boolean isLivePLaybackContent) {
        final StreamMobileDataDialogFragment fragment = new StreamMobileDataDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean("PLAYBACK_STATE", isPlaybackVOD);
        args.putBoolean("IS_LIVE_PLAYBACK_CONTENT",isLivePLaybackContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final boolean isPlaybackVOD = getArguments().getBoolean("PLAYBACK_STATE");
        final boolean isLivePlaybackContent  = getArguments().getBoolean("IS_LIVE_PLAYBACK_CONTENT");
        final Dialog dialog = new Dialog(getContext());
        // Back presses and outside taps cannot close the dialog, so every close goes through a
        // button that posts an event.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(
                R.layout.cell_warning_osd
        );

        // Clears the window background so only what the layout itself draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView warningTxtView = (TextView) dialog.findViewById(R.id.warningTxtView);
        Button enableBtn = (Button) dialog.findViewById(R.id.enableBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

        if (FontFace.getFontFaceFromStyleName("TedNext-Medium.otf") != null) {
            warningTxtView.setTypeface(FontFace.getFontFaceFromStyleName("TedNext-Medium.otf").getTypeFace());
            enableBtn.setTypeface(FontFace.getFontFaceFromStyleName("TedNext-Medium.otf").getTypeFace());
            cancelBtn.setTypeface(FontFace.getFontFaceFromStyleName("TedNext-Medium.otf").getTypeFace());
        }

        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The preference is saved before any event is posted, so listeners already see it
                // set.
                CommonDependenciesProviderSupplier.PROVIDER.getStreamMobileDataSettings().setStreamOnlyOnMobileDataPreference(true);
                // Live home-channel content gets UserPlaybackNetworkChangedEvent when there is
                // internet, the launch network state is 1 and the current connection type differs
                // from it, for example launch state 1 with type 0. The next branch sends the same
                // event for connection type 0 without the other network checks. Every other case,
                // including any content that is not live, sends StreamAlwaysOnMobileNetworkEvent.
                if(networkChecker.isInternetConnection() &&
                        networkChecker.getPlaybackLaunchNetworkState().equals(1) &&
                        !networkChecker.getConnectionType().equals(networkChecker.getPlaybackLaunchNetworkState()) &&
                        isLivePlaybackContent && CurrentlyPlayedChannelTracker.isInHomeChannel()) {
                    eventBus.notifyListeners(UserPlaybackNetworkChangedEvent.class, new UserPlaybackNetworkChangedEvent(isLivePlaybackContent));
                }
                else if(CurrentlyPlayedChannelTracker.isInHomeChannel() && isLivePlaybackContent && networkChecker.getConnectionType().equals(0)) {
                    eventBus.notifyListeners(UserPlaybackNetworkChangedEvent.class, new UserPlaybackNetworkChangedEvent(isLivePlaybackContent));
                }
                else{
                    eventBus.notifyListeners(StreamAlwaysOnMobileNetworkEvent.class, new StreamAlwaysOnMobileNetworkEvent(isPlaybackVOD, isLivePlaybackContent));
                }
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The saved preference is left unchanged on cancel.
                eventBus.notifyListeners(StopStreamOnMobileNetworkEvent.class, new StopStreamOnMobileNetworkEvent());
                dismiss();
            }
        });

        return dialog;
    }
}
