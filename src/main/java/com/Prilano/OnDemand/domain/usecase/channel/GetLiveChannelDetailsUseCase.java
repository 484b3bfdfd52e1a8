/*
 * Contract for turning a live-channel-details request into a details response model.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface GetLiveChannelDetailsUseCase {
    GetLiveChannelDetailsResponseModel execute(GetLiveChannelDetailsRequestModel requestModel);
}
