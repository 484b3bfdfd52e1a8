/*
 * Immutable error outcome of an entitlement validation, holding a code and a description and
 * routed to a visitor's error branch. Instances are built through the nested Builder, and equality
 * and hashing use both fields.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data;

import com.Prilano.OnDemand.domain.data.entitlements.ErrorEntitlement;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResultVisitor;
import com.Prilano.util.Nulls;

public class QPEntitlementValidationError extends ErrorEntitlement{
    private final String code;
    private final String description;

    /**
     * The only constructor is private, so instances come only from Builder.build. Each field is
     * passed through Nulls.orEmpty before it is stored.
     */
    private QPEntitlementValidationError(Builder builder) {
        code = Nulls.orEmpty(builder.code);
        description = Nulls.orEmpty(builder.description);
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QPEntitlementValidationError that = (QPEntitlementValidationError) o;

        if (code != null ? !code.equals(that.code) : that.code != null) {
            return false;
        }
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        // Hashes as 31 times the code hash plus the description hash. For code "A" (65) and
        // description "B" (66) this gives 31*65+66 = 2081.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public <R> R accept(EntitlementResultVisitor<R> visitor) {
        return visitor.visitError(this);
    }

    /**
     * Mutable and reusable. Each build call creates a new error from the values currently set, and
     * any value never set reaches the constructor as null.
     */
    public static final class Builder {
        private String code;
        private String description;

        public Builder() {
        }

        public final Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public final Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public final QPEntitlementValidationError build() {
            return new QPEntitlementValidationError(this);
        }
    }
}
