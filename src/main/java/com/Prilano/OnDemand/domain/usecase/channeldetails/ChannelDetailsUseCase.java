/*
 * Entry point that turns a channel-details request into a response model.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

public interface ChannelDetailsUseCase {

	ChannelDetailsResponse execute(GetChannelDetailsRequestModel requestModel);
}
