/*
 * Wraps a program's string id as a resolvable program id whose equality and hash rest only on that
 * string, and which routes resolvers to their overload for this id type.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity;

import com.Prilano.OnDemand.common.program.identity.ProgramIdResolver;
import com.Prilano.OnDemand.common.program.identity.ResolvableProgramId;

public class QPProgramId extends ResolvableProgramId {
    private final String id;

    public QPProgramId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means an instance of any subclass is
        // never equal to a plain QPProgramId, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QPProgramId that = (QPProgramId) o;

        // Two ids that both wrap null count as equal; this matches hashCode, which returns 0 for a
        // null id.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    @Override
    protected Object acceptUnTyped(ProgramIdResolver<?> resolver) {
        // Passing this with its static type lets the compiler pick the resolver's visit overload
        // for QPProgramId, so the result depends on the resolver.
        return resolver.visit(this);
    }
}
