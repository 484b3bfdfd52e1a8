/*
 * Shared error constants; defaultError and fallbackError are two distinct instances of the same
 * response class.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface LiveChannelsErrorResponses {

    LiveChannelsErrorResponses defaultError = new GetLiveChannelsErrorResponseModel();
    LiveChannelsErrorResponses fallbackError = new GetLiveChannelsErrorResponseModel();
}
