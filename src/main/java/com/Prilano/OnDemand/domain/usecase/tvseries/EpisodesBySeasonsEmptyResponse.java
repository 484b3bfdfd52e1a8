/*
 * Stateless, serializable episodes-by-seasons outcome for the case with nothing to show; accept
 * hands control to the visitor's visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

/**
 * No episodes for the seasons asked.
 */
public final class EpisodesBySeasonsEmptyResponse implements EpisodesBySeasonsResponse, java.io.Serializable {

    public EpisodesBySeasonsEmptyResponse() {
    }

    @Override
    public <R> R accept(EpisodesBySeasonsResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing depend only on the class, so an instance still equals the others
        // after it is serialized and read back.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
