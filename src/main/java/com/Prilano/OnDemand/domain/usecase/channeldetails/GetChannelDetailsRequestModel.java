/*
 * Base for channel-details requests, carrying the channel id and the grid flag; subclasses pick a
 * visitor branch through accept.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetChannelDetailsRequestModel extends RequestModel {


    public ChannelId channelId;
    /**
     * Package-private; the interactor reads it to pick the grid or tile gateway lookup.
     */
    boolean gridView = false;

	public GetChannelDetailsRequestModel(final ChannelId channelId, boolean isGridView) {
		this.channelId = channelId;
        this.gridView = isGridView;
	}

	public abstract <T> T accept(final GetChannelDetailsRequestVisitor<T> visitor);

	@Override
	public boolean equals(final Object o) {
		boolean result;
		if (this == o) {
			result = true;
		} else if (!(o instanceof GetChannelDetailsRequestModel)) {
			result = false;
		} else {
			final GetChannelDetailsRequestModel that = (GetChannelDetailsRequestModel) o;
			// Equality and hashCode use only channelId; gridView does not take part.
			result = this.channelId.equals(that.channelId);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return this.channelId.hashCode();
	}
}
