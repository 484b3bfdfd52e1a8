/*
 * Channel-details result type, dispatched through accept; EMPTY is one shared instance.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

public interface ChannelDetailsResponse {

	ChannelDetailsResponse EMPTY = new GetChannelDetailsEmptyResponseModel();

	<T> T accept(final GetChannelDetailsResponseVisitor<T> visitor);
}
