package com.Prilano.OnDemand.domain.data.catalog;

/**
 * Base type for entries visited through an {@link EntryVisitor}.
 */
public abstract class Node {

    /**
     * Each subclass picks the EntryVisitor method that matches its kind.
     */
    public abstract <T> T accept(EntryVisitor<T> visitor);
    
    @Override
    public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();
}
