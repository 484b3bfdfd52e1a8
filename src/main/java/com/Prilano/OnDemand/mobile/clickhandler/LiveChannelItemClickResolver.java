/*
 * Chooses the primary click action for a live channel tile. When the channel's genres need a
 * subscription, it shows a subscription prompt named after the channel; otherwise it starts
 * sequential live playback from that channel. It follows the airing-now resolver but works from
 * the channel's own name and genres rather than from a current program.
 */
package com.Prilano.OnDemand.mobile.clickhandler;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.usecase.home.LiveChannelDataHolderToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SequentialPlaybackClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SubscribeDialogClickHandler;
import com.Prilano.infras.events.EventBus;

import java.util.Set;

public final class LiveChannelItemClickResolver extends LiveChannelDataHolderToItemDataConverter {

    private final FragmentActivity activity;
    /**
     * Event bus used by sequential playback handlers as their live channel source.
     */
    private final EventBus liveChannelSource;

    public LiveChannelItemClickResolver(FragmentActivity activity, EventBus liveChannelSource) {
        super();
        this.activity = activity;
        this.liveChannelSource = liveChannelSource;
    }

    @Override
    public ItemClickHandler resolvePrimaryClickHandler(ChannelId channelId, String channelName, Set<String> channelGenres, PlaybackRequestModel playbackRequest) {
        ItemClickHandler resolved;
        // A null genre set skips the entitlement check and goes straight to playback, so channels
        // without genres never show the subscribe dialog.
        if (channelGenres != null && EntitlementsUtils.isSubscriptionRequiredForItem(channelGenres)) {
            // show subscribe popup
            resolved = new SubscribeDialogClickHandler(activity, channelName);
        } else {
            // launch in sequence
            GetSequentialLiveChannelsByChannelIdRequestModel getLiveChannelsRequest = new GetSequentialLiveChannelsByChannelIdRequestModel(channelId);
            // The event bus and activity from the constructor are passed on with the playback
            // request and a sequential request keyed by the tapped channel.
            resolved = new SequentialPlaybackClickHandler(liveChannelSource, playbackRequest, getLiveChannelsRequest, activity);
        }
        return resolved;
    }
}
