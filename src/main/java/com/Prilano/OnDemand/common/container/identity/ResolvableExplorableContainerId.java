/*
 * Adapts ExplorableContainerId to resolvers of unknown type by letting subclasses return an
 * untyped result, which is cast to the caller's type.
 */
package com.Prilano.OnDemand.common.container.identity;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;

public abstract class ResolvableExplorableContainerId extends ExplorableContainerId<ExplorableContainerIdResolver<?>> {

    @Override
    public <K> K accept(ExplorableContainerIdResolver<?> visitor) {
        // The cast is unchecked, so the caller's K must match what acceptUnTyped returns, or a
        // ClassCastException is raised where the result is used.
        return (K) acceptUnTyped(visitor);
    }

    protected abstract Object acceptUnTyped(ExplorableContainerIdResolver<?> visitor);

}
