/*
 * Base request for the heartbeat use case. The time window and streaming method are public mutable
 * fields set by callers, and subclasses route the request through the package-private visitor.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;

public abstract class SendLiveChannelBlackoutHeartbeatRequestModel extends RequestModel {

    public static final SendLiveChannelBlackoutHeartbeatRequestModel EMPTY
            = new SendLiveChannelBlackoutHeartbeatEmptyRequestModel();

    public long startTime;
    public long endTime;
    /**
     * Defaults to the empty streaming method, which the use case labels "live".
     */
    public GetStreamingMethodDataRequestModel streamingMethod = GetStreamingMethodDataRequestModel.EMPTY;

    abstract <T> T accept(SendLiveChannelBlackoutHeartbeatRequestVisitor<T> visitor);
}
