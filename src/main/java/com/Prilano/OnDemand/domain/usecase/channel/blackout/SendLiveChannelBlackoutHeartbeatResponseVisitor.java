/*
 * Callbacks for each heartbeat outcome: empty, blackout, the two location errors, required
 * fast-forward and no blackout. The empty and not-blacked-out callbacks receive no response
 * object.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public interface SendLiveChannelBlackoutHeartbeatResponseVisitor<R> {

    R visitEmpty();
    R visitChannelBlackedOut(SendLiveChannelBlackoutHeartbeatChannelBlackedOutResponseModel response);
    R visitGpsDisabled(SendLiveChannelBlackoutHeartbeatGPSDisabledErrorResponseModel response);
    R visitLocationAccessDenied(SendLiveChannelBlackoutHeartbeatLocationAccessDeniedErrorResponseModel response);
    R visitFastForward(SendRestartLookbackBlackoutHeartbeatFastForwardResponseModel response);
    R visitNotBlackedOut();
}
