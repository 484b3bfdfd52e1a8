/*
 * Entry point that turns a heartbeat request into one of the response models.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public interface SendLiveChannelBlackoutHeartbeatUseCase {

    SendLiveChannelBlackoutHeartbeatResponseModel execute(SendLiveChannelBlackoutHeartbeatRequestModel request);
}
