/*
 * Failure result that holds an error message; visitors reach it through visitFailure.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class EntitlementFailureResponseModel extends ResponseModel implements EntitlementResponse {

    public final String message;

    public EntitlementFailureResponseModel(String message) {
        super();
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntitlementFailureResponseModel that = (EntitlementFailureResponseModel) o;

        // The comparison is null-safe: two null messages are equal, and a null and a non-null
        // message are not; getClass() also keeps subclasses from matching.
        return !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        // In step with equals, a null message hashes to 0.
        return message != null ? message.hashCode() : 0;
    }

    @Override
    public final <R> R accept(EntitlementResponseVisitor<R> visitor) {
        return visitor.visitFailure(this);
    }
}
