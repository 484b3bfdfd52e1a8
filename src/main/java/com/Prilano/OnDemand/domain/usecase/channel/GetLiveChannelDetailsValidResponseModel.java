/*
 * Live-channel details response wrapping a LiveChannelDetailsResponseModel. Equality requires the
 * exact same class and equal details, and the hash is the details' hash.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;

public class GetLiveChannelDetailsValidResponseModel extends GetLiveChannelDetailsResponseModel {

	protected LiveChannelDetailsResponseModel details;

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final GetLiveChannelDetailsValidResponseModel that = (GetLiveChannelDetailsValidResponseModel) o;

		// Calls equals on details directly, so details must be non-null for equals and hashCode to
		// work.
		return details.equals(that.details);

	}

	@Override
	public int hashCode() {
		return details.hashCode();
	}

	public GetLiveChannelDetailsValidResponseModel(final LiveChannelDetailsResponseModel details) {
		this.details = details;
	}
}
