/*
 * Request for one live channel's details, identified only by its channel id.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class GetLiveChannelDetailsRequestModel extends RequestModel {
	ChannelId channelId;

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Requires the exact same class, unlike the isInstance checks in other models here, so a
		// subclass instance never equals this one.
		if (o == null || getClass() != o.getClass()) return false;

		final GetLiveChannelDetailsRequestModel that = (GetLiveChannelDetailsRequestModel) o;

		// Tolerates null: two requests with null ids are equal, and a null id hashes to 0.
		return !(channelId != null ? !channelId.equals(that.channelId) : that.channelId != null);

	}

	@Override
	public int hashCode() {
		return channelId != null ? channelId.hashCode() : 0;
	}

	public GetLiveChannelDetailsRequestModel(final ChannelId channelId) {
		this.channelId = channelId;
	}
}
