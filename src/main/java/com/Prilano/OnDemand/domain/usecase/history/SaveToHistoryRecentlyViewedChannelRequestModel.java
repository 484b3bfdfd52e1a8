/*
 * Request to record one channel as recently viewed. Equality and hash rest only on channelId,
 * which must be non-null for both; accept dispatches to visitRecentlyViewedChannel, and the
 * package-private id lets the interactor read it directly.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class SaveToHistoryRecentlyViewedChannelRequestModel
        extends SaveToHistoryRequestModel {
    final ChannelId channelId;

    public SaveToHistoryRecentlyViewedChannelRequestModel(ChannelId channelId) {
        this.channelId = channelId;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof SaveToHistoryRecentlyViewedChannelRequestModel
                ? ((SaveToHistoryRecentlyViewedChannelRequestModel) o).channelId.equals(channelId) : false;
    }

    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    @Override
    public final <R> R accept(SaveToHistoryRequestVisitor<R> visitor) {
        return visitor.visitRecentlyViewedChannel(this);
    }
}
