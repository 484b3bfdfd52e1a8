/*
 * Abstract base with no members; NULL is its shared empty instance.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class EmptyHolder {
    public static final EmptyHolder NULL = new EmptyHolderImpl();

    private static final class EmptyHolderImpl extends EmptyHolder {
    }
}
