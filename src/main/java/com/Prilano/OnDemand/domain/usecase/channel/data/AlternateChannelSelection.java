/*
 * Wraps one linear channel as an alternate choice. accept hands this instance to the visitor's
 * visitAlternate, so callers can branch on the kind of selection without casts.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

public final class AlternateChannelSelection implements ChannelSelection {

    public final LinearChannel channel;

    public AlternateChannelSelection(LinearChannel channel) {
        this.channel = channel;
    }

    @Override
    public final <R> R accept(ChannelSelectionVisitor<R> visitor) {
        return visitor.visitAlternate(this);
    }
}
