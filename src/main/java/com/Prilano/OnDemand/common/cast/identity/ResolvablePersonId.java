package com.Prilano.OnDemand.common.cast.identity;

import com.Prilano.OnDemand.domain.data.cast.identity.PersonId;

public abstract class ResolvablePersonId extends PersonId<PersonIdResolver<?>> {

    protected abstract Object acceptUnTyped(PersonIdResolver<?> personIdResolver);

    /**
     * The cast is unchecked, so a mismatched K fails only where the caller uses the result.
     */
    @Override
    public <K> K accept(PersonIdResolver<?> personIdResolver) {

        // delegate to untyped method as Java generics are untyped
        return (K) acceptUnTyped(personIdResolver);
    }
}
