package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * Encapsulates possible entitlement response, could be any of next subtypes:
 * {@link ValidEntitlement} - could be used to extract and process valid entitlement
 * {@link ErrorEntitlement} - could be used to extract and process erroneous entitlement
 * {@link EntitlementResultVisitor} - provides means for type-safe entitlement possibilities handling
 * {@link #EMPTY} - represents the absence of an entitlement
 *
 */
public abstract class EntitlementResult {

    public static final EntitlementResult EMPTY = new EmptyEntitlement();

    /**
     * Abstract so each result kind picks the visitor method that handles it.
     */
    public abstract <T> T accept(EntitlementResultVisitor<T> visitor);


    /**
     * Both declared abstract to force value semantics on every result type.
     */
    @Override
    public abstract boolean equals(final Object o);

    @Override
    public abstract int hashCode();
}
