/*
 * Wraps one linear channel as a selection. accept routes to visitSingle, so visitors can read the
 * channel field directly.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;

public final class SingleChannelSelection implements ChannelSelection {

    public final LinearChannel channel;

    public SingleChannelSelection(LinearChannel channel) {
        this.channel = channel;
    }

    @Override
    public final <R> R accept(ChannelSelectionVisitor<R> visitor) {
        return visitor.visitSingle(this);
    }
}
