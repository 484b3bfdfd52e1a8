/*
 * One callback per kind of selection. Each accept implementation calls one of these and returns
 * its result.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

public interface ChannelSelectionVisitor<R> {
    R visitEmpty();

    R visitPair(ChannelPairSelection channelSelection);

    R visitSingle(SingleChannelSelection channelSelection);

    R visitAlternate(AlternateChannelSelection channelSelection);
}
