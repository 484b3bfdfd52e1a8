/*
 * Program ID that dispatches to a ProgramIdResolver, where subclasses return an untyped result and
 * accept casts it to the caller's type.
 */
package com.Prilano.OnDemand.common.program.identity;

import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;

public abstract class ResolvableProgramId extends ProgramId<ProgramIdResolver<?>> {

    @SuppressWarnings("unchecked")
    @Override
    public <K> K accept(ProgramIdResolver<?> resolver) {
        // The cast is unchecked, so a wrong K shows up only as a ClassCastException where the
        // caller uses the result.
        return (K)acceptUnTyped(resolver);
    }

    protected abstract Object acceptUnTyped(ProgramIdResolver<?> resolver);

}
