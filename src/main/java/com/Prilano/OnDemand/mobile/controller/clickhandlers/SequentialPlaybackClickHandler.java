/*
 * Starts swipeable playback from a playback request and a sequential live channels request given
 * at construction. handle() clears the network-carousel reporting flag and asks the swipeable
 * player for an intent. It starts that intent from the stored context only when one is returned.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Context;
import android.content.Intent;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.infras.events.EventBus;

/**
 * Click handler for simple start sequential playback
 */
public final class SequentialPlaybackClickHandler extends ItemClickHandler {

    /**
     * Public and not final, so callers can replace it before a click; handle() reads whatever
     * value it holds at click time.
     */
    public PlaybackRequestModel playbackRequest;
    private GetSequentialLiveChannelsRequestModel channelsRequest;
    private EventBus eventBus;
    /**
     * Used both to build the player intent and to start it.
     */
    private Context context;

    /**
     * @param eventBus event bus
     * @param playbackRequest {@link PlaybackRequestModel} reference
     * @param channelsRequest {@link GetSequentialLiveChannelsRequestModel} reference
     * @param context     context for starting new activity
     */
    public SequentialPlaybackClickHandler(EventBus eventBus, PlaybackRequestModel playbackRequest,
                                          GetSequentialLiveChannelsRequestModel channelsRequest,
                                          Context context) {
        this.eventBus = eventBus;
        this.playbackRequest = playbackRequest;
        this.channelsRequest = channelsRequest;
        this.context = context;
    }

    @Override
    public void handle() {
        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        // Records this playback launch as not coming from a network carousel.
        reportingSettings.setFromNetworkCarousel(false);
        Intent intent = SwipeablePlaybackActivityMobile.createIntent(context, playbackRequest, channelsRequest);
        // The intent factory can return null; then the click has no effect.
        if (intent != null)
            context.startActivity(intent);
    }
}
