/*
 * Chooses what happens when an item in the airing-now list is tapped. The primary action opens a
 * subscription prompt when the current program's genres need a subscription; otherwise it starts
 * sequential live playback from that channel. The secondary action opens the program's live
 * details. The activity and event bus given at construction are passed into the handlers that use
 * them.
 */
package com.Prilano.OnDemand.mobile.clickhandler;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.usecase.home.AiringNowProgramsToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.LiveProgramClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SequentialPlaybackClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SubscribeDialogClickHandler;
import com.Prilano.infras.events.EventBus;

public final class AiringNowItemClickResolver extends AiringNowProgramsToItemDataConverter {

    private final FragmentActivity activity;
    /**
     * Event bus passed to sequential playback handlers as their live channel source.
     */
    private final EventBus liveChannelSource;

    public AiringNowItemClickResolver(FragmentActivity activity, EventBus liveChannelSource) {
        super();
        this.activity = activity;
        this.liveChannelSource = liveChannelSource;
    }

    @Override
    public ItemClickHandler resolvePrimaryClickHandler(ChannelId channelId, PlaybackRequestModel playbackRequest, ContentMetaData currentAiringProgram) {
        ItemClickHandler resolved;
        // Entitlement is judged from the airing program's genres alone, and the subscribe dialog
        // is labelled with the program name.
        if (EntitlementsUtils.isSubscriptionRequiredForItem(currentAiringProgram.getGenres())) {
            // show subscribe popup
            resolved = new SubscribeDialogClickHandler(activity, currentAiringProgram.name);
        } else {
            // launch in sequence
            GetSequentialLiveChannelsByChannelIdRequestModel getLiveChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(channelId);
            // The sequential request is built from the tapped channel's ID and handed over with
            // the original playback request.
            resolved = new SequentialPlaybackClickHandler(liveChannelSource, playbackRequest, getLiveChannelsRequest, activity);
        }
        return resolved;
    }

    @Override
    public ItemClickHandler resolveSecondaryClickHandler(ChannelId channelId, PlaybackRequestModel playbackRequestModel, ContentMetaData currentAiringProgram) {
        long currentTime = System.currentTimeMillis();
        // Both time arguments get the same instant, read once, so they cannot differ by the gap
        // between two clock reads.
        return new LiveProgramClickHandler(activity, channelId, currentTime, currentTime, currentAiringProgram);
    }
}
