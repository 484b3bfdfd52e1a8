/*
 * Interface with no methods, used as the upper bound for ProgramId's visitor type.
 */
package com.Prilano.OnDemand.domain.data.program.identity;

public interface ProgramIdVisitor<T> {
}
