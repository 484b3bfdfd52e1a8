/*
 * Season id base whose accept forwards to acceptUnTyped and casts the untyped result, unchecked,
 * to whatever type K the caller expects.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeasonId;

public abstract class ResolvableSeasonId extends SeasonId<SeasonIdResolver<?>> {
    @Override
    public <K> K accept(SeasonIdResolver<?> visitor) {
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(SeasonIdResolver<?> visitor);
}
