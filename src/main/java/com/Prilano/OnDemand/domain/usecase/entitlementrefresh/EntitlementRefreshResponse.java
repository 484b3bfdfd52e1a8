package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

/**
 * Outcome of an entitlement refresh.
 */
public interface EntitlementRefreshResponse {
    <R> R accept(EntitlementRefreshResponseVisitor<R> visitor);
}
