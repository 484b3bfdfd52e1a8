/*
 * A failure result carrying a message, which it passes to onRefreshFailure as itself; it compares
 * by that message.
 */
package com.Prilano.OnDemand.domain.usecase.entitlementrefresh;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * The refresh failed; message is the gateway's reason.
 */
public final class EntitlementRefreshFailureResponseModel extends ResponseModel implements EntitlementRefreshResponse {
    /**
     * May be null, since an exception's getMessage can return null.
     */
    public final String message;

    public EntitlementRefreshFailureResponseModel(String message) {
        this.message = message;
    }

    @Override
    public <R> R accept(EntitlementRefreshResponseVisitor<R> visitor) {
        return visitor.onRefreshFailure(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntitlementRefreshFailureResponseModel that = (EntitlementRefreshFailureResponseModel) o;
        // Two failures are equal when their messages are equal, and two null messages count as
        // equal.
        return (message != null ? message.equals(that.message) : that.message == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With one field, the hash is just the message's hash, or 0 for null, since 31 * 0 adds
        // nothing.
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
