/*
 * Sequential live-channels response carrying two channels, first and second; accept dispatches it
 * to the visitor's visitBoth.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

public class GetBothSequentialLiveChannelsResponseModel extends GetSequentialLiveChannelsResponseModel {

	public final LiveChannelResponseModel first;
	public final LiveChannelResponseModel second;

	@Override
	public boolean equals(final Object o) {
		// Accepts o only if this object is an instance of o's runtime class, then compares both
		// channels by position.
		if (o == null || !o.getClass().isInstance(this)) return false;

		final GetBothSequentialLiveChannelsResponseModel that = (GetBothSequentialLiveChannelsResponseModel) o;

		return that.first.equals(this.first) && that.second.equals(this.second);
	}

	@Override
	public int hashCode() {
		// Sum of the two channel hashes, so swapping first and second keeps the same hash,
		// although equals tells the two orders apart.
		return first.hashCode() + second.hashCode();
	}

	GetBothSequentialLiveChannelsResponseModel(
			final LiveChannelResponseModel first,
			final LiveChannelResponseModel second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final <R> R accept(final GetSequentialLiveChannelsResponseVisitor<R> visitor) {
		return visitor.visitBoth(this);
	}
}
