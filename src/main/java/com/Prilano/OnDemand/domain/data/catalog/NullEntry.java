/*
 * Empty Node whose final accept always calls visitEmpty, so visitors handle a missing entry
 * without null checks.
 */
package com.Prilano.OnDemand.domain.data.catalog;

public abstract class NullEntry extends Node {

    @Override
    public final <T> T accept(final EntryVisitor<T> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();
}
