/*
 * Base request carrying a ChannelId for fetching a playback URL; each subclass decides which
 * visitor method handles it through accept, while equality and hashing depend only on the channel.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetPlaybackUrlRequestModel extends RequestModel {
    protected ChannelId channelId;

    protected GetPlaybackUrlRequestModel(ChannelId channelId) {
        this.channelId = channelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This is an instanceof test, so two different subclasses holding equal channel ids
        // compare equal; two null channel ids also compare equal and both hash to 0.
        if (o == null || !(o instanceof GetPlaybackUrlRequestModel)) {
            return false;
        }
        GetPlaybackUrlRequestModel that = (GetPlaybackUrlRequestModel) o;
        if (this.channelId != null) {
            return this.channelId.equals(that.channelId);
        } else if (that.channelId != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.channelId != null ? this.channelId.hashCode() : 0;
    }

    public final ChannelId getChannelId() {
        return this.channelId;
    }

    public abstract <R> R accept(PlaybackUrlRequestVisitor<R> visitor);
}
