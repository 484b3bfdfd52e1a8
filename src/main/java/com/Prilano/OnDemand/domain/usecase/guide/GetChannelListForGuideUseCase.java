/*
 * Contract for producing the guide channel list from a request.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public interface GetChannelListForGuideUseCase {

    ChannelListForGuideResponse execute(GetChannelListForGuideRequestModel request);
}
