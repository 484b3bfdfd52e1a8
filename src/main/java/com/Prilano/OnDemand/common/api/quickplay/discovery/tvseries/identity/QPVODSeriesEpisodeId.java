/*
 * Wraps a discovery episode id string as a resolvable episode identity. Equality and hashing
 * depend only on the id string, so instances work as map keys. An EpisodeIdResolver reaches the
 * overload typed for this class through acceptUnTyped.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity;

import com.Prilano.OnDemand.common.tvseries.identity.EpisodeIdResolver;
import com.Prilano.OnDemand.common.tvseries.identity.ResolvableEpisodeId;

public class QPVODSeriesEpisodeId extends ResolvableEpisodeId {

    private final String id;

    public QPVODSeriesEpisodeId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With the exact-class check, equality stays symmetric, and an instance of another
        // ResolvableEpisodeId type never matches.
        if (o == null || getClass() != o.getClass()) return false;

        QPVODSeriesEpisodeId id1 = (QPVODSeriesEpisodeId) o;

        // A null id equals only another null id, which agrees with the 0 hash below.
        return id != null ? id.equals(id1.id) : id1.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    protected Object acceptUnTyped(EpisodeIdResolver<?> resolver) {
        // The result is untyped here, so the base class is responsible for any cast to the
        // resolver's type.
        return resolver.visit(this);
    }

    @Override
    public String toString() {
        return "QPVODSeriesEpisodeId=" + id;
    }
}
