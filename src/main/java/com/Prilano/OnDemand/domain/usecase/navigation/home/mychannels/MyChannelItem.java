/*
 * Holds the values for one row in the channel list: id, display name, image provider, entitlements
 * and the playback request to start it. Equality and hash code depend only on channelId, so two
 * items for the same channel are equal even when their other fields differ, and two items with a
 * null id are equal to each other.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public final class MyChannelItem {
    public final ChannelId channelId;
    public final ImageURLProvider imageProvider;
    public final String name;
    public final PlaybackRequestModel playbackRequest;
    private final Entitlements entitlements;

    public MyChannelItem(ChannelId channelId, String name, ImageURLProvider imageProvider, Entitlements entitlements, PlaybackRequestModel playbackRequest) {
        this.channelId = channelId;
        this.name = name;
        this.imageProvider = imageProvider;
        this.entitlements = entitlements;
        this.playbackRequest = playbackRequest;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyChannelItem)) {
            return false;
        }
        MyChannelItem other = (MyChannelItem) o;
        // Only channelId is compared. Name, image provider, entitlements and playback request are
        // ignored.
        if (this.channelId != null) {
            if (!this.channelId.equals(other.channelId)) {
                result = false;
            }
            return result;
        } else if (other.channelId != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals treating all null-id items as
        // equal.
        return this.channelId != null ? this.channelId.hashCode() : 0;
    }
}
