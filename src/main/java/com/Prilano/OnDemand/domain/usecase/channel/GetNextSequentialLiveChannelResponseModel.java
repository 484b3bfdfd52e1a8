/*
 * Sequential live-channels response for the next channel only; the channel field comes from the
 * single-channel superclass, and accept routes it to visitNext.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetNextSequentialLiveChannelResponseModel extends GetSingleSequentialLiveChannelResponseModel {

	public final LiveChannelResponseModel getChannel() {
		return channel;
	}

	@Override
	public final <R> R accept(final GetSequentialLiveChannelsResponseVisitor<R> visitor) {
		return visitor.visitNext(this);
	}

	@Override
	public boolean equals(final Object o) {
		// Accepts o only when this is an instance of o's class, then compares channels; hashCode
		// is not overridden in this class.
		return o != null && o.getClass().isInstance(this) &&
				((GetNextSequentialLiveChannelResponseModel)o).channel.equals(this.channel);
	}

	GetNextSequentialLiveChannelResponseModel(final LiveChannelResponseModel channel) {
		super(channel);
	}
}
