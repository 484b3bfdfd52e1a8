/*
 * Wraps a live channel blackout heartbeat use case as an Action. Each call through the inherited
 * execute logs, forwards the request model unchanged to the use case's execute and returns its
 * response model.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;

public class SendLiveChannelBlackoutHeartbeatUseCaseAction extends
        UseCaseAction<SendLiveChannelBlackoutHeartbeatUseCase, SendLiveChannelBlackoutHeartbeatRequestModel, SendLiveChannelBlackoutHeartbeatResponseModel> {

    public SendLiveChannelBlackoutHeartbeatUseCaseAction(SendLiveChannelBlackoutHeartbeatUseCase useCase) {
        super(useCase);
    }

    @Override
    protected SendLiveChannelBlackoutHeartbeatResponseModel executeUseCase(SendLiveChannelBlackoutHeartbeatRequestModel request) {
        // The request model is passed unchanged, and the response must be non-null, because
        // UseCaseAction.execute logs its class name.
        return getUseCase().execute(request);
    }
}
