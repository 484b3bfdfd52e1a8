/*
 * Play-channel response holding the details to play; accept routes it to the visitor's onValid.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;

public class GetLiveChannelToPlayValidResponseModel extends GetLiveChannelToPlayResponseModel {
	/**
	 * Public, mutable and not set by any constructor here, so it must be assigned before equals or
	 * hashCode, which call methods on it.
	 */
	public LiveChannelDetailsResponseModel details;

	@Override
	public final <R> R accept(final LiveChannelToPlayVisitor<R> visitor) {
		return visitor.onValid(this);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final GetLiveChannelToPlayValidResponseModel that = (GetLiveChannelToPlayValidResponseModel) o;
		return details.equals(that.details);
	}

	@Override
	public int hashCode() {
		return details.hashCode();
	}
}
