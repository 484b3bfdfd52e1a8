/*
 * Stateless startup outcome for an unavailable configuration; accept calls the visitor's
 * onConfigurationNotAvailable and returns whatever that returns.
 */
package com.Prilano.OnDemand.domain.usecase.startup;

/**
 * The startup configuration could neither be fetched nor loaded.
 */
public final class StartupConfigurationNotAvailableResponseModel extends StartupResponseModel {

    public StartupConfigurationNotAvailableResponseModel() {
    }

    @Override
    public <R> R accept(StartupResponseVisitor<R> visitor) {
        return visitor.onConfigurationNotAvailable();
    }

    @Override
    public boolean equals(Object o) {
        // No instance carries state, so all are equal; the class-based hashCode gives equal
        // objects the same hash.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
