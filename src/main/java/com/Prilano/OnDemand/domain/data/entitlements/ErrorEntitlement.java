/*
 * Failed EntitlementResult that carries an error code and description as strings.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

public abstract class ErrorEntitlement extends EntitlementResult {

    public abstract String getCode();

    public abstract String getDescription();
}
