/*
 * Error response for live-channel calls. It holds no data, so any two instances of exactly this
 * class are equal and all hash to 0.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public final class GetLiveChannelsErrorResponseModel extends ResponseModel implements LiveChannelsErrorResponses {

	@Override
	public final boolean equals(final Object o) {
		return o != null && o.getClass().equals(getClass());
	}

	@Override
	public final int hashCode() {
		return 0;
	}
}
