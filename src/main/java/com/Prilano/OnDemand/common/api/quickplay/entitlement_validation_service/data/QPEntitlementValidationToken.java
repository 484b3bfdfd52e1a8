/*
 * Immutable valid outcome of an entitlement validation, holding a status and a token and routed to
 * a visitor's valid branch. Instances are built through the nested Builder, and equality and
 * hashing cover both fields.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResultVisitor;
import com.Prilano.OnDemand.domain.data.entitlements.ValidEntitlement;
import com.Prilano.util.Nulls;

public class QPEntitlementValidationToken extends ValidEntitlement {
    private final String status;
    private final String token;

    /**
     * Reachable only through Builder.build. Status and token each go through Nulls.orEmpty before
     * they are stored.
     */
    private QPEntitlementValidationToken(Builder builder) {
        status = Nulls.orEmpty(builder.status);
        token = Nulls.orEmpty(builder.token);
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QPEntitlementValidationToken that = (QPEntitlementValidationToken) o;

        if (status != null ? !status.equals(that.status) : that.status != null) {
            return false;
        }
        return token != null ? token.equals(that.token) : that.token == null;

    }

    @Override
    public int hashCode() {
        // Status is hashed first. Status "B" (66) with token "A" (65) gives 31*66+65 = 2111, and
        // swapping the two values gives 2081, so field order matters.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override
    public <R> R accept(EntitlementResultVisitor<R> visitor) {
        return visitor.visitValid(this);
    }

    /**
     * Each build call creates a new token from the current values, and the setters may be called
     * in any order.
     */
    public static final class Builder {
        private String status;
        private String token;

        public Builder() {
        }

        public final Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public final Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public final QPEntitlementValidationToken build() {
            return new QPEntitlementValidationToken(this);
        }
    }
}
