/*
 * Base entitlement request that carries a token and the cached and includeOffline flags.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class EntitlementRequestModel extends RequestModel {

    public final String token;
    public final boolean cached;
    public final boolean includeOffline;

    public EntitlementRequestModel(String token, boolean cached,
                                   boolean includeOffline) {
        super();
        this.token = token;
        this.cached = cached;
        this.includeOffline = includeOffline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntitlementRequestModel that = (EntitlementRequestModel) o;

        // Equality uses only token, so requests that differ only in cached or includeOffline are
        // equal; a null token equals only another null token.
        return !(token != null ? !token.equals(that.token) : that.token != null);

    }

    @Override
    public int hashCode() {
        // Hashes only token, in step with equals; a null token gives 0.
        return token != null ? token.hashCode() : 0;
    }
}
