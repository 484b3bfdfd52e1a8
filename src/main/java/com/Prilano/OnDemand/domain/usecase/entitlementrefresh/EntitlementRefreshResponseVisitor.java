/*
 * The empty and failure outcomes each pass themselves to their own method here, so the returned R
 * comes from whichever method matches.
 */
package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

/**
 * One method per entitlement-refresh outcome.
 */
public interface EntitlementRefreshResponseVisitor<R> {
    R onRefreshValid(EntitlementRefreshValidResponseModel response);

    R onRefreshEmpty(EntitlementRefreshEmptyResponseModel response);

    R onRefreshFailure(EntitlementRefreshFailureResponseModel response);
}
