/*
 * Wraps a discovery season id string as a resolvable season identity. A SeasonIdResolver
 * dispatches on it by calling back into its own visit overload, and the id string alone defines
 * equality, hashing and text form.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity;

import com.Prilano.OnDemand.common.tvseries.identity.ResolvableSeasonId;
import com.Prilano.OnDemand.common.tvseries.identity.SeasonIdResolver;

public class QPVODSeasonId extends ResolvableSeasonId {

    private final String id;

    public QPVODSeasonId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    protected Object acceptUnTyped(SeasonIdResolver<?> resolver) {
        return resolver.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a subclass instance never equals this class, even with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        QPVODSeasonId id1 = (QPVODSeasonId) o;

        // Two instances with null ids count as equal, which matches hashCode returning 0 for null.
        return id != null ? id.equals(id1.id) : id1.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QPVODSeasonId=" + id;
    }
}
