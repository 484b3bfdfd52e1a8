/*
 * Wraps a discovery TV series id string as a resolvable series identity. A SeriesIdResolver
 * handles it through the visit overload for this type, and the id string defines equality, hashing
 * and text form.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity;

import com.Prilano.OnDemand.common.tvseries.identity.ResolvableSeriesId;
import com.Prilano.OnDemand.common.tvseries.identity.SeriesIdResolver;

public class QPVODTVSeriesId extends ResolvableSeriesId {

    private final String id;

    public QPVODTVSeriesId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    protected Object acceptUnTyped(SeriesIdResolver<?> resolver) {
        // Passing this statically typed as QPVODTVSeriesId makes the compiler pick the resolver's
        // overload for this class.
        return resolver.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this is an exact-class check, subclasses and other series id types never compare
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        QPVODTVSeriesId id1 = (QPVODTVSeriesId) o;

        // Null-aware comparison, so two null ids are equal, consistent with hashCode.
        return id != null ? id.equals(id1.id) : id1.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QPVODTVSeriesId=" + id;
    }
}
