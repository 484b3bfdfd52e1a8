/*
 * Root of the heartbeat responses. Callers branch on the outcome by passing a visitor to accept
 * instead of testing types.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class SendLiveChannelBlackoutHeartbeatResponseModel extends ResponseModel {

    public static final SendLiveChannelBlackoutHeartbeatResponseModel EMPTY
            = new SendLiveChannelBlackoutHeartbeatEmptyResponseModel();

    public abstract <R> R accept(SendLiveChannelBlackoutHeartbeatResponseVisitor<R> visitor);
}
