/*
 * A marker whose instances all compare equal to one another, with a constant hash to match that
 * equality.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public final class ClassEqualityMarker implements NoneMarker {

    @Override
    public final boolean equals(Object other) {
        return other != null && other.getClass().equals(this.getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
