/*
 * Outcome when the version cannot be checked. VersionCheckInteractor sets message either to a
 * fixed no-network text or to the gateway exception's message, which may be null. accept passes
 * this object to visitNetworkNotAvailable.
 */
package com.Prilano.OnDemand.domain.usecase.versioncheck;

/**
 * The version could not be checked; message says why.
 */
public final class VersionCheckNetworkNotAvailableResponseModel extends VersionCheckResponseModel {
    public final String message;

    public VersionCheckNetworkNotAvailableResponseModel(String message) {
        this.message = message;
    }

    @Override
    public <R> R accept(VersionCheckResponseVisitor<R> visitor) {
        return visitor.visitNetworkNotAvailable(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VersionCheckNetworkNotAvailableResponseModel that = (VersionCheckNetworkNotAvailableResponseModel) o;
        // Two responses are equal when their messages match, including when both are null.
        return (message != null ? message.equals(that.message) : that.message == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // This reduces to the message's hash, or 0 for a null message.
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
