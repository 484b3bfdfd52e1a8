package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class SaveToHistoryErrorResponseModel
        extends ResponseModel
implements SaveToHistoryResult {
    public String    message;
    public Exception cause;

    /**
     * message and cause stay public and mutable so visitors can read them directly.
     */
    public SaveToHistoryErrorResponseModel(String message, Exception cause) {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public final <R> R accept(final SaveToHistoryResultVisitor<R> visitor) {
        return visitor.visitError(this);
    }

    // Error results are equal only to themselves.
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    /**
     * A constant hash is consistent with an equals that matches only by identity.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
