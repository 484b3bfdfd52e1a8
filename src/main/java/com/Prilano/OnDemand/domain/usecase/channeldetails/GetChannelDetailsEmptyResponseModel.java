/*
 * Response with no programs, returned when the gateway yields null; every instance equals every
 * other and all hash to 0, so any copy matches EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class GetChannelDetailsEmptyResponseModel extends ResponseModel implements ChannelDetailsResponse {

	@Override
	public final <T> T accept(final GetChannelDetailsResponseVisitor<T> visitor) {
		return visitor.visitEmpty();
	}

	@Override
	public boolean equals(final Object o) {
		return this == o || o instanceof GetChannelDetailsEmptyResponseModel;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
