package com.Prilano.OnDemand.domain.usecase.startup;

/**
 * The app started without a network connection.
 */
public final class NetworkNotAvailableResponseModel extends StartupResponseModel {

    public NetworkNotAvailableResponseModel() {
    }

    @Override
    public <R> R accept(StartupResponseVisitor<R> visitor) {
        return visitor.onNetworkNotAvailable();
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
