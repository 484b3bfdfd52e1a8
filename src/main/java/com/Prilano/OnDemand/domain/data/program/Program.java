/*
 * Abstract base for programs whose kind is resolved through accept on a ProgramKindVisitor. Each
 * subclass calls one no-argument visit method, and all subclasses must define equals and hashCode.
 */
package com.Prilano.OnDemand.domain.data.program;

import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;

public abstract class Program {
    public abstract ProgramId getId();

    public abstract String getImageUrl();

    public abstract long getCreationDateTime();

    public abstract long getOriginalAirDate();

    public abstract <T1> T1 accept(ProgramKindVisitor<T1> visitor);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
