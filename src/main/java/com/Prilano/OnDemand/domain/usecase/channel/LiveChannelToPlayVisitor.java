/*
 * Callbacks for the two to-play outcomes: nothing found, or a valid response.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface LiveChannelToPlayVisitor<T> {
    T onEmpty();

    T onValid(GetLiveChannelToPlayValidResponseModel response);
}
