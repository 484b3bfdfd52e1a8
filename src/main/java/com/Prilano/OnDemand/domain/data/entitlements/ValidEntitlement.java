/*
 * Successful EntitlementResult that exposes token and status strings, which subclasses supply.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * Encapsulates valid entitlement
 *
 */
public abstract class ValidEntitlement extends EntitlementResult {

    public abstract String getToken();

    public abstract String getStatus();
}
