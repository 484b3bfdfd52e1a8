/*
 * Node variant that holds a favorite id, a properties string and a timestamp. Its final accept
 * always calls visitTimedEntry, and subclasses must define equality.
 */
package com.Prilano.OnDemand.domain.data.catalog;

import com.Prilano.OnDemand.domain.data.absent.FavoriteId;

public abstract class TimedEntry extends Node {

    @Override
    public final <T> T accept(final EntryVisitor<T> visitor) {
        return visitor.visitTimedEntry(this);
    }

    public abstract FavoriteId getId();

    public abstract String getProperties();

    public abstract long getTimestamp();
    
    @Override
    public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();
}
