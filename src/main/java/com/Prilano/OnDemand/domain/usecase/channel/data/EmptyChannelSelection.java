/*
 * Selection that holds no channel, and its accept calls visitEmpty without passing any data.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

public final class EmptyChannelSelection implements ChannelSelection {

    /**
     * Package-private, so outside code uses ChannelSelection.EMPTY.
     */
    EmptyChannelSelection() {
    }

    @Override
    public final <R> R accept(ChannelSelectionVisitor<R> visitor) {
        return visitor.visitEmpty();
    }
}
