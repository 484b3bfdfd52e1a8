/*
 * Holds no fields and sends visitors to visitEmpty. Every instance therefore equals every other
 * and shares one hash code.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * No entitlement result.
 */
public final class EmptyEntitlement extends EntitlementResult {

    public EmptyEntitlement() {
    }

    @Override
    public <T> T accept(EntitlementResultVisitor<T> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
