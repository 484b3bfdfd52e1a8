/*
 * Episode id base whose accept forwards to acceptUnTyped and casts the untyped result, unchecked,
 * to whatever type K the caller expects.
 */
package com.Prilano.OnDemand.common.tvseries.identity;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;

public abstract class ResolvableEpisodeId extends EpisodeId<EpisodeIdResolver<?>> {
    @Override
    public <K> K accept(EpisodeIdResolver<?> visitor) {
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(EpisodeIdResolver<?> visitor);
}
