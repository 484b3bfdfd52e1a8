/*
 * Marks a history lookup with no entries. It holds no state, so all instances are equal and share
 * the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.history;

/**
 * The user has no viewing history.
 */
public final class GetAllHistoryEmptyResponseModel implements GetAllHistoryResult, java.io.Serializable {

    public GetAllHistoryEmptyResponseModel() {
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
