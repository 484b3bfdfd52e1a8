/*
 * Guide channel list outcome, dispatched through a visitor, with one shared empty instance.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

public interface ChannelListForGuideResponse {

    <T> T accept(ChannelListForGuideResponseVisitor<T> visitor);

    GetChannelListForGuideEmptyResponseModel EMPTY = new GetChannelListForGuideEmptyResponseModel();
}
