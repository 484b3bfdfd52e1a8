/*
 * Visitor type bound for PersonId.accept; it declares no methods.
 */
package com.Prilano.OnDemand.domain.data.cast.identity;

public interface PersonIdVisitor<T> {
}
