/*
 * Holds two linear channels as a paired selection in a fixed first and second order.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

public final class ChannelPairSelection implements ChannelSelection {

    public final LinearChannel first;
    public final LinearChannel second;

    public ChannelPairSelection(LinearChannel first, LinearChannel second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final <R> R accept(ChannelSelectionVisitor<R> visitor) {
        // Double dispatch: visitPair receives this pair and reads first and second directly.
        return visitor.visitPair(this);
    }
}
