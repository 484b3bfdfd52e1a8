/*
 * Double-dispatch targets for the two request kinds, empty or carrying a channel.
 */
package com.Prilano.OnDemand.domain.usecase.channel.blackout;

public interface SendLiveChannelBlackoutHeartbeatRequestVisitor<T> {

    T visitEmpty();
    T visitValid(SendLiveChannelBlackoutHeartbeatValidRequestModel request);
}
