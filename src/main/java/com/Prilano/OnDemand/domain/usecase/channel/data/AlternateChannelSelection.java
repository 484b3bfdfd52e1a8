package com.Prilano.OnDemand.domain.usecase.channel.data;

import com.Prilano.OnDemand.domain.data.channel.entitled.EntitledChannel;

/**
 * One entitled channel, dispatched to visitAlternate rather than visitSingle.
 */
public final class AlternateChannelSelection implements ChannelSelection {

    public final EntitledChannel channel;

    public AlternateChannelSelection(EntitledChannel channel) {
        this.channel = channel;
    }

    @Override
    public final <R> R accept(ChannelSelectionVisitor<R> visitor) {
        return visitor.visitAlternate(this);
    }
}
