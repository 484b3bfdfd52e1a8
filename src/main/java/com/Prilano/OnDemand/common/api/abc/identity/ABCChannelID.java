/*
 * Identifies a channel by a string built from a numeric client id, with value equality on that
 * string and double dispatch into a ChannelIdResolver.
 */
package com.Prilano.OnDemand.common.api.abc.identity;

import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.channel.identity.ResolvableChannelId;

/**
 * Channel ID for channels associated with ABC Partners
 */
public class ABCChannelID extends ResolvableChannelId {

    private final String id;

    public ABCChannelID(int clientId) {
        // For example, client id 42 gives the id abc-42, so two instances built from the same int
        // are equal and share a hash code.
        this.id = "abc-" + clientId;
    }
    public String getId() {
        return id;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ABCChannelID id1 = (ABCChannelID) o;
        if (id != null ?
                !id.equals(id1.id) :
                id1.id != null) return false;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /** {@inheritDoc} */
    @Override
    protected Object acceptUnTyped(ChannelIdResolver<?> identityResolver) {
        // Passing this lets the resolver pick its visit overload for ABCChannelID.
        return identityResolver.visit(this);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "ABCChannelID=" + id;
    }
}
