/*
 * Absent case of the series details option: accept always calls onEmpty, and every instance equals
 * every other with hash code zero.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

public final class EmptyVODTVSeriesDetailsOption implements VODTVSeriesDetailsOption {

    @Override
    public final <R> R accept(VODTVSeriesDetailsOptionVisitor<R> v) {

        return v.onEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
