/*
 * One callback for each result kind: valid or failure.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

public interface EntitlementResponseVisitor<R> {
    R visitValid(EntitlementValidResponseModel response);
    R visitFailure(EntitlementFailureResponseModel response);
}
