/*
 * Series id base whose accept forwards to acceptUnTyped and casts the untyped result, unchecked,
 * to whatever type K the caller expects.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;

public abstract class ResolvableSeriesId extends SeriesId<SeriesIdResolver<?>> {
    @Override
    public <K> K accept(SeriesIdResolver<?> visitor) {
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(SeriesIdResolver<?> visitor);
}
