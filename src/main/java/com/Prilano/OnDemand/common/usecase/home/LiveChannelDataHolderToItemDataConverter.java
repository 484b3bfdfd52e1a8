/*
 * Turns My Channels entries into channel display items, one per entry in the same order, with the
 * primary click handler supplied by a subclass.
 */
package com.Prilano.OnDemand.common.usecase.home;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.container.ChannelItemDataImpl;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class LiveChannelDataHolderToItemDataConverter {
    public List<ItemData> convert(List<MyChannelItem> liveChannelDataHolderList) {
        List<ItemData> result = new ArrayList<>(liveChannelDataHolderList.size());
        // No entry is skipped and no null check is made, so the output always has the same length
        // as the input.
        for (MyChannelItem liveChannelDataHolder : liveChannelDataHolderList) {
            final ChannelItemDataImpl itemData = convertLiveChannelDataHolderToChannelItemData(liveChannelDataHolder);
            result.add(itemData);
        }
        return result;
    }

    private ChannelItemDataImpl convertLiveChannelDataHolderToChannelItemData(MyChannelItem liveChannelDataHolder) {
        final String name = liveChannelDataHolder.name;
        // The secondary handler is always ItemClickHandler.NULL, and the subscription flag is
        // computed from a null package set.
        return new ChannelItemDataImpl(
                liveChannelDataHolder.channelId,
                name,
                liveChannelDataHolder.imageProvider,
                resolvePrimaryClickHandler(liveChannelDataHolder.channelId, name, null, liveChannelDataHolder.playbackRequest),
                ItemClickHandler.NULL,
                EntitlementsUtils.isSubscriptionRequiredForItem(null));
    }

    /**
     * This class passes null for availableCaptureProperties, so implementations must accept a null
     * set here.
     */
    public abstract ItemClickHandler resolvePrimaryClickHandler(ChannelId channelId,
                                                                String name,
                                                                Set<String> availableCaptureProperties,
                                                                PlaybackRequestModel playbackRequest);
}
