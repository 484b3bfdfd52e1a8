/*
 * Sequential live-channels request that presets only the next channel. The channel is held in the
 * single-channel superclass and exposed through getChannel, and accept routes the request to
 * visitPresetNext.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetPresetNextSequentialLiveChannelRequestModel extends
													   GetPresetSingleSequentialLiveChannelRequestModel {
	public GetPresetNextSequentialLiveChannelRequestModel(final LiveChannelResponseModel channel) {
		super(channel);
	}

	public final LiveChannelResponseModel getChannel() {
		return channel;
	}

	@Override
	public final <R> R accept(final GetSequentialLiveChannelsRequestVisitor<R> visitor) {
		return visitor.visitPresetNext(this);
	}

	@Override
	public boolean equals(final Object o) {
		// Accepts o when this is an instance of o's class and the channels are equal; hashCode is
		// not overridden in this class.
		return o != null && o.getClass().isInstance(this) &&
				((GetPresetNextSequentialLiveChannelRequestModel)o).channel.equals(this.channel);
	}
}
