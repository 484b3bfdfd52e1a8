/*
 * Visitor with one callback for each EntitlementResult outcome: empty, valid and error.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

public interface EntitlementResultVisitor<T> {

    T visitEmpty();

    T visitValid(ValidEntitlement visitable);

    T visitError(ErrorEntitlement visitable);
}
