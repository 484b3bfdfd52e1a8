/*
 * Contract for answering a sequential-channels request with one of the response kinds.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface GetSequentialLiveChannelsUseCase {
    GetSequentialLiveChannelsResponseModel execute(GetSequentialLiveChannelsRequestModel requestModel);
}
