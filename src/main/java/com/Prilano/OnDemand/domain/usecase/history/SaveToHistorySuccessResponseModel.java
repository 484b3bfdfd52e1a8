/*
 * Marks a successful save to history: accept calls visitEmpty with no argument, and all instances
 * are equal with the class hash as hashCode.
 */
package com.Prilano.OnDemand.domain.usecase.history;

/**
 * The channel was saved to the user's history.
 */
public final class SaveToHistorySuccessResponseModel implements SaveToHistoryResult, java.io.Serializable {

    public SaveToHistorySuccessResponseModel() {
    }

    @Override
    public <R> R accept(SaveToHistoryResultVisitor<R> visitor) {
        return visitor.visitEmpty();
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
