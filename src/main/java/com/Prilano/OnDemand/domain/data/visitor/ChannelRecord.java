/*
 * Record element holding a channel id; accept always calls RecordVisitor.visit with this record,
 * and equality is left to subclasses.
 */
package com.Prilano.OnDemand.domain.data.visitor;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public abstract class ChannelRecord implements RecordElement {

    public final <T> T accept(RecordVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public abstract ChannelId getId();
    public abstract int hashCode();

    public abstract boolean equals(Object obj);
}
