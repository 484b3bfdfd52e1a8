/*
 * Result type that accepts a visitor, with a shared EMPTY instance.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

public interface EntitlementResponse {
    EntitlementResponse EMPTY = new EntitlementEmtpyResponseModel();
    <R> R accept(EntitlementResponseVisitor<R> visitor);
}
