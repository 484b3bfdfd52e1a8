/*
 * Sequential live-channels request that presets both channels; accept routes it to the request
 * visitor's visitPresetBoth.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetPresetBothSequentialLiveChannelsRequestModel extends GetSequentialLiveChannelsRequestModel {

	/**
	 * Package-visible and final, so code in this package reads the preset channels directly.
	 */
	final LiveChannelResponseModel first;
	final LiveChannelResponseModel second;

	public GetPresetBothSequentialLiveChannelsRequestModel(
			final LiveChannelResponseModel first,
			final LiveChannelResponseModel second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final <R> R accept(final GetSequentialLiveChannelsRequestVisitor<R> visitor) {
		return visitor.visitPresetBoth(this);
	}

	@Override
	public boolean equals(final Object o) {
		// Equal when this is an instance of o's class and both channels match by position; the
		// hash below sums the two, so swapped pairs share a hash.
		return o != null && o.getClass().isInstance(this)
				&& ((GetPresetBothSequentialLiveChannelsRequestModel) o).first.equals(this.first)
				&& ((GetPresetBothSequentialLiveChannelsRequestModel) o).second.equals(this.second);
	}

	@Override
	public int hashCode() {
		return first.hashCode() + second.hashCode();
	}
}
