/*
 * Channel selection read through visitors, where EMPTY is the shared no-selection value.
 */
package com.Prilano.OnDemand.domain.usecase.channel.data;

public interface ChannelSelection {
    ChannelSelection EMPTY = new EmptyChannelSelection();

    <R> R accept(ChannelSelectionVisitor<R> visitor);

}
