/*
 * Contract for resolving which live channel to play from a request model.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface GetLiveChannelToPlayUseCase {
    GetLiveChannelToPlayResponseModel execute(GetLiveChannelToPlayRequestModel requestModel);
}
